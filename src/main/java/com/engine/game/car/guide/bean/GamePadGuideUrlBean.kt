/*
 * Data holder for a list of gamepad guide URL strings, kept intact by @Keep.
 */
package com.engine.game.car.guide.bean

import androidx.annotation.Keep

@Keep
data class GamePadGuideUrlBean(
    var urls: List<String>
)
