package com.cynorel.fusionsdk.entity

import java.io.Serializable

/**
 * Mutable, serializable code-and-message pair that the failure response beans extend.
 */
open class BaseResponseBean(
    var code:Int,
    var msg:String
) : Serializable {
}
