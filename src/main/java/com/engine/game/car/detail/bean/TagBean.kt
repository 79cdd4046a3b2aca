/*
 * Holds one tag name; @Keep protects it from shrinking and renaming.
 */
package com.engine.game.car.detail.bean

import androidx.annotation.Keep

@Keep
data class TagBean(
    val tagName: String
)
