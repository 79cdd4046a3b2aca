/*
 * Room database holding the SpeedTurn and SpeedState tables and handing out their DAOs.
 * getInstance builds it on first call under a class lock, and later calls return that same object.
 */
package com.veltetro.movingrtc.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [SpeedTurn::class, SpeedState::class], version = 1, exportSchema = false)
abstract class SpeedTurnDatabase : RoomDatabase() {
    abstract fun speedTurnDao(): SpeedTurnDao?
    abstract fun speedStateDao(): SpeedStateDao?

    companion object {
        private const val DATABASE_NAME = "db_SPEED"
        // Volatile so a thread that skips the lock still sees a fully built instance.
        @Volatile
        private var sInstance: SpeedTurnDatabase? = null
        fun getInstance(context: Context): SpeedTurnDatabase? {
            if (sInstance == null) {
                synchronized(SpeedTurnDatabase::class.java) {
                    // Checked again inside the lock because another thread may have built the
                    // database while this one waited.
                    if (sInstance == null) {
                        // The application context keeps the long-lived singleton from holding on
                        // to an Activity.
                        sInstance = buildDatabase(context.applicationContext)
                    }
                }
            }
            return sInstance
        }

        private fun buildDatabase(context: Context): SpeedTurnDatabase {
            return Room.databaseBuilder(context, SpeedTurnDatabase::class.java, DATABASE_NAME)
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .build()
        }
    }
}
