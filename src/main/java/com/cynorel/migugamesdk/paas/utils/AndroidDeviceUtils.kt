/*
 * Builds session identifiers of the form APPID-millis-random, where APPID comes from the package
 * name and the random part is drawn from SecureRandom. A single shared instance is exposed through
 * the companion's service property.
 */
package com.cynorel.migugamesdk.paas.utils

import com.veltetro.movingrtc.utils.Singleton
import java.security.SecureRandom
import java.util.Locale

class AndroidDeviceUtils {

    private val secureRandom = SecureRandom()

    fun generateSessionId(packageName: String): String {
        val time = System.currentTimeMillis()
        val chars = generateRandomChars(16)
        val randomChars = chars
        var appId = "paas"
        try {
            val lastDotIndex = packageName.lastIndexOf(".")
            // Keeps the part after the last dot, so "com.example.game" gives "game". With no dot,
            // or with a dot as the final character, the whole name is kept.
            if (lastDotIndex >= 0 && lastDotIndex < packageName.length - 1) {
                appId = packageName.substring(lastDotIndex + 1)
            } else {
                appId = packageName
            }
            // Uppercases with the default locale, so "game" becomes "GAME" and the returned id
            // reads "GAME-<millis>-<16 chars>".
            appId = appId.uppercase(Locale.getDefault())

        } catch (e: Exception) {
            appId = "paas"
        }
        return "$appId-$time-$randomChars"
    }

    fun generateRandomChars(count: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return StringBuilder().apply {
            repeat(count) {
                // Each character is picked uniformly from the 62-symbol alphabet, and a count of
                // zero or less yields an empty string.
                append(chars[secureRandom.nextInt(chars.length)])
            }
        }.toString()
    }

    companion object {
        private val androidDeviceUtilsSingleton = object : Singleton<AndroidDeviceUtils>() {
            override fun create(): AndroidDeviceUtils {
                return AndroidDeviceUtils()
            }
        }

        /**
         * Nullable because it returns whatever the Singleton's get yields.
         */
        val service: AndroidDeviceUtils?
            get() = androidDeviceUtilsSingleton.get()
    }
}
