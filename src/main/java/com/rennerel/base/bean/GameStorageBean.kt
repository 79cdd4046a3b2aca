/*
 * Holds one cloud-stored downloaded game. Equality and hashing use only the game, server and
 * version ids, so cover, name, path and the transient length and completion flags never make two
 * beans differ.
 */
package com.rennerel.base.bean

import androidx.annotation.Keep

/**
 * 云存储已下载的游戏信息
 */
@Keep
data class GameStorageBean(
    val gameId: Int,
    val serverId: Int,
    val versionId: Int,
    var cover: String = "",
    var name: String = "",
    //存储已下载的文件夹绝对路径
    val resourceDirPath: String?,
    @Transient var fileLength: Long = 0,
    @Transient var isDownloadComplete: Boolean = true
) {
    /**
     * Takes a non-null path and fills in fileLength 0 and isDownloadComplete true.
     */
    constructor(
        gameId: Int,
        serverId: Int,
        versionId: Int,
        cover: String,
        name: String,
        resourceDirPath: String
    ) : this(gameId, serverId, versionId, cover, name, resourceDirPath, 0, true)

    override fun equals(other: Any?): Boolean {
        return if (other is GameStorageBean) {
            gameId == other.gameId && serverId == other.serverId && versionId == other.versionId
        } else {
            false
        }
    }

    /**
     * Combines the same three ids that equals compares, so equal beans always hash equally.
     */
    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + versionId.hashCode()
        return result
    }
}
