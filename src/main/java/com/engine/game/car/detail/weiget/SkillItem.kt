/*
 * Row data for SkillAdapter: the text to display and a fixed row height in pixels.
 */
package com.engine.game.car.detail.weiget

data class SkillItem(
    val name: String,
    val itemHeight: Int,
)
