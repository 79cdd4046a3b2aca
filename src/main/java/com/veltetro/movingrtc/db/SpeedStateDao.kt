package com.veltetro.movingrtc.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SpeedStateDao {
    /**
     * The default ABORT strategy throws on an id that already exists.
     */
    @Insert
    fun insertAll(speedState: SpeedState)

    /**
     * Returns a single object, not a list, so only the first row is read. With no row it returns
     * null.
     */
    @Query("SELECT * FROM speedState")
    fun getAll(): SpeedState?

    @Query("SELECT COUNT(*) FROM speedState")
    fun getRowCount(): Int

    /**
     * Matches rows by primary key. If no row has that id, nothing changes.
     */
    @Update
    fun update(speedState: SpeedState)

    @Delete
    fun delete(speedState: SpeedState)

    @Query("DELETE FROM speedState")
    fun deleteAll()
}
