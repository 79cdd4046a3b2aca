package com.engine.game.base.download.data

/**
 * One file to fetch: where from, where to, and its expected md5 (empty: not checked).
 */
data class DownloadData(
    var url: String,
    var path: String,
    var md5: String
)
