/*
 * Holds one game-menu entry: a label, normal and focused icons, and a mutable open flag. It also
 * has color and switch-icon resources, with defaults for the normal and focused states of both
 * switch positions.
 */
package com.engine.game.car.retro.weiget

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.engine.game.car.R

data class GameMenuBean(
    val text: String,
    @DrawableRes
    val icon: Int,
    @DrawableRes
    val iconFocus: Int,
    var isOpen: Boolean = false,
    @ColorRes
    val textColor: Int = R.color.text_color_9695A4,
    @ColorRes
    val textColorFocus: Int = R.color.text_color_ffffff,
    @DrawableRes
    val switchCloseIcon: Int = R.drawable.ic_retro_close,
    @DrawableRes
    val switchCloseIconFocus: Int = R.drawable.ic_retro_close_focus,
    @DrawableRes
    val switchOpenIcon: Int = R.drawable.ic_retro_open,
    @DrawableRes
    val switchOpenIconFocus: Int = R.drawable.ic_retro_open_focus
)
