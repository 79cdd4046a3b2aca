/*
 * Stores an INIT report event, with empty strings for the unused fields and for a missing session
 * id.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.report.ReportManager

suspend fun CloudPlayApi.reportInitEvent() {
    ReportManager.INSTANCE.addEventToDB(
        this.sessionId ?: "",
        "",
        "",
        gameCodeReport,
        "",
        providerReport,
        GameStatus.INIT
    )
}
