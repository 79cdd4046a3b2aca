/*
 * Describes one tab: its game type code, optional image strings, remark and name, and three
 * required drawable fallbacks.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeTabBean(
    val gameType: Int,

    @SerializedName("normal", alternate = ["normalImage"])
    val normal: String? = null,
    @SerializedName("selected", alternate = ["selectedImage"])
    val selected: String? = null,
    @SerializedName("focus", alternate = ["focusImage"])
    val focus: String? = null,

    val remark: String? = null,
    val name: String? = null,

    val defaultNormal: Int,
    val defaultSelected: Int,
    val defaultFocus: Int,
)
