/*
 * Links a version id to an outer id and a supplier code; @Keep protects it from shrinking.
 */
package com.engine.game.car.detail.bean

import androidx.annotation.Keep

@Keep
data class GameVersionBean(
    val id: Long,
    val outerId: String,
    val supplierCode: String
)
