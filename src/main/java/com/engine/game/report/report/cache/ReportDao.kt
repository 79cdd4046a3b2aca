/*
 * Room queries for a report queue: rows are inserted, read oldest-first by status, marked by id
 * range so they are not read again, then deleted by range.
 */
package com.engine.game.report.report.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ReportDao {

    @Insert
    suspend fun insert(m: ReportEntity): Long

    @Insert
    suspend fun inserts(list: List<ReportEntity>): List<Long>

    @Query("SELECT COUNT(*) FROM reportEntity")
    suspend fun getCount(): Long

    //更新将要处理一批的数据的状态，让他们不能再被取到
    @Query("UPDATE reportEntity SET status = :newStatus WHERE id BETWEEN :startId AND :endId")
    suspend fun updateStatusInRange(newStatus: Int, startId: Int, endId: Int)

    //从数据库中获取指定数量的数据
    @Query("SELECT * FROM reportEntity WHERE status = :status ORDER BY id ASC LIMIT :limit")
    suspend fun getLastList(status: Int, limit: Int): List<ReportEntity>

    //删除已经处理了一批的数据
    @Query("DELETE FROM reportEntity WHERE id BETWEEN :startId AND :endId")
    suspend fun deleteInRange(startId: Int, endId: Int)


    /**
     * Puts every row back to status 0, including rows marked in progress, so they can be fetched
     * again.
     */
    @Query("UPDATE reportEntity SET status = 0")
    suspend fun reset()

    @Query("DELETE FROM reportEntity")
    suspend fun clearAll()
}
