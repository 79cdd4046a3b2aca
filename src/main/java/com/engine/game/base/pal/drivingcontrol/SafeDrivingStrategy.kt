/*
 * Decides what confirming the safe-driving dialog does besides closing it.
 */
package com.engine.game.base.pal.drivingcontrol

/**
 * 安全驾驶策略
 */
enum class SafeDrivingStrategy {
    DO_NOT_SHOW_AGAIN, //不再提示，关闭驾驶安全管控
    JUST_CLOSE_DIALOG, //仅关闭弹窗
}
