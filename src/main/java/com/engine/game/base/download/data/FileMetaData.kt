package com.engine.game.base.download.data

/**
 * A download in progress: the target file, its md5 and how many bytes are already on disk. The
 * bytes go to "<file>.download" and the progress to "<file>.cfg" until the file is complete.
 */
data class FileMetaData(
    val filePath: String,
    val md5: String,
    var current: Long
) {
    fun getCfgFilePath(): String = "$filePath.cfg"

    fun getDownloadFilePath(): String = "$filePath.download"
}
