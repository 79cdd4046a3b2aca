/*
 * Builds analytics events in DataCollectHelper and sends them through ReportManager. Timed events
 * take two steps: appStart or loginStart stores a start timestamp under an event flag. The
 * matching report method later reads that timestamp, adds duration and outcome fields under the
 * same flag, and passes DataCollectHelper.outPut(flag) to ReportManager. Generic page and click
 * events go through report, which records root fields for the flag plus a child map of collectTime
 * and caller properties before sending.
 */
package com.engine.game.base.report

import com.engine.game.base.ext.getRealTopActivity
import com.engine.game.report.collect.DataCollectHelper
import com.engine.game.report.report.ReportManager

object ReportUtils {

    /**
     * App使用时长
     *
     * @param exitReason 退出原因
     */
    fun reportUserApplicationUseCode(exitReason: String) {
        val endTime = System.currentTimeMillis()
        val startTime = DataCollectHelper.getCollectChildKey<Long>(
            ReportEvent.USER_APPLICATION_USE_CODE,
            "startTime"
        )
        // Duration in whole seconds, truncated, and 0 if no startTime was recorded. Example: start
        // 10000 ms and end 75500 ms give 65.
        val applicationUseTime = if (startTime == null) 0L else (endTime - startTime) / 1000
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_APPLICATION_USE_CODE, map = mapOf(
                "endTime" to endTime,
                "applicationUseTime" to applicationUseTime,
                "exitReason" to exitReason,
            )
        )
        ReportManager.report(DataCollectHelper.outPut(ReportEvent.USER_APPLICATION_USE_CODE))
    }

    /**
     * 用户登录
     *
     * @param loginStatus 登录状态
     */
    fun reportUserLoginCode(loginStatus: String) {
        val currentTimeMillis = System.currentTimeMillis()
        val loginStartTime = DataCollectHelper.getCollectChildKey<Long>(
            ReportEvent.USER_LOGIN_CODE, "loginTime"
        )
        // Same truncated seconds calculation against loginTime, and 0 when no loginTime was
        // recorded.
        val loginReserveTime =
            if (loginStartTime == null) 0L else (currentTimeMillis - loginStartTime) / 1000
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_LOGIN_CODE, map = mapOf(
                "loginStatus" to loginStatus, "loginReserveTime" to loginReserveTime
            )
        )
        ReportManager.report(DataCollectHelper.outPut(ReportEvent.USER_LOGIN_CODE))
    }

    /**
     * 用户退出登录
     *
     * @param exitReason 退出原因
     */
    fun reportUserExitLoginCode(exitReason: String) {
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_EXIT_LOGIN_CODE, map = mapOf(
                "exitTime" to System.currentTimeMillis(), "exitReason" to exitReason
            )
        )
        ReportManager.report(DataCollectHelper.outPut(ReportEvent.USER_EXIT_LOGIN_CODE))
        // Clears the accumulated login data after logout is sent, so a later login report does not
        // reuse an old loginTime.
        DataCollectHelper.removeKey(ReportEvent.USER_LOGIN_CODE)
    }

    /**
     * 用户支付事件
     *
     * @param payStatus 支付状态
     */
    fun reportPayCode(payStatus: String) {
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_PAY_CODE, map = mapOf(
                "payStatus" to payStatus
            )
        )
        ReportManager.report(DataCollectHelper.outPut(ReportEvent.USER_PAY_CODE))
    }

    //App启动
    fun appStart() {
        // Stores startTime only. Nothing is sent until reportUserApplicationUseCode reads it.
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_APPLICATION_USE_CODE, map = mapOf(
                "startTime" to System.currentTimeMillis()
            )
        )
    }

    //登录开始
    fun loginStart(loginSource: String) {
        // reportUserLoginCode subtracts this loginTime from the current time to get
        // loginReserveTime.
        DataCollectHelper.collectChild(
            flag = ReportEvent.USER_LOGIN_CODE, map = mapOf(
                "loginSource" to loginSource, "loginTime" to System.currentTimeMillis()
            )
        )
    }

    //登录结束
    fun loginFinish() {
        // Discards the data collected by loginStart without sending it.
        DataCollectHelper.removeKey(ReportEvent.USER_LOGIN_CODE)
    }

    /**
     * 游戏详情埋点
     */
    fun gameDetailReport(
        eventType: EventType,
        scene: String,
        vararg properties: Pair<String, String>
    ) {
        report(ReportEvent.GAME_DETAIL_CODE, eventType, scene, *properties)
    }

    /**
     * 游戏首页埋点
     */
    fun homeReport(eventType: EventType, scene: String, vararg properties: Pair<String, String>) {
        report(ReportEvent.GAME_HOME, eventType, scene, *properties)
    }

    /**
     * 游戏设置埋点
     */
    fun gameSettingReport(
        eventType: EventType,
        scene: String,
        vararg properties: Pair<String, String>
    ) {
        report(ReportEvent.GAME_SETTING, eventType, scene, *properties)
    }

    fun report(
        flag: String,
        eventType: EventType,
        scene: String,
        vararg properties: Pair<String, String>
    ) {
        // The top activity's simple class name becomes currentPage. An empty string is used when
        // there is no top activity.
        val activity = getRealTopActivity()
        val pageName = activity?.javaClass?.simpleName ?: ""
        DataCollectHelper.collectRoot(
            flag,
            "eventCode" to flag,
            "eventType" to eventType.name,
            "scene" to scene,
            "currentPage" to pageName
        )
        // Properties are added after collectTime, so a caller pair keyed collectTime overrides the
        // timestamp.
        val array = mapOf("collectTime" to System.currentTimeMillis()) + properties
        DataCollectHelper.collectChild(flag, array)
        ReportManager.report(DataCollectHelper.outPut(flag))
    }
}
