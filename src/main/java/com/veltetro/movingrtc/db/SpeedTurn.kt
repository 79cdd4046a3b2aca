/*
 * Room entity for the SpeedTurn table: each row holds one server's addresses, login, datacenter
 * and provider labels, and its measured test cost, latency, loss and connection cost.
 */
package com.veltetro.movingrtc.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "SpeedTurn", indices = [Index(value = ["id"], unique = true)])
class SpeedTurn {
    /**
     * An id of 0 on insert lets Room assign the next rowid; a nonzero id is kept as given, so the
     * REPLACE insert in SpeedTurnDao overwrites that row.
     */
    @field:PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @field:ColumnInfo(name = "keyId")
    var keyId: Int? = null

    @field:ColumnInfo(name = "url")
    var url: String? = null

    @field:ColumnInfo(name = "agentUrl")
    var agentUrl: String? = null

    @field:ColumnInfo(name = "username")
    var username: String? = null

    @field:ColumnInfo(name = "password")
    var password: String? = null

    @field:ColumnInfo(name = "datacenterId")
    var datacenterId: String? = null

    @field:ColumnInfo(name = "provider")
    var provider: String? = null

    @field:ColumnInfo(name = "datacenterDisplayName")
    var datacenterDisplayName: String? = null

    /**
     * Starts at -1, unlike the other measurements, so an unset test cost can be told apart from a
     * cost of zero.
     */
    @field:ColumnInfo(name = "speedTestCost")
    var speedTestCost: Long = -1L

    @field:ColumnInfo(name = "latency")
    var latency: Int = 0

    @field:ColumnInfo(name = "loss")
    var loss: Int = 0

    @field:ColumnInfo(name = "connectionCost")
    var connectionCost: Int = 0

    override fun toString(): String {
        return "SpeedTurn(id=$id, keyId=$keyId, url=$url, agentUrl=$agentUrl, username=$username, password=$password, datacenterId=$datacenterId, provider=$provider, datacenterDisplayName=$datacenterDisplayName, speedTestCost=$speedTestCost, latency=$latency, loss=$loss, connectionCost=$connectionCost)"
    }
}
