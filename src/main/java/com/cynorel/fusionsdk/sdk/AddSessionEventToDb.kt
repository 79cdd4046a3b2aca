package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.report.ReportManager

/**
 * 将会话事件添加到DB中保存
 *
 */
internal suspend fun CloudPlayApi.addSessionEventToDb() {
    // 添加会话初始信息
    ReportManager.INSTANCE.addEventToDB(
        sessionId ?: "", "", "",
        gameCodeReport,
        "", providerReport,
        GameStatus.INIT
    )
}
