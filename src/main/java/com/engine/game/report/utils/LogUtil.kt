package com.engine.game.report.utils

/**
 * The receiver string is used as the log tag.
 */
fun String.logD(message: String) = LogUtil.logD(this, message)
fun String.logE(message: String) = LogUtil.logE(this, message)
