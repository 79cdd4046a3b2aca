/*
 * Keeps a Long per URL string in a private SharedPreferences file named content_length_file,
 * reopening that file through AppContext on every read, write or removal.
 */
package com.quavino.gaming.hex

import android.content.Context

object ContentLengthCache {
    fun getLength(url: String): Long {
        val sharedPreferences =
            AppContext.getApp().getSharedPreferences("content_length_file", Context.MODE_PRIVATE)
        // A URL that was never stored, or has been removed, reads back as 0.
        return sharedPreferences.getLong(url, 0L)
    }

    fun putLength(url: String, length: Long) {
        val sharedPreferences =
            AppContext.getApp().getSharedPreferences("content_length_file", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong(url, length)
        // apply queues the write in the background, so a failed disk write is not reported here.
        editor.apply()
    }

    fun removeLength(url: String) {
        val sharedPreferences =
            AppContext.getApp().getSharedPreferences("content_length_file", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(url)
        editor.apply()
    }
}
