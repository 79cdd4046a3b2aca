/*
 * Callback pair reporting either an AuthTokenBean or a typed error.
 */
package com.veltetro.movingrtc.interfaces.connection

import com.veltetro.movingrtc.bean.AuthTokenBean

interface IConnectionControl<T> {
    fun onAuthToken(data: AuthTokenBean)
    fun onAuthTokenError(message: T)
}
