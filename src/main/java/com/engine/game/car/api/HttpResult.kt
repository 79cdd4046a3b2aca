/*
 * Wraps a call's outcome: Success holds data, and Error holds a message plus optional data.
 */
package com.engine.game.car.api

sealed class HttpResult<T>(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T?) : HttpResult<T>(data)

    class Error<T>(message: String, data: T? = null) : HttpResult<T>(data, message)
}
