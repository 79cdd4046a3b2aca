/*
 * Converts RemoteGameBean records into GameBean items and maps module code strings to view type
 * constants. The view type decides which image field becomes the item's icon. Unrecognized codes
 * are logged and become VIEW_TYPE_UN_KNOW. newGameParams builds request parameters with defaults.
 */
package com.engine.game.car.home.bean

import com.blankj.utilcode.util.LogUtils
import com.engine.game.car.home.GameConst

private const val TAG = "GameBean"

/**
 * Types resolve to the landscape cover, the portrait cover (news), the first logo image, or an
 * empty string for any other type.
 */
private fun RemoteGameBean.getImageByType(type: Int): String =
    when (type) {
        GameConst.VIEW_TYPE_HEADER_CLOUD_GAME, GameConst.VIEW_TYPE_WELFARE_ZONE, GameConst.VIEW_TYPE_HOT_ZONE1, GameConst.VIEW_TYPE_HOT_ZONE2 -> {
            landscapeCoverUrl
        }

        GameConst.VIEW_TYPE_NEWS -> {
            portraitCoverUrl
        }

        GameConst.VIEW_TYPE_ONLINE_ZONE, GameConst.VIEW_TYPE_HEADER_MINI_GAME, GameConst.VIEW_TYPE_LAST_MINI_GAME, GameConst.VIEW_TYPE_FREE_TODAY_MINI_GAME, GameConst.VIEW_TYPE_CLASSICS_MINI_GAME -> {
            // A null or empty gameLogImage yields "" instead of failing on get(0).
            gameLogImage?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
        }

        GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME,GameConst.VIEW_TYPE_HOT_ZONE_MINI_GAME -> {
            //横图
            landscapeCoverUrl
        }

        GameConst.VIEW_TYPE_HEADER_HOME -> {
            landscapeCoverUrl
        }

        else -> ""
    }


/**
 * Arguments are positional up to onlineTime, so their order must match GameBean's constructor. The
 * background is the first main image or null, and a null onlineTime becomes "".
 */
private fun RemoteGameBean.toGameBean(viewType: Int): GameBean {
    return GameBean(
        id,
        gameName,
        getImageByType(viewType),
        gameMainImages?.takeIf { it.isNotEmpty() }?.get(0),
        gameDesc,
        gameSubtitle,
        onlineTime ?: "",
        tagUrl = tagUrl,
        gameScore = gameScore,
        isOnline = isOnline
    )
}

/**
 * Codes must match exactly: "1001-PopularZone--001", with a double hyphen, gives
 * VIEW_TYPE_HOT_ZONE1, while "1001-PopularZone-001" falls through to else.
 */
private fun getViewType(code: String): Int {
    return when (code) {
        "1000" -> GameConst.VIEW_TYPE_HEADER_HOME
        "1001" -> GameConst.VIEW_TYPE_HEADER_CLOUD_GAME
        "1001-LatestRelease-001" -> GameConst.VIEW_TYPE_NEWS //最新发布
        "1001-OnlineZone-001" -> GameConst.VIEW_TYPE_ONLINE_ZONE //联机专区
        "1001-WelfareZone-001" -> GameConst.VIEW_TYPE_WELFARE_ZONE //福利专区
        "1001-PopularZone--001" -> GameConst.VIEW_TYPE_HOT_ZONE1 //热门专区
        "1001-PopularZone--002" -> GameConst.VIEW_TYPE_HOT_ZONE2 //热门专区

        "1030" -> GameConst.VIEW_TYPE_HEADER_MINI_GAME //小游戏
        "1030-LatestFunGames-001" -> GameConst.VIEW_TYPE_LAST_MINI_GAME //最新趣味游戏
        "1030-FreeGame-001" -> GameConst.VIEW_TYPE_FREE_TODAY_MINI_GAME //免费畅玩
        "1030-ClassicsSmallGame-001" -> GameConst.VIEW_TYPE_CLASSICS_MINI_GAME //小游戏满满
        "1030-WelfareZone-001" -> GameConst.VIEW_TYPE_WELFARE_ZONE_MINI_GAME //福利专区
        "1030-PopularZone-001" -> GameConst.VIEW_TYPE_HOT_ZONE_MINI_GAME //热门专区
        else -> {
            LogUtils.d("$TAG getViewType: code = $code")
            GameConst.VIEW_TYPE_UN_KNOW
        }
    }
}

/**
 * newGameParams() gives pageSize 6 with GameInnerParams(1000); code is an Int here while
 * getViewType matches strings.
 */
fun newGameParams(pageSize: Int = 6, code: Int = 1000): GameParams {
    return GameParams(pageSize = pageSize, paramData = GameInnerParams(code))

}
