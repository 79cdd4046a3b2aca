/*
 * Checkpoints in starting a cloud game session, each with a code, a camelCase key and a Chinese
 * description. Codes run from 1100 to 1123 with no gaps, in declaration order, so code equals
 * ordinal plus 1100. For example, NODE_CLAIMCloud has ordinal 8 and code 1108. Codes 1100–1116
 * follow connect, auth, speed test, claim, start token, doStartGame and loading in that order.
 * Codes 1117–1123 cover renewal, manual exit, queueing, forced logout and asynchronous speed
 * results.
 */
package com.cynorel.fusionsdk.message

/**
 * Every key is distinct and reads as an event name, while value repeats the doc comment. Value
 * 1106 matches CloudMovingMessage.SDK_GET_DATACENTER_FAIL (11014). Values 1121 and 1122 match
 * SDK_IN_THE_QUEUE (11020) and SDK_LOGGED_IN_ELSEWHERE (11044), apart from those entries' prefix.
 */
enum class CloudMovingNode(val code: Int, val key: String, val value: String) {
    /**
     * 连接paas connect之前
     */
    NODE_PAAS_CONNECTCloud(1100, "beforeConnect", "连接paas connect之前"),

    /**
     * 连接paas connect成功之后
     */
    NODE_PAAS_CONNECT_SUCCESSCloud(1101, "afterConnect", "连接paas connect成功之后"),

    /**
     * 请求鉴权中
     */
    NODE_AUTH_TOKEN_DATACloud(1102, "beforeGetAuthToken", "请求鉴权中"),

    /**
     * 鉴权成功
     */
    NODE_AUTH_TOKEN_SUCCESSCloud(1103, "afterGetAuthToken", "鉴权成功"),

    /**
     * 使用本地缓存的测速结果
     */
    NODE_LOCAL_SPEED_MEASUREMENT_RESULTSCloud(1104, "speedTestResultLocal", "使用本地缓存的测速结果"),

    /**
     * 获取到最新的测速结果
     */
    NODE_LATEST_SPEED_MEASUREMENT_RESULTSCloud(1105, "speedTestResultLatest", "获取到最新的测速结果"),

    /**
     * 获取到最新测速失败的机房
     */
    NODE_DATA_CENTER_WITH_FAILED_SPEED_MEASUREMENTCloud(1106, "speedTestResultLatestFailed", "获取到最新测速失败的机房"),

    /**
     * 测速失败，没有机房测速成功
     */
    NODE_NO_DATA_CENTER_SPEED_MEASUREMENTCloud(1107, "speedTestFailed", "测速失败，没有机房测速成功"),

    /**
     * 认领机器之前
     */
    NODE_CLAIMCloud(1108, "beforeClaim", "认领机器之前"),

    /**
     * 认领机器成功之后
     */
    NODE_CLAIM_SUCCESSCloud(1109, "afterClaim", "认领机器成功之后"),

    /**
     * 获取startToken之前
     */
    NODE_START_TOKEN_DATACloud(1110, "beforeGetStartToken", "获取startToken之前"),

    /**
     * 获取startToken成功之后
     */
    NODE_START_TOKEN_DATA_SUCCESSCloud(1111, "afterGetStartToken", "获取startToken成功之后"),

    /**
     * 连接paas doStartGame之前
     */
    NODE_PAAS_DO_START_GAMECloud(1112, "beforeDoStartGame", "连接paas doStartGame之前"),

    /**
     * 连接paas doStartGame成功之后
     */
    NODE_PAAS_DO_START_GAME_SUCCESSCloud(1113, "afterDoStartGame", "连接paas doStartGame成功之后"),

    /**
     * 游戏loading中
     */
    NODE_LOADINGCloud(1114, "gameLoading", "游戏loading中"),

    /**
     * 游戏loading进度上报
     */
    NODE_LOADING_REPORTINGCloud(1115, "gameLoadingProgress", "游戏loading进度上报"),

    /**
     * 游戏启动成功
     */
    NODE_GAME_SUCCESSCloud(1116, "gameStartSuccess", "游戏启动成功"),

    /**
     * 请求续时中
     */
    NODE_RENEW_TOKEN_DATACloud(1117, "beforeGetRenewToken", "请求续时中"),

    /**
     * 续时成功
     */
    NODE_RENEW_TOKEN_SUCCESSCloud(1118, "afterGetRenewToken", "续时成功"),

    /**
     * 续时超时
     */
    NODE_RENEW_TOKEN_TIME_OUTCloud(1119, "receivedRenewalTokenTimeout", "续时超时"),

    /**
     * 用户手动退出游戏
     */
    NODE_GAME_OUT_SUCCESSCloud(1120, "userManualExitGame", "用户手动退出游戏"),

    /**
     * 当前需要排队
     */
    NODE_IN_THE_QUEUECloud(1121, "waitingForClaim", "当前需要排队"),

    /**
     * 账号在另一地点登录，您已被迫下线
     */
    NODE_ACCOUNT_LOGGED_IN_ELSEWHERECloud(1122, "accountLoggedInElsewhere", "账号在另一地点登录，您已被迫下线"),

    /**
     * 使用本地异步测速结果
     */
    NODE_SPEED_ASYNCHRONOUS_RESULTSCloud(1123, "speedTestAsynchronousResults", "使用本地异步测速结果");
}
