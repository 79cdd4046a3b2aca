/*
 * Serializable login data. identity and ticket are never null, and mac may be null.
 */
package com.cynorel.fusionsdk.entity

import java.io.Serializable

class LoginBean : Serializable {
    var identity: String = ""
    var ticket: String = ""
    var mac: String? = null
}
