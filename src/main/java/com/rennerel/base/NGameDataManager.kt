package com.rennerel.base

import android.content.Context
import android.os.Bundle
import com.engine.game.base.download.data.DownloadData
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.config.RomMD5Manager
import com.rennerel.mobileplatform.config.StbMD5Manager
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo
import com.rennerel.mobileplatform.logic.BundleParameterDefine
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher
import com.rennerel.mobileplatform.utils.RomUtils
import java.io.File

/**
 * The car app's view of the arcade game data: a game's online zones and single-player versions,
 * and the files (ROMs, saves, patches) a version needs, as download entries.
 */
object NGameDataManager {

    /** Online zones of the game (from the lobby's zone list), without those hidden on mobile. */
    @JvmStatic
    fun getGameZoneList(gameId: Int): List<GameZoneInfo> {
        val game = GameInfoManager.Instance().GetGameInfo(gameId) ?: return emptyList()
        return game.server_info_.filter { !it.single && (it.mobileHide_ and 1) == 0 }
    }

    /** Single-player versions, one per name, the first zone listing it winning (server_id_ set to it). */
    @JvmStatic
    fun getGameVersionList(gameId: Int): List<GameVersionInfo> {
        val game = GameInfoManager.Instance().GetGameInfo(gameId) ?: return emptyList()
        val names = HashSet<String>()
        val result = ArrayList<GameVersionInfo>()
        for (zone in game.server_info_) {
            for (version in zone.game_versions_) {
                if (version.single_ && names.add(version.name_)) {
                    version.server_id_ = zone.id_
                    result.add(version)
                }
            }
        }
        return result
    }

    /**
     * Every file the version needs, present or not: ROMs (with the BIOS ROMs when withBios), save
     * states when withSave (none for BIOS 10 and 11), and IPS patches.
     */
    @JvmStatic
    fun getDownloadList(gameId: Int, serverId: Int, versionId: Int, withBios: Boolean, withSave: Boolean): List<DownloadData> {
        val game = GameInfoManager.Instance().GetGameInfo(gameId) ?: return emptyList()
        val version = GameInfoManager.Instance().GetVersionInfo(gameId, serverId, versionId) ?: return emptyList()
        // The files go where the loader (RetroGameViewModel) looks for them: the version's own data path.
        NGameStorageManager.setAppDataPath(version.name_)
        val list = ArrayList<DownloadData>()
        for (rom in RomUtils.getRequiredRom(gameId, serverId, versionId, withBios)) {
            val md5 = RomMD5Manager.Instance().GetMD5(rom) ?: ""
            list.add(DownloadData(MobilePlatformConfig.GetRomDownloadUrl(rom, md5), MobilePlatformConfig.GetRomPath(rom), md5))
        }
        if (withSave && game.BIOS_ != 10 && game.BIOS_ != 11) {
            for (sta in RomUtils.GetRequiredStas(gameId, serverId, versionId)) {
                val md5 = StbMD5Manager.Instance().GetMD5(sta) ?: ""
                list.add(DownloadData(MobilePlatformConfig.GetSaveDownloadUrl(sta, md5), MobilePlatformConfig.GetSavePath(sta), md5))
            }
        }
        for (ips in RomUtils.GetRequiredIps(gameId, serverId, versionId)) {
            list.add(DownloadData(MobilePlatformConfig.GetIpsDownloadUrl(version.name_, ips), MobilePlatformConfig.GetIpsPath(version.name_, ips), ""))
        }
        return list
    }

    /** The files of getDownloadList that are not on disk yet; saves only for single-player. */
    @JvmStatic
    fun getRealDownLoadList(gameId: Int, serverId: Int, versionId: Int, single: Boolean): List<DownloadData> =
        getDownloadList(gameId, serverId, versionId, true, single).filter { !File(it.path).exists() }

    /**
     * True when files of the version are missing: then the online download dialog is opened
     * (ui_enter_game_online_download) with everything needed to go on to the room afterwards.
     * False when all is there (or the version is unknown), so the caller goes to the room itself.
     */
    @JvmStatic
    fun CheckNeedDownload(
        gameId: Int, serverId: Int, versionId: Int, versionTitle: String?, difficultId: Int,
        ruleId: Int, roomId: Int, isNetPlay: Int, isCreateRoom: Boolean, password: String?,
        single: Boolean, context: Context?,
    ): Boolean {
        if (GameInfoManager.Instance().GetVersionInfo(gameId, serverId, versionId) == null) return false
        if (getRealDownLoadList(gameId, serverId, versionId, single).isEmpty()) return false
        val bundle = Bundle()
        bundle.putInt(BundleParameterDefine.game_id_, gameId)
        bundle.putInt(BundleParameterDefine.game_server_id_, serverId)
        bundle.putInt(BundleParameterDefine.version_id_, versionId)
        bundle.putString(BundleParameterDefine.version_title_, versionTitle)
        bundle.putInt(BundleParameterDefine.difficult_id_, difficultId)
        bundle.putInt(BundleParameterDefine.rule_id_, ruleId)
        bundle.putInt(BundleParameterDefine.room_id_, roomId)
        bundle.putInt(BundleParameterDefine.isNetPlay, isNetPlay)
        bundle.putBoolean(BundleParameterDefine.is_create_room_, isCreateRoom)
        bundle.putString(BundleParameterDefine.password_, password)
        bundle.putBoolean(BundleParameterDefine.is_sinlge_, single)
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_game_online_download, context, bundle)
        return true
    }
}
