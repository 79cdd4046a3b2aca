/*
 * Turns V2 remote game entries and modules into GameListBean sections of GameBean items, replacing
 * nulls with defaults. getViewType2 maps module codes to view type constants, logging unknown
 * codes and returning VIEW_TYPE_UN_KNOW. A plain list becomes one section titled "热门推荐", whose
 * type comes from an index number used as a code.
 */
package com.engine.game.car.home.bean

import com.blankj.utilcode.util.LogUtils
import com.engine.game.car.home.GameConst

private const val TAG = "RemoteGameBeanV2"
/**
 * The index is looked up as a code string, so only values such as 1000, 1001, 1030, 1040 or 1050
 * give a known type. For example, 1001 gives VIEW_TYPE_HEADER_CLOUD_GAME and 5 gives
 * VIEW_TYPE_UN_KNOW. The result is always a one-element list.
 */
fun List<RemoteGameBeanV2>.toGameListBean(index: Int) = listOf(
    GameListBean(
        baseModuleId = "",
        type = index.toString().getViewType2(),
        title = "热门推荐",
        list = map { it.toGameBean() }
    )
)

/**
 * A null gameId or configType becomes 1, and a null name, onlineTime or skipUrl becomes "". name
 * fills both gameName and gameSubtitle.
 */
fun RemoteGameBeanV2.toGameBean(): GameBean {
    return GameBean(
        id = gameId ?: 1,
        gameName = name ?: "",
        gameIcon = coverUrl,
        gameBg = landscapeUrl,
        gameDescribe = description,
        gameSubtitle = name,
        onlineTime = onlineTime ?: "",
        configType = configType ?: 1,
        skipUrl = skipUrl ?: "",
        tagUrl = tagUrl,
        remark = remark,
        gameScore = gameScore,
        isOnline = isOnline
    )
}


fun RemoteModuleGameListBeanV2.toGameListBean(): GameListBean {
    val viewType = modelCode.getViewType2()
    LogUtils.d("$TAG   toGameListBean: code = ${this.modelCode}")
    return GameListBean(
        baseModuleId = id,
        type = viewType,
        title = modelName,
        list = moduleConfigResponses?.map { it.toGameBean() } ?: listOf()
    )

}

/**
 * Matching is exact and case-sensitive; "1050" maps to the same type as "1001".
 */
private fun String.getViewType2(): Int {
    return when (this) {
        "1000" -> GameConst.VIEW_TYPE_HEADER_HOME
        "1001" -> GameConst.VIEW_TYPE_HEADER_CLOUD_GAME
        "1001-LatestRelease" -> GameConst.VIEW_TYPE_NEWS //最新发布
        "1001-FiveSquares" -> GameConst.VIEW_TYPE_ONLINE_ZONE //联机专区
        "1001-OneLongBanner" -> GameConst.VIEW_TYPE_WELFARE_ZONE //福利专区
        "1001-TwoRectangles" -> GameConst.VIEW_TYPE_HOT_ZONE1 //热门专区
        "1001-ThreeRectangles" -> GameConst.VIEW_TYPE_HOT_ZONE2 //热门专区

        "1030" -> GameConst.VIEW_TYPE_HEADER_MINI_GAME //小游戏
        "1030-FiveSquaresFree" -> GameConst.VIEW_TYPE_FREE_TODAY_MINI_GAME
        "1030-FiveSquaresMore" -> GameConst.VIEW_TYPE_CLASSICS_MINI_GAME
        "1030-OneLongBanner" -> GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME
        "1030-TwoRectangles" -> GameConst.VIEW_TYPE_HOT_ZONE_MINI_GAME

        "1030-FiveSquares" -> GameConst.VIEW_TYPE_LAST_MINI_GAME //最新趣味游戏

        "1040" -> GameConst.VIEW_TYPE_HEADER_RETRO_GAME
        "1040-TwoRectangles" -> GameConst.VIEW_TYPE_HOT_ZONE1_RETRO_GAME
        "1040-ThreeRectangles" -> GameConst.VIEW_TYPE_HOT_ZONE2_RETRO_GAME
        "1040-OneLongBanner" -> GameConst.VIEW_TYPE_WELFARE_ZONE_RETRO_GAME
        "1040-FiveSquares" -> GameConst.VIEW_TYPE_ONLINE_ZONE_RETRO_GAME

        "1050" -> GameConst.VIEW_TYPE_HEADER_CLOUD_GAME

        else -> {
            LogUtils.d("$TAG   getViewType: code = $this")
            GameConst.VIEW_TYPE_UN_KNOW
        }
    }
}
