/*
 * Describes how one section of game items is laid out: size, label, which overlays and badges
 * show, scroll direction and grid span; the getters below expose some fields under other names or
 * combine them.
 */
package com.engine.game.car.home.weiget

import com.engine.game.car.home.GameConst

data class ViewStyle(
    val itemType: Int, //0：一张图                                top
                       //100:A_横向滚动两个 200:A_横向滚动两个标题  top
                       //300:A_网格                              top
                       //500:A_横向滚动两个时间                    top
                       //400:A_标题
                       //0:B_横向滚动没标题

    val width: Int,
    val height: Int,
    val title: String,  //标签描述
    val showTitle: Boolean = true,
    val showGameName: Boolean = true,
    val isHeader: Boolean = false,
    val isNewest: Boolean = false,
    val isHot: Boolean = false,
    val showOverlayMask: Boolean = false,
    val showGameDescribe: Boolean = false,
    val isHorizontal: Boolean = true,
    val spanCount: Int = 2,
    val isNestedScrollingEnabled: Boolean = true,
    val gameType: GameType = GameType.HOME
) {
    val itemViewWidth: Int get() = width
    val imageViewHeight: Int get() = height
    val itemViewStyleDescribe: String get() = title

    /** The newest-games row shows each game's online date above it. */
    val showTimeLine: Boolean get() = isNewest

    /**
     * True when the isHeader flag is set or itemType matches any of the four header view types, so
     * a section can count as a header without setting the flag.
     */
    val isHead: Boolean
        get() = isHeader || itemType == GameConst.VIEW_TYPE_HEADER_HOME || itemType == GameConst.VIEW_TYPE_HEADER_CLOUD_GAME || itemType == GameConst.VIEW_TYPE_HEADER_MINI_GAME || itemType == GameConst.VIEW_TYPE_HEADER_RETRO_GAME
}
