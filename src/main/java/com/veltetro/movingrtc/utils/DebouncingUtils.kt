/*
 * Throttles repeated clicks by comparing the wall-clock time with one shared last-click timestamp.
 * Both overloads read and write that same field, so a call to one changes the next answer of the
 * other.
 */
package com.veltetro.movingrtc.utils

class DebouncingUtils {

    companion object {
        private const val TAG = "ClickUtils"

        /**
         * 最近一次点击的时间
         */
        private var lastClickTime: Long = 0

        /**
         * 最短间隔时间
         */
        private const val SPACE_TIME = 6000

        /**
         * @return 当点击过快时（两次点击在 [SPACE_TIME] 毫秒内），返回 true
         */
        @Synchronized
        @JvmStatic
        fun isDoubleClick(): Boolean {
            var doubleClick = false
            val currentClickTime = System.currentTimeMillis()
            // Strictly greater, so a click exactly 6000 ms later still counts as a double click; a
            // suppressed click leaves the timestamp alone.
            if (currentClickTime - lastClickTime > SPACE_TIME) {
                lastClickTime = currentClickTime
            } else {
                doubleClick = true
            }
            return doubleClick
        }

        /**
         * @param spaceTime 时间间隔
         * @return 当点击过快时（两次点击在 [spaceTime] 毫秒内），返回 true
         */
        @Synchronized
        @JvmStatic
        fun isDoubleClick(spaceTime: Long): Boolean {
            var doubleClick = false
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime <= spaceTime) {
                doubleClick = true
            }
            // Every call resets the timestamp here, so with spaceTime 500, taps every 400 ms are
            // all reported as double clicks.
            lastClickTime = currentClickTime
            return doubleClick
        }
    }
}
