package com.cynorel.netbasecommon.api.data

/**
 * Implementations narrow content's type, and GameTypeV2Array narrows it to a list of Bean.
 */
interface GameTypeV2 {
    // 名称
    val name: String?
    // 权重值
    val weight: Int
    // 样式
    val style: Int
    // 可能是字符串可能是数组
    val content: Any?
}
