/*
 * Lists non-error SDK events and status reports. Each pairs a numeric code with a tagged Chinese
 * description. Most codes lie between 1001 and 1063 and are grouped by tens per stage: connection,
 * auth, launch, renewal, exit, reporting and reconnect notices.
 */
package com.cynorel.movingblendcommon.constants

/**
 * describe：SDK 日志code.
 */
enum class MovingSDKMessage(val code: Int, val description: String) {

    WSS_CONNECT_SUCCESS(1001, "【WSS】房间连接成功"),
    WSS_RECONNECTION_SUCCESS(1002, "【WSS】房间重连成功"),
    WSS_DISCONNECT(1003, "【WSS】退出房间"),
    //SDK鉴权
    SDK_AUTH_TOKEN_DATA(1010, "【SDK】请求鉴权中"),
    SDK_AUTH_TOKEN_SUCCESS(1011, "【SDK】鉴权成功"),
    SDK_GET_DATACENTER_LIST(1012, "【SDK】测速节点"),
    SDK_GET_DATACENTER_RESULT(1013, "【SDK】获取到最新的测速结果"),
    SDK_GET_DATACENTER_FAIL(1014, "【SDK】获取到最新测速失败的机房"),
    SDK_IN_THE_QUEUE(1020, "【SDK】当前需要排队"),
    SDK_START_GAME_DATA(1021, "【SDK】通知用户可以开始进入应用了"),
    SDK_START_GAME_DATA_SUCCESS(1022, "【SDK】数据核验成功，正在进入应用中"),
    SDK_START_GAME_SUCCESS(1023, "【SDK】用户成功进入应用"),
    SDK_FIRST_FRAME_DRAWING_SUCCESS(1024, "【RTC】首帧绘制完毕"),
    SDK_RENEW_TOKEN_DATA(1030, "【SDK】请求续时中"),
    SDK_RENEW_TOKEN_SUCCESS(1031, "【SDK】续时成功"),
    RTC_SUCCESS_RECONNECTED(1033, "【RTC】串流恢复成功"),
    RTC_STATE_DATA(1034, "【RTC】串流日志获取"),
    SDK_USER_NOT_OPERATED(1035, "【SDK】用户长时间未操作SDK"),
    SDK_FORCE_EXIT(1040, "【SDK】强制退出，续时超时"),
    SDK_USER_EXIT(1041, "【SDK】用户退出应用"),
    SDK_USER_CLOSE(1042, "【SDK】用户在游戏中主动退出"),
    SDK_OTHER_ABNORMALITIES(1043, "【SDK】·网络异常，强制关闭"),
    SDK_LOGGED_IN_ELSEWHERE(1044, "【SDK】账号在另一地点登录，您已被迫下线"),
    SDK_BUSINESS_REPORTING(1050, "【SDK】业务关键节点上报"),
    SDK_USER_MANUALLY_RECONNECTS(1060, "【SDK】通知用户可以手动重连"),
    SDK_HANDLE_EXCEPTION_SDK_MESSAGE(1061, "【SDK】返回手柄失灵通知"),
    SDK_USER_NOT_EXIT_GAME(1062, "【SDK】用户非法启动游戏，请正确关闭游戏。"),
    SDK_AUDIO_FOCUS(1063, "【SDK】音频焦点状态"),
    /**
     * The last two codes, 11080 and 10450, lie outside that range, so a check such as code in
     * 1000..1999 would miss them.
     */
    SDK_PROGRESS(11080, "【SDK】当前进度"),
    SDK_SET_DISPLAY_GRADE_SUCCESS(10450, "【SDK】设置画质成功");

}
