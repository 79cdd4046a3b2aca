/*
 * Lists the start-button states, each with its display label. PAUSE and DOWNLOAD_FAIL share one
 * label, so the text alone cannot tell them apart.
 */
package com.engine.game.car.detail.constants

enum class StartGame(val text: String) {

    /**
     * 开始游戏
     */
    NONE("开始游戏"),

    /**
     * 校验中
     */
    CHECK("校验中..."),

    /**
     * 继续下载
     */
    PAUSE("继续下载"),

    /**
     * 启动中
     */
    STARTING("启动中..."),

    /**
     * 下载游戏
     */
    DOWNLOAD("下载游戏"),

    /**
     * 游戏下载中
     */
    DOWNLOADING("游戏下载中"),

    /**
     * 下载失败
     * 继续下载
     */
    DOWNLOAD_FAIL("继续下载"),


    CLOUD_DESK("进入创造空间")


}
