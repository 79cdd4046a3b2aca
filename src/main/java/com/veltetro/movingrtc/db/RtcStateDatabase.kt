/*
 * Room database holding only the RtcState table at schema version 4, handed out as one lazily
 * built instance through getInstance. A file at an older version is upgraded step by step through
 * the 1→2, 2→3 and 3→4 migrations. Each migration only adds columns with ALTER TABLE, so stored
 * rows are kept. Callers reach the table through rtcStateDao on that instance.
 */
package com.veltetro.movingrtc.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising version needs a matching Migration added in buildDatabase. With no path from the file's
 * version, Room throws on open, since no destructive fallback is set.
 */
@Database(entities = [RtcState::class], version = 4, exportSchema = false)
abstract class RtcStateDatabase : RoomDatabase() {

    abstract fun rtcStateDao(): RtcStateDao?

    companion object {

        private const val DATABASE_NAME = "db_RTCSTATE"

        // Volatile makes a built instance visible to other threads. The second null check inside
        // synchronized stops two threads from both building it.
        @Volatile
        private var sInstance: RtcStateDatabase? = null

        fun getInstance(context: Context): RtcStateDatabase? {
            if (sInstance == null) {
                synchronized(RtcStateDatabase::class.java) {
                    if (sInstance == null) {
                        // applicationContext keeps the long-lived instance from holding on to an
                        // Activity.
                        sInstance = buildDatabase(context.applicationContext)
                    }
                }
            }
            return sInstance
        }

        private fun buildDatabase(appContext: Context): RtcStateDatabase {
            return Room.databaseBuilder(appContext, RtcStateDatabase::class.java, DATABASE_NAME)
                .addCallback(object : Callback() {
                    // Runs only when the database file is first created, not on upgrade.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // do nothing
                        super.onCreate(db)
                    }
                })
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .build()
        }

        // These columns are nullable with no default, so existing rows read as null in the
        // matching RtcState fields.
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googMaxDecodeMs' REAL")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googJitterBufferMs' INTEGER")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googNacksSent' INTEGER")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googRenderDelayMs' INTEGER")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googTargetDelayMs' INTEGER")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'googDecodeMs' REAL")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'averageCacheTime' INTEGER")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'frameVariance' INTEGER")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column to an existing table; old rows
                // get 0 and an empty string.
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'customerId' INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'userPaaSId' TEXT DEFAULT '' NOT NULL")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'cpu_percent' INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE 'RtcState' ADD COLUMN 'temperature' INTEGER DEFAULT 0 NOT NULL")
            }
        }
    }
}
