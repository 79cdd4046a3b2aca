/*
 * Request body with user and game ids, Steam credentials, svrtype and a preferlist of Prefer
 * entries.
 */
package com.cysario.nxsdk.data.model

data class AssignRequest(
    val userid: String,
    val gameid: String,
    val steamid: String,
    val steampass: String,
    val svrtype: String,
    val preferlist: List<Prefer>
)
