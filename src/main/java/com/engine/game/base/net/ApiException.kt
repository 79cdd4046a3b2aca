/*
 * IOException carrying a numeric code and message; code defaults to zero when omitted.
 */
package com.engine.game.base.net

import java.io.IOException

class ApiException(val code: Int = 0, override val message: String?) : IOException(message) {
    override fun toString(): String {
        return "ApiException(code=$code, message=$message)"
    }
}
