/*
 * nxconn is nullable and defaults to null, so readers must handle a response with no connection.
 */
package com.cysario.nxsdk.data.model

data class NxConnResponse(
    val nxconn: NxConn? = null
)
