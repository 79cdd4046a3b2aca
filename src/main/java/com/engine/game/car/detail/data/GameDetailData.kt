/*
 * Describes one detail media item, and only isPlaying can change after construction.
 */
package com.engine.game.car.detail.data

data class GameDetailData(
    val url: String,
    val supplierCode: String?,
    val isVideo: Boolean = false,
    var isPlaying: Boolean = false
)
