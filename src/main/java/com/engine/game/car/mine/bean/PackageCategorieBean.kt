/*
 * Describes one package category, linked to its parent through parentId and placed at a numeric
 * level.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class PackageCategorieBean(
    val id: Long,
    val name: String,
    val code: String,
    val parentId: Long,
    /**
     * 层级
     */
    val level: Int,
    val stage: String
)
