/*
 * Persists the last measured bandwidth in private preferences, together with the time of
 * measurement and a description of the active network. The stored value is served back only while
 * it is recent and the network description still matches.
 */
package com.quavino.gaming.hex

import android.content.Context

object SpeedTestCache {
    private val prefs =
        AppContext.get().getSharedPreferences("speed_test", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBandwidth(): Long {
        return prefs.getLong("bandwidth", 0)
    }

    @JvmStatic
    fun saveBandwidth(bandWidth: Long) {
        prefs.edit()
            .putLong("bandwidth", bandWidth)
            .putLong("test_time", System.currentTimeMillis())
            .putString("network", getNetworkDescription())
            .apply()
    }

    private fun getNetworkDescription(): String {
        val info = NetworkHelper.getNetworkInfo()

        return if (info == null) {
            ""
        } else {
            // Formatted as the type name followed by the subtype name in brackets, with null names
            // becoming empty.
            String.format("%s[%s]", info.typeName ?: "", info.subtypeName ?: "")
        }
    }

    @JvmStatic
    fun getCachedBandwidth(): Long {
        val cachedNetwork = prefs.getString("network", "")
        if (cachedNetwork != getNetworkDescription()) {

            //换了网络之后不要
            return 0
        }

        //6小时之内，不需要重新测速
        val diff = Math.abs(System.currentTimeMillis() - prefs.getLong("test_time", 0))
        // Six hours is 21,600,000 ms. Taking the absolute value also counts a stored time in the
        // future by its distance, and a missing time of 0 makes the difference large enough that 0
        // is returned.
        if (diff <= 1000 * 60 * 60 * 6) {

            return getBandwidth()
        }

        return 0
    }
}
