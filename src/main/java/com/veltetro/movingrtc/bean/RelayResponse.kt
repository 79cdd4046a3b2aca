/*
 * Carries a relay message's from, to and data, each a val that starts as an empty string.
 */
package com.veltetro.movingrtc.bean

class RelayResponse : BaseBean() {
        val from: String = ""
        val to: String = ""
        val data: String = ""
}
