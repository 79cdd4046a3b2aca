package com.engine.game.base.constants

/**
 * States of a game's start button, with the label each one shows.
 */
enum class StartGame(val text: String) {
    NONE("开始游戏"),
    CHECK("检查中..."),
    DOWNLOAD("下载游戏"),
    DOWNLOADING("下载中..."),
    PAUSE("继续下载"),
    DOWNLOAD_FAIL("重新下载"),
    STARTING("启动中..."),
    CLOUD_DESK("进入云桌面")
}
