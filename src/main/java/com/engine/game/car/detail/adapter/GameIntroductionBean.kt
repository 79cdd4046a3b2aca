/*
 * One introduction entry, shown by GameIntroductionAdapter as a heading and its text.
 */
package com.engine.game.car.detail.adapter

data class GameIntroductionBean(
    val title: String,
    val content: String
)
