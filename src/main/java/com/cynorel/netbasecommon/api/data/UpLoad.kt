/*
 * Pairs a content type with a signature URL string, both non-null.
 */
package com.cynorel.netbasecommon.api.data

data class UpLoad(
    val contentType: String,
    val signatureUrl: String
)
