/*
 * Lists the checkpoints of the session start-up and lifetime flow, each with a numeric code, a
 * camelCase key and a readable description. Codes run consecutively from 1100 to 1123, so every
 * entry's code equals 1100 plus its ordinal. Declaration order traces connect, auth, speed test,
 * claim, start token, game start, loading, renewal and exit.
 */
package com.veltetro.movingrtc.constants

enum class MovingNode(val code: Int, val key: String, val value: String) {
    NODE_PAAS_CONNECT(
        1100, "beforeConnect",
        "连接paas connect之前"
    ),
    NODE_PAAS_CONNECT_SUCCESS(
        1101, "afterConnect",
        "连接paas connect成功之后"
    ),
    NODE_AUTH_TOKEN_DATA(
        1102, "beforeGetAuthToken",
        "请求鉴权中"
    ),
    NODE_AUTH_TOKEN_SUCCESS(
        1103, "afterGetAuthToken",
        "鉴权成功"
    ),
    /**
     * Codes 1104 to 1107 cover the speed-test outcomes: a locally cached result, a fresh result, a
     * result listing failed data centers, and no data center succeeding.
     */
    NODE_LOCAL_SPEED_MEASUREMENT_RESULTS(
        1104, "speedTestResultLocal",
        "使用本地缓存的测速结果"
    ),
    NODE_LATEST_SPEED_MEASUREMENT_RESULTS(
        1105, "speedTestResultLatest",
        "获取到最新的测速结果"
    ),
    NODE_DATA_CENTER_WITH_FAILED_SPEED_MEASUREMENT(
        1106, "speedTestResultLatestFailed",
        "获取到最新测速失败的机房"
    ),
    NODE_NO_DATA_CENTER_SPEED_MEASUREMENT(
        1107, "speedTestFailed",
        "测速失败，没有机房测速成功"
    ),
    NODE_CLAIM(
        1108, "beforeClaim",
        "认领机器之前"
    ),
    NODE_CLAIM_SUCCESS(
        1109, "afterClaim",
        "认领机器成功之后"
    ),
    NODE_START_TOKEN_DATA(
        1110, "beforeGetStartToken",
        "获取startToken之前"
    ),
    NODE_START_TOKEN_DATA_SUCCESS(
        1111, "afterGetStartToken",
        "获取startToken成功之后"
    ),
    NODE_PAAS_DO_START_GAME(
        1112, "beforeDoStartGame",
        "连接paas doStartGame之前"
    ),
    NODE_PAAS_DO_START_GAME_SUCCESS(
        1113, "afterDoStartGame",
        "连接paas doStartGame成功之后"
    ),
    NODE_LOADING(
        1114, "gameLoading",
        "游戏loading中"
    ),
    NODE_LOADING_REPORTING(
        1115, "gameLoadingProgress",
        "游戏loading进度上报"
    ),
    NODE_GAME_SUCCESS(
        1116, "gameStartSuccess",
        "游戏启动成功"
    ),
    NODE_RENEW_TOKEN_DATA(
        1117, "beforeGetRenewToken",
        "请求续时中"
    ),
    NODE_RENEW_TOKEN_SUCCESS(
        1118, "afterGetRenewToken",
        "续时成功"
    ),
    NODE_RENEW_TOKEN_TIME_OUT(
        1119, "receivedRenewalTokenTimeout",
        "续时超时"
    ),
    NODE_GAME_OUT_SUCCESS(
        1120, "userManualExitGame",
        "用户手动退出游戏"
    ),
    /**
     * The queue, account-conflict and asynchronous speed-test nodes take the next free codes, 1121
     * to 1123, at the end. They are not placed beside related steps such as 1104.
     */
    NODE_IN_THE_QUEUE(
        1121, "waitingForClaim",
        "当前需要排队"
    ),
    NODE_ACCOUNT_LOGGED_IN_ELSEWHERE(
        1122, "accountLoggedInElsewhere",
        "账号在另一地点登录，您已被迫下线"
    ),
    NODE_SPEED_ASYNCHRONOUS_RESULTS(
        1123, "speedTestAsynchronousResults",
        "使用本地异步测速结果"
    )
}
