/*
 * Room data access for SpeedTurn rows: single inserts that replace on key conflict, single
 * deletes, a full read, a full wipe and a row count.
 */
package com.veltetro.movingrtc.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SpeedTurnDao {
    // If duplicate is found, replace it with the new one
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(speedTurn: SpeedTurn)

    /**
     * Matches the row by its primary key, so an entity whose id was never assigned removes
     * nothing.
     */
    @Delete
    fun delete(speedTurn: SpeedTurn)

    @get:Query("SELECT * FROM SpeedTurn")
    val all: List<SpeedTurn>

    @Query("DELETE FROM SpeedTurn")
    fun deleteAll()

    @get:Query("SELECT COUNT(*) FROM SpeedTurn")
    val rowCount: Int
}
