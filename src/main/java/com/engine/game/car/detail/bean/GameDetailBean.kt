/*
 * Holds one game's detail response. Most list and text fields are nullable, so callers must handle
 * missing values. isCollect is a var so the collected state can be changed in place.
 */
package com.engine.game.car.detail.bean

import androidx.annotation.Keep

@Keep
data class GameDetailBean(
    val id: Long,
    val isOnline: Int? = 0,
    val controlMethod: List<String>?,
    val gameDesc: String,
    val gameMainImages: List<String>?,
    val gameImageGamepad: List<String>?,  //手柄控制方式图标
    val gameName: String,
    val sortOrder: String? = "",
    val gameScore: String?,  //游戏评分
    val gameVideos: List<String>?,  //游戏视频
    val isAgeReminder: Int,
    var isCollect: Boolean,
    val tagList: List<TagBean>?,
    val gameVersionList: List<GameVersionBean>?,
    val gameTypeList: List<GameTypeBean>?,  //游戏模式
    val gameCategoryList: List<GameCategoryBean>?,
    val instructionFlag: Int?, //是否是专业操作 0否1是
    val instructionContent: String?, //专业操作HTML文件链接
    val templateRoleList: List<RoleBean>?,
    val manufacturer: String?, //游戏制造商
    val platform: List<String>?, //平台
    val releaseTime: String?,
    val publisher: String?, //发行商
    val isEngineCOS: Boolean = false, //true 有引擎 false 没有
    val gameDetails: String? //游戏详细描述
) {
    /**
     * Computed on each read and never stored. It is true only when sortOrder is exactly "9999", so
     * a null or empty sortOrder gives false.
     */
    val isCloudDesk: Boolean
        get() = sortOrder == "9999"
}
