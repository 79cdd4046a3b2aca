/*
 * Room database at schema version 1 storing ReportEntity rows, reached through ReportDao.
 */
package com.engine.game.report.report.cache

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ReportEntity::class], version = 1, exportSchema = false
)
abstract class ReportDB : RoomDatabase() {
    abstract fun reportDao(): ReportDao
}
