package com.engine.game.car.home.bean

import com.blankj.utilcode.util.LogUtils

private const val TAG = "RemoteGameBeanV2"
/**
 * Wraps the whole list in one section. The index is mapped like a module code, so 1000 gives 100
 * and unmatched values give 404.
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
 * Null gameId falls back to 1 and null configType to cover 1. subTitle takes name as is, so it may
 * be null.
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
 * "1050" shares view type 200 with "1001". Unknown codes are logged and give 404.
 */
private fun String.getViewType2(): Int {
    return when (this) {
        "1000" -> 100
        "1001" -> 200
        "1001-LatestRelease" -> 201 //最新发布
        "1001-FiveSquares" -> 202 //联机专区
        "1001-OneLongBanner" -> 203 //福利专区
        "1001-TwoRectangles" -> 204 //热门专区
        "1001-ThreeRectangles" -> 205 //热门专区

        "1030" -> 300 //小游戏
        "1030-FiveSquaresFree" -> 302
        "1030-FiveSquaresMore" -> 303
        "1030-OneLongBanner" -> 304
        "1030-TwoRectangles" -> 305

        "1030-FiveSquares" -> 301 //最新趣味游戏

        "1040" -> 500
        "1040-TwoRectangles" -> 501
        "1040-ThreeRectangles" -> 502
        "1040-OneLongBanner" -> 503
        "1040-FiveSquares" -> 504

        "1050" -> 200

        else -> {
            LogUtils.d("$TAG   getViewType: code = $this")
            404
        }
    }
}
