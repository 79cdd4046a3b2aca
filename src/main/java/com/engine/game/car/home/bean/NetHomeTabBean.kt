/*
 * Raw tab settings. Only entries with isEnable true become HomeTabBean, and the type code is
 * supplied separately.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class NetHomeTabBean(
    val isEnable: Boolean,
    val normal: String?,
    val selected: String?,
    val focus: String?,
)
