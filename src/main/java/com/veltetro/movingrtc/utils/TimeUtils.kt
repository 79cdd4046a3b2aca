/*
 * Wraps SystemClock.elapsedRealtime behind an instance reached through the companion's service
 * property, which reads from a Singleton whose create method builds a new TimeUtils.
 */
package com.veltetro.movingrtc.utils

import android.os.SystemClock

class TimeUtils {
    companion object {
        private val jsonUtilsUtilsSingleton: Singleton<TimeUtils> =
            object : Singleton<TimeUtils>() {
                override fun create(): TimeUtils {
                    return TimeUtils()
                }
            }

        val service: TimeUtils?
            get() = jsonUtilsUtilsSingleton.get()
    }

    fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
