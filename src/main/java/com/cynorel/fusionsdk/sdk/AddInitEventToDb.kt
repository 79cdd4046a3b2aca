package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.report.ReportManager

private suspend fun CloudPlayApi.addInitEventToDb() {
    // A null sessionId is stored as an empty string; the event is still recorded.
    ReportManager.INSTANCE.addEventToDB(sessionId ?: "",
        "",
        "",
        gameCodeReport ,
        "",
        providerReport,
        GameStatus.INIT)
}

/** After the MIGU session id is known: its INIT event is stored. */
internal suspend fun afterHandling(api: CloudPlayApi) = api.addInitEventToDb()
