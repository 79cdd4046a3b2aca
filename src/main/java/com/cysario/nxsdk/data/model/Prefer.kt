/*
 * Pairs an idcid with an isp value; AssignRequest carries a list of these in preferlist.
 */
package com.cysario.nxsdk.data.model

data class Prefer(
    val idcid: String,
    val isp: String
)
