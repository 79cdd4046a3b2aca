/*
 * Holds the tuning values for event reporting, each with a default so a caller can override only
 * some of them.
 */
package com.engine.game.report.report

import androidx.annotation.Keep

@Keep
data class ReportConfig(
    val launchDelayReportTime: Long = 3000,//启动后延迟进行开启上报动作，time
    val onceReportMaxCount: Int = 10,//单次上报最大数量
    val onceReportDuration: Long = 60 * 1000,//超过单次上报间隔，time
    val onceRetryCount: Int = 3,//单次上报失败后，重试次数
    val backlogMaxCount: Int = 10000,//积压日志最大的数量。默认10000
    val minReportDuration: Int = 10000,//上报间隔最小时间，两次相隔不得小于这个时间
    val enableLog: Boolean = true//是否开启埋点的log日志
)
