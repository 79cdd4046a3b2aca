/*
 * Holds login values in one Serializable object; mac alone is nullable, and every other field has
 * a non-null default.
 */
package com.cynorel.fusionsdk.entity

import java.io.Serializable

class _LoginBean : Serializable {
    var mac: String? = null
    var clientVersion: String = ""
    var sdkVersion: String = ""
    var packageId: String = ""
    var sid: String = "YOUR_SID"
    var identity2: String = ""
    var identity: String = ""
    var ticket: String = ""
}
