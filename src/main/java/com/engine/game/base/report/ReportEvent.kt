/*
 * Event codes used both as DataCollectHelper flags and as eventCode values. The game_* codes tag
 * page and click reports from ReportUtils helpers. The upper-case codes key the timed user
 * lifecycle events, and SCENE_KEY_NAME is a property key name.
 */
package com.engine.game.base.report

object ReportEvent {

    // 登录弹窗
    const val LOGIN_DIALOG_CODE = "login_dialog_code"

    // 续费弹窗
    const val RENEW_DIALOG_CODE = "renew_dialog_code"

    // 游戏首页
    const val GAME_HOME = "game_home"

    // 小程序游戏
    const val GAME_MINI_GAME = "game_mini_game"

    // 游戏设置
    const val GAME_SETTING = "game_setting"

    // 云游戏
    const val GAME_CLOUD_GAME = "game_cloud_game"

    // 游戏详情
    const val GAME_DETAIL_CODE = "game_detail_code"

    // App使用时长
    const val USER_APPLICATION_USE_CODE = "USER_APPLICATION_USE_CODE"

    // 用户登录
    const val USER_LOGIN_CODE = "USER_LOGIN_CODE"

    // 用户退出登录
    const val USER_EXIT_LOGIN_CODE = "USER_EXIT_LOGIN_CODE"

    // 用户支付事件
    const val USER_PAY_CODE = "USER_PAY_CODE"

    // 字段

    const val SCENE_KEY_NAME = "sceneName"

}
