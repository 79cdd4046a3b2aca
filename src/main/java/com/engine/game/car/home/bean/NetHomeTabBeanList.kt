/*
 * Home tab data parsed by Gson: each numeric JSON key fills its own nullable tab field, and a
 * missing key leaves that field null.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NetHomeTabBeanList(
    @SerializedName("1000")
    val homeTabBean1000: NetHomeTabBean?,
    @SerializedName("1001")
    val homeTabBean1001: NetHomeTabBean?,
    @SerializedName("1030")
    val homeTabBean1030: NetHomeTabBean?,
    @SerializedName("1040")
    val homeTabBean1040: NetHomeTabBean?,
    @SerializedName("1050")
    val homeTabBean1050: NetHomeTabBean?
)
