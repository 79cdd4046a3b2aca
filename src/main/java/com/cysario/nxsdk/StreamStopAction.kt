/*
 * Stops the current connection if there is one and otherwise does nothing.
 */
package com.cysario.nxsdk

class StreamStopAction(private val cysario: NxCysario) {
    operator fun invoke() {
        cysario.connection?.stop()
    }
}
