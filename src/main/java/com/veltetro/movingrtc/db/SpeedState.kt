/*
 * Room entity for the speedState table, keyed by a caller-supplied id. expirationTime and
 * expectCount start at -1; speedState and actualCount start at 0.
 */
package com.veltetro.movingrtc.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity()
class SpeedState {
    /**
     * The id is not generated, so inserting a second row with the same id, such as the default 0,
     * fails on the primary key.
     */
    @PrimaryKey(autoGenerate = false)
    var id: Long = 0
    @ColumnInfo(name = "dataCreationTime")
    var dataCreationTime: Long? = null
    @ColumnInfo(name = "expirationTime")
    var expirationTime: Long = -1
    @ColumnInfo(name = "speedState")
    var speedState: Int = 0
    @ColumnInfo(name = "expectCount")
    var expectCount: Int = -1
    @ColumnInfo(name = "actualCount")
    var actualCount: Int = 0

    override fun toString(): String {
        return "SpeedState(id=$id, dataCreationTime=$dataCreationTime, expirationTime=$expirationTime, speedState=$speedState, expectCount=$expectCount, actualCount=$actualCount)"
    }


}
