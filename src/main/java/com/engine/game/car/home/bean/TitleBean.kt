/*
 * Wraps a single title string.
 */
package com.engine.game.car.home.bean

data class TitleBean(
    val title: String
)
