/*
 * Holds two required image strings: a background and a wide variant.
 */
package com.cynorel.netbasecommon.api.data

data class ImageX(
    val background: String, // 背景图
    val wide: String // 横版背景图
)
