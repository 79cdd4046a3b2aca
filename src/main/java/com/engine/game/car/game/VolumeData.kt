/*
 * Holds one audio stream's type, maximum and current volume, and label.
 */
package com.engine.game.car.game

data class VolumeData(
    val streamType: Int,
    val maxVolume: Int,
    val curVolume: Int,
    val name: String
)
