/*
 * Holds a game's text, covers, image lists, score and online state; only isOnline has no default
 * and must always be passed.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class RemoteGameBean(
    val gameDesc: String = "",
    val landscapeCoverUrl: String = "",
    val portraitCoverUrl: String = "",
    val gameEnglishName: String = "",
    val gameGuideImage: List<String>? = null,

    val gameImageBackground: List<String>? = null,
    val gameImages: List<String>? = null,
    val gameLogImage: List<String>? = null,
    val gameMainImages: List<String>? = null,
    val gameName: String = "",
    val gameSubtitle: String = "",
    val onlineTime: String? = "",
    val id: Long = 0,
    val tagUrl: String? = null,
    val gameScore: String? = null,
    val isOnline: Int,
)
