/*
 * Reads and writes PushState rows through suspend inserts, updates and deletes, and through
 * queries that return either a Flow or a plain list. Both insert methods use REPLACE, so they add
 * a row or overwrite the row with the same sessionId. The status-filtered queries return every row
 * whose gameState differs from the given value, which lets rows in one state, such as REPORTING,
 * be left out. Flow queries emit again whenever the table changes. The plain-list queries block
 * the calling thread.
 */
package com.cynorel.fusionsdk.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * 数据访问对象，用于操作PushState实体在数据库中的增删改查操作
 * 使用Kotlin协程和Flow来处理异步操作
 */
@Dao
interface PushStateDao {

    /**
     * 插入一条游戏状态记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPushState(pushState: PushState): Long

    /**
     * 使用Kotlin协程插入一条游戏状态记录，失败时返回-1
     */
    @Transaction
    suspend fun insertPushStateSuspend(pushState: PushState): Long {
        // Stays at -1 unless insertPushState returns normally, in which case it holds the row id
        // that Room reports.
        var success = -1L
        try {
            success = insertPushState(pushState)
        } catch (e: Exception) {
            // The exception is printed and then swallowed, so a caller learns of a failure only
            // from the -1 result.
            e.printStackTrace()
        }
        return success
    }

    /**
     * 批量插入游戏状态记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPushStates(pushStates: List<PushState>): List<Long>

    /**
     * 更新一条游戏状态记录
     */
    @Update
    suspend fun updatePushState(pushState: PushState): Int

    /**
     * 根据sessionId删除一条游戏状态记录
     */
    @Delete
    suspend fun deletePushState(pushState: PushState): Int

    /**
     * 根据sessionId删除一条游戏状态记录
     */
    @Query("DELETE FROM PushState WHERE sessionId = :sessionId")
    suspend fun deleteBySessionId(sessionId: String): Int

    /**
     * Room expands the list into one bound parameter per element. The result is the number of rows
     * deleted, which can be fewer than the list size if some ids have no row.
     */
    @Query("DELETE FROM PushState WHERE sessionId IN (:sessionIds)")
    suspend fun deleteBySessionIds(sessionIds: List<String>): Int

    /**
     * 删除所有游戏状态记录
     */
    @Query("DELETE FROM PushState")
    suspend fun deleteAllPushStates()

    /**
     * 通过Kotlin Flow观察状态不为reportingStatus的游戏状态变化
     */
    @Query("SELECT * FROM PushState WHERE gameState != :reportingStatus")
    fun getAllPushStatesFlow(reportingStatus: GameStatus): Flow<List<PushState>>


    /**
     * 通过Java直接获取状态不为reportingStatus的游戏状态
     */
    @Query("SELECT * FROM PushState WHERE gameState != :reportingStatus")
    fun getAllPushStatesList(reportingStatus: GameStatus): List<PushState>

    /**
     * 通过Java直接获取所有游戏状态
     */
    @Query("SELECT * FROM PushState")
    fun getAllPushStatesList(): List<PushState>

    /**
     * 通过Flow观察所有游戏状态变化
     */
    @Query("SELECT * FROM PushState")
    fun getAllPushStates(): Flow<List<PushState>>

    /**
     * 统计游戏状态记录总数
     */
    @Query("SELECT COUNT(*) FROM PushState")
    fun countPushStates(): Flow<Int>

    /**
     * 只更新指定sessionId的游戏状态
     */
    @Query("UPDATE PushState SET gameState = :gameState WHERE sessionId = :sessionId")
    suspend fun updateGameState(sessionId: String, gameState: GameStatus): Int

    /**
     * 更新游戏结束状态
     */
    @Query(
        "UPDATE PushState " +
                "SET game_end_code = :gameEndCode, " +
                "game_end_message = :gameEndMessage, " +
                "gameState = :gameState " +
                "WHERE sessionId = :sessionId"
    )
    /**
     * Sets the end code, the end message and the state in one statement. A null argument writes
     * NULL to its column. The result is the number of rows changed, which is 0 when no row has
     * this sessionId.
     */
    suspend fun updateGameEndData(
        sessionId: String,
        gameEndCode: String?,
        gameEndMessage: String?,
        gameState: GameStatus
    ): Int
}
