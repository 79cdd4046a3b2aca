/*
 * Room entity: each instance is one row of the rtcState table that RtcStateDao reads and writes.
 * Nullable properties map to nullable columns. serverId, KEY, customerId, userPaaSId, cpu_percent
 * and temperature are NOT NULL and start with defaults. Columns added after version 1 must keep
 * the types and nullability set by the ALTER TABLE statements in RtcStateDatabase.
 */
package com.veltetro.movingrtc.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity()
class RtcState{
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert, so SQLite assigns a new rowid
     * and a new RtcState can be inserted without setting it.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Long = 0
    @ColumnInfo(name = "avg_QP")
    var avgQP: Int? = null
    @ColumnInfo(name = "download_rate_kpbs")
    var downloadRateKpbs: Int? = null
    @ColumnInfo(name = "FPS")
    var FPS:Int? = null
    @ColumnInfo(name = "IFD_ms")
    var IFDMS:Int? = null
    @ColumnInfo(name = "packet_loss_ratio")
    var packetLossRatio: Double? = null
    @ColumnInfo(name = "resolution")
    var resolution: String? = null
    @ColumnInfo(name = "RTT_ms")
    var RTTMS: Int? = null
    @ColumnInfo(name = "stutter_rate_ratio")
    var stutterRateRatio: Double? = null
    @ColumnInfo(name = "dateTime")
    var dateTime: String? = null
    @ColumnInfo(name = "upload_rate_kpbs")
    var uploadRateKpbs: Int? = null
    @ColumnInfo(name = "client")
    var client: String? = null
    @ColumnInfo(name = "game_id")
    var gameId: String? = null
    @ColumnInfo(name = "session_id")
    var sessionId: String? = null
    @ColumnInfo(name = "server_id")
    var serverId: Int = 0
    @ColumnInfo(name = "ua")
    var ua: String? = null
    @ColumnInfo(name = "user_id")
    var userId: String? = null
    @ColumnInfo(name = "yyyymm")
    var yyyymm: String? = null
    /**
     * No unique index is declared, so several rows may share a KEY. The default empty string is
     * stored as a real value, not as NULL.
     */
    @ColumnInfo(name = "KEY")
    var KEY: String = ""
    @ColumnInfo(name = "googMaxDecodeMs")
    var googMaxDecodeMs: Double? = null
    @ColumnInfo(name = "googJitterBufferMs")
    var googJitterBufferMs: Int? = null
    @ColumnInfo(name = "googNacksSent")
    var googNacksSent: Int? = null
    @ColumnInfo(name = "googRenderDelayMs")
    var googRenderDelayMs: Int? = null
    @ColumnInfo(name = "googTargetDelayMs")
    var googTargetDelayMs: Int? = null
    @ColumnInfo(name = "googDecodeMs")
    var googDecodeMs: Double? = null
    @ColumnInfo(name = "averageCacheTime")
    var averageCacheTime: Int? = null
    @ColumnInfo(name = "frameVariance")
    var frameVariance: Int? = null
    /**
     * customerId, userPaaSId, cpu_percent and temperature are non-null to match the NOT NULL
     * columns added by the 2→3 and 3→4 migrations; making them nullable would fail Room's schema
     * check after an upgrade.
     */
    @ColumnInfo(name = "customerId")
    var customerId: Int = 0
    @ColumnInfo(name = "userPaaSId")
    var userPaaSId: String = ""
    @ColumnInfo(name = "cpu_percent")
    var cpu_percent: Int = 0
    @ColumnInfo(name = "temperature")
    var temperature: Int = 0



    /**
     * KEY and userPaaSId are wrapped in single quotes so the default empty string prints as KEY=''
     * instead of vanishing.
     */
    public override fun toString(): String {
        return "RtcState(id=$id, avgQP=$avgQP, downloadRateKpbs=$downloadRateKpbs, FPS=$FPS, IFDMS=$IFDMS, packetLossRatio=$packetLossRatio, resolution=$resolution, RTTMS=$RTTMS, stutterRateRatio=$stutterRateRatio, dateTime=$dateTime, uploadRateKpbs=$uploadRateKpbs, client=$client, gameId=$gameId, sessionId=$sessionId, serverId=$serverId, ua=$ua, userId=$userId, yyyymm=$yyyymm, KEY='$KEY', googMaxDecodeMs=$googMaxDecodeMs, googJitterBufferMs=$googJitterBufferMs, googNacksSent=$googNacksSent, googRenderDelayMs=$googRenderDelayMs, googTargetDelayMs=$googTargetDelayMs, googDecodeMs=$googDecodeMs, averageCacheTime=$averageCacheTime, frameVariance=$frameVariance, customerId=$customerId, userPaaSId='$userPaaSId', cpu_percent=$cpu_percent, temperature=$temperature)"
    }


}
