package com.engine.game.car.home.weiget

/**
 * The itemType codes are listed below; 0 is shared by two different styles.
 */
data class ViewStyle(
    val itemType: Int, //0：一张图                                top
                       //100:A_横向滚动两个 200:A_横向滚动两个标题  top
                       //300:A_网格                              top
                       //500:A_横向滚动两个时间                    top
                       //400:A_标题
                       //0:B_横向滚动没标题

    val itemViewWidth: Int,
    val imageViewHeight: Int,
    val itemViewStyleDescribe: String,  //标签描述
    val showTitle: Boolean = true,
    val showGameName: Boolean = true,
    val showTimeLine: Boolean = false,
    val showOverlayMask: Boolean = false,
    val showGameDescribe: Boolean = false,
    val isHorizontal: Boolean = true,
    val spanCount: Int = 2,
    val isNestedScrollingEnabled: Boolean = true,
    val gameType: GameType = GameType.HOME
) {
    /**
     * Head types are 100, 200, 300 and 500; 0 and 400 are never head types.
     */
    fun isHead(): Boolean {
        val itemType = itemType
        return itemType == 100 || itemType == 200 || itemType == 300 || itemType == 500
    }
}
