/*
 * One Idc entry: id and dcname, with steamips kept as a raw Gson JsonObject rather than typed
 * fields.
 */
package com.cysario.nxsdk.data.model

import com.google.gson.JsonObject

data class Idc(
    val id: String,
    val dcname: String,
    val steamips: JsonObject
)
