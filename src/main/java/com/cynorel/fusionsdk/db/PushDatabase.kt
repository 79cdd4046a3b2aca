/*
 * Holds one Room database, "db_push", with a single PushState table; GameStatus columns are stored
 * as their enum names through GameStatusConverter. Callers get the database from getInstance,
 * which builds it once and then returns the same object, and reach the table through pushStateDao.
 */
package com.cynorel.fusionsdk.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [PushState::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(GameStatusConverter::class)
abstract class PushDatabase : RoomDatabase() {

    /**
     * The return type is nullable, so every caller has to handle null even though Room generates
     * this method.
     */
    abstract fun pushStateDao(): PushStateDao?

    companion object {
        private const val DATABASE_NAME = "db_push"

        // @Volatile lets threads that read sInstance outside the lock, in the first check, see the
        // fully built instance.
        @Volatile
        private var sInstance: PushDatabase? = null

        /**
         * Get the singleton instance of the database
         */
        fun getInstance(context: Context): PushDatabase? {
            if (sInstance == null) {
                synchronized(PushDatabase::class.java) {
                    // Second check: another thread may have built the instance while this one
                    // waited for the lock, and skipping this check would create a second database
                    // object.
                    if (sInstance == null) {
                        // Passing the application context keeps this long-lived singleton from
                        // holding on to a shorter-lived context.
                        sInstance = buildDatabase(context.applicationContext)
                    }
                }
            }
            return sInstance
        }

        private fun buildDatabase(context: Context): PushDatabase {
            return Room.databaseBuilder(
                context,
                PushDatabase::class.java,
                DATABASE_NAME
            )
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .build()
        }
    }
}
