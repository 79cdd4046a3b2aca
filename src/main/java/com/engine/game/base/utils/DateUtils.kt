package com.engine.game.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Dates from the server come as "yyyy-MM-dd HH:mm:ss" text.
 */
object DateUtils {
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private fun parse(date: String?) = date?.takeIf { it.isNotBlank() }?.let {
        runCatching { SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(it) }.getOrNull()
    }

    private fun format(date: String?, pattern: String): String =
        parse(date)?.let { SimpleDateFormat(pattern, Locale.CHINA).format(it) } ?: (date ?: "")

    /** "2024-05-01 10:20:30" -> "2024-05-01 10:20" */
    @JvmStatic
    fun date2String(date: String?): String = format(date, "yyyy-MM-dd HH:mm")

    /** "2024-05-01 10:20:30" -> "2024-05-01" */
    @JvmStatic
    fun date2StringShort(date: String?): String = format(date, "yyyy-MM-dd")

    /** "2024-05-01 10:20:30" -> "05-01 10:20" */
    @JvmStatic
    fun date2String2(date: String?): String = format(date, "MM-dd HH:mm")

    /** Milliseconds since the epoch, 0 when the text is not a date. */
    @JvmStatic
    fun date2Millis(date: String?): Long = parse(date)?.time ?: 0L
}
