/*
 * Describes one keyboard key: its label, a background drawable that defaults to a selector, and an
 * icon drawable id that defaults to 0.
 */
package com.engine.game.car.mine.data

import androidx.annotation.DrawableRes

import com.engine.game.car.R

data class NumData(
    val text: String,
    @DrawableRes val bgColorStyle: Int = R.drawable.bg_keyboard_item2_selector,
    @DrawableRes val icon: Int = 0,
)
