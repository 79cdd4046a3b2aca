/*
 * Lazily builds one shared Room database, file report_db, from the application context;
 * double-checked locking stops concurrent first calls from building two.
 */
package com.engine.game.report.report.cache

import android.annotation.SuppressLint
import androidx.room.Room
import com.blankj.utilcode.util.Utils

@SuppressLint("StaticFieldLeak")
object ReportDBProvider {

    /**
     * Volatile so the unlocked null check sees the write made inside the lock.
     */
    @Volatile
    private var instance: ReportDB? = null

    fun getDatabase(): ReportDB {
        return if (instance == null) {
            synchronized(this) {
                instance ?: Room.databaseBuilder(Utils.getApp().applicationContext, ReportDB::class.java, "report_db")
                    .build().also {
                        instance = it
                    }
            }
        } else {
            instance!!
        }
    }

}
