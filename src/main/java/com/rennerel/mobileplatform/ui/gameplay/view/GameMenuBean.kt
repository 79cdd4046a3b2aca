/*
 * Describes one gameplay menu entry as a label plus drawable and colour resource IDs, with an
 * open/closed switch state.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.rennerel.mobileplatform.R

/**
 * isOpen is the only var, so the switch state changes in place; the white text and the switch
 * icons are defaults for entries that don't set them.
 */
data class GameMenuBean(
    val text: String,
    @DrawableRes val icon: Int,
    @DrawableRes val iconFocus: Int,
    var isOpen: Boolean = false,
    @ColorRes val textColor: Int = R.color.white,
    @ColorRes val textColorFocus: Int = R.color.white,
    @DrawableRes val switchCloseIcon: Int = R.drawable.ic_retro_close,
    @DrawableRes val switchCloseIconFocus: Int = R.drawable.ic_retro_close_focus,
    @DrawableRes val switchOpenIcon: Int = R.drawable.ic_retro_open,
    @DrawableRes val switchOpenIconFocus: Int = R.drawable.ic_retro_open_focus,
)
