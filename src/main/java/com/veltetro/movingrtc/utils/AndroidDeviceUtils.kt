/*
 * Builds session identifiers from the last segment of a package name, the current millisecond time
 * and random letters and digits drawn from a SecureRandom owned by each instance. The companion
 * hands out one shared instance through a Singleton holder whose get result may be null.
 */
package com.veltetro.movingrtc.utils

import java.security.SecureRandom
import java.util.Locale

class AndroidDeviceUtils {

    private val secureRandom = SecureRandom()

    fun generateSessionId(packageName: String): String {
        val start = System.currentTimeMillis()
        val random = generateRandomChars(16)
        // If shaping the name throws, the identifier keeps the same time and random parts but uses
        // the fixed paas prefix.
        return try {
            var pkg = packageName
            val lastDotIndex = pkg.lastIndexOf(".")
            // Takes only the text after the last dot, unless there is no dot or the name ends with
            // one; e.g. com.veltetro.movingrtc gives MOVINGRTC-<millis>-<16 chars>.
            if (lastDotIndex >= 0 && lastDotIndex < pkg.length - 1) {
                pkg = pkg.substring(lastDotIndex + 1)
            }
            "${pkg.uppercase(Locale.getDefault())}-$start-$random"
        } catch (e: Exception) {
            "paas-$start-$random"
        }
    }

    /**
     * Each of the len characters is picked independently and uniformly from 62 letters and digits;
     * a len of zero gives an empty string.
     */
    fun generateRandomChars(len: Int): String {
        val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val sb = StringBuilder()
        for (i in 0 until len) {
            val number = secureRandom.nextInt(str.length)
            sb.append(str[number])
        }
        return sb.toString()
    }

    companion object {

        private val androidDeviceUtilsSingleton: Singleton<AndroidDeviceUtils> =
            object : Singleton<AndroidDeviceUtils>() {
                override fun create(): AndroidDeviceUtils {
                    return AndroidDeviceUtils()
                }
            }

        fun getService(): AndroidDeviceUtils? {
            return androidDeviceUtilsSingleton.get()
        }
    }

}
