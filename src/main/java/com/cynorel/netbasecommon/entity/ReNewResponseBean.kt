/*
 * Serializable holder for a single token string, empty until assigned.
 */
package com.cynorel.netbasecommon.entity

import java.io.Serializable

class ReNewResponseBean : Serializable {
    var token = ""
    override fun toString(): String {
        return "ReNewResponseBean(token='$token')"
    }
}
