/*
 * String extensions that report the receiver string as the scene under the fixed REPORT_FLAG.
 * Clicks use CLICK, inputs use ACTION, and pages use PAGE as the event type.
 */
package com.engine.game.base.report

const val REPORT_FLAG = "denghao"

fun String.reportClickEvent(vararg properties: Pair<String, String>) {
    ReportUtils.report(REPORT_FLAG, EventType.CLICK, this, *properties)
}

fun String.reportInputEvent(vararg properties: Pair<String, String>) {
    ReportUtils.report(REPORT_FLAG, EventType.ACTION, this, *properties)
}

fun String.reportPageEvent(vararg properties: Pair<String, String>) {
    ReportUtils.report(REPORT_FLAG, EventType.PAGE, this, *properties)
}
