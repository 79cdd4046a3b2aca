/*
 * Holds one nullable name; @Keep stops code shrinking from removing or renaming it.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class OfferSetBean(
    val name: String?
)
