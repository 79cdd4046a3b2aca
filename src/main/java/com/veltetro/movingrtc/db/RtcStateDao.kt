package com.veltetro.movingrtc.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface RtcStateDao {
    /**
     * The default conflict strategy is ABORT.
     */
    @Insert
    fun insertAll(vararg states: RtcState)

    @Query("SELECT * FROM rtcState")
    fun getAll(): List<RtcState>

    @Query("SELECT COUNT(*) FROM rtcState")
    fun getRowCount(): Int

    /**
     * KEY is quoted with backticks because it is an SQL keyword. If several rows share a KEY, only
     * the first one read is returned. With no row for the KEY it returns null.
     */
    @Query("SELECT * FROM rtcState WHERE `KEY` IN (:KEY)")
    fun queryIndividualData(KEY: String): RtcState?

    @Delete
    fun delete(state: RtcState)

    @Query("DELETE FROM rtcState")
    fun deleteAll()

}
