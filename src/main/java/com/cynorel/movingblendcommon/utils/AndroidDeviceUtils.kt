/*
 * Builds session identifiers of the form PREFIX-millis-random, where the prefix is the last
 * segment of a package name in upper case. It also builds random alphanumeric strings. A shared
 * instance is obtained through the companion's service property.
 */
package com.cynorel.movingblendcommon.utils

import com.veltetro.movingrtc.utils.Singleton

class AndroidDeviceUtils {


    /**
     * Example: "com.example.app" gives "APP-<millis>-<16 chars>". A name with no dot, or one
     * ending in a dot, is uppercased whole.
     */
    fun generateSessionId(packageName: String): String {
        val timestamp = System.currentTimeMillis()

        var rnd = this.generateRandomChars(16)

        var prefix = "paas"

        try {
            var lastDotIndex = packageName.lastIndexOf(".")
            prefix = packageName

            if(lastDotIndex >= 0 && lastDotIndex < prefix.length - 1) {
                prefix = prefix.substring(lastDotIndex + 1)
            }

            prefix = prefix.uppercase()
        }catch (e: java.lang.Exception) {
            prefix = "paas"
        }

        return "$prefix-$timestamp-$rnd"
    }


    fun generateRandomChars(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        var sb = StringBuilder()
        for (i in 0 until length) {
            // Math.random() is always below 1, so the index stays within 0..61 of the 62
            // characters.
            sb.append(chars[(Math.random() * chars.length).toInt()])
        }
        return sb.toString()
    }

    companion object {

        private val androidDeviceUtilsSingleton = object : Singleton<AndroidDeviceUtils>() {
            override fun create(): AndroidDeviceUtils {
                return AndroidDeviceUtils()
            }
        }

        val service : AndroidDeviceUtils?
            get() = androidDeviceUtilsSingleton.get()

    }
}
