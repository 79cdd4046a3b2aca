/*
 * Names the preference key that RequestInterceptor reads the login token from.
 */
package com.cynorel.netbasecommon.login

object LoginManager {
    val loginTokenName = "LOGINTOKEN"
}
