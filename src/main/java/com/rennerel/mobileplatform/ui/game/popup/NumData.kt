/*
 * Describes one key: its label text, background drawable resource and icon drawable resource.
 */
package com.rennerel.mobileplatform.ui.game.popup

import androidx.annotation.DrawableRes
import com.rennerel.mobileplatform.R

data class NumData(
    val text: String,
    @DrawableRes val bgColorStyle: Int = R.drawable.bg_password_keyboard_item2_selector,
    @DrawableRes val icon: Int = 0
)
