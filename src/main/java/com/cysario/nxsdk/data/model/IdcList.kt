/*
 * Holds the list of Idc entries under the idclist property.
 */
package com.cysario.nxsdk.data.model

data class IdcList(
    val idclist: List<Idc>
)
