package com.engine.game.base.download.impl

import com.blankj.utilcode.util.FileUtils

/**
 * True when the file is there and, if an md5 is given, matches it.
 */
fun checkFileExists(filePath: String, md5: String): Boolean {
    if (!FileUtils.isFileExists(filePath)) return false
    return md5.isEmpty() || md5.equals(FileUtils.getFileMD5ToString(filePath), ignoreCase = true)
}
