/*
 * Plays one-shot rumble on an input device by id from IO coroutines, and dumps logcat when the
 * system service has died. vibrateGamepad throttles per id, then gets a Vibrator from
 * getGamepadVibrator, which caches lookups per id. A failure drops that id's cache entry, and a
 * DeadSystemException calls saveSystemLogOncePerDay, which skips work if a date file already holds
 * today's date. notifyUSBManagerSetChanged clears both maps, so the next call looks the device up
 * again.
 */
package com.veltetro.movingrtc.Default.xbox.vibration

import android.content.Context
import android.hardware.input.InputManager
import android.os.DeadSystemException
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.InputDevice

import com.veltetro.movingrtc.utils.LogUtil

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GamepadVibrationHelper(private val context: Context) {
    internal val TAG = GamepadVibrationHelper::class.java.name
    /**
     * Every vibrate request and log dump is launched on this IO scope, so callers never wait on
     * device lookup or file writes.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Call when connected devices change; because the throttle times are cleared too, the next
     * vibrate for any id goes through at once.
     */
    public fun notifyUSBManagerSetChanged() {
        vibratorCache.clear()
        lastVibrationTimeMap.clear()
        executeAdb = ""
        state = null
    }


    private val vibratorCache = Collections.synchronizedMap(mutableMapOf<Int, Vibrator?>())
    /**
     * Wall-clock time of the last accepted request per device id, used by the 400 ms throttle.
     */
    private val lastVibrationTimeMap = Collections.synchronizedMap(mutableMapOf<Int, Long>())

    fun vibrateGamepad(gamepadId: Int, duration: Long, strength: Int) {
        val currentTime = System.currentTimeMillis()
        val lastVibrationTime = lastVibrationTimeMap[gamepadId] ?: 0L

        // Requests within 400 ms of the last accepted one are dropped: with the last at 1000, a
        // call at 1300 returns, while one at 1400 goes on. A first call sees 0 and passes.
        if (currentTime - lastVibrationTime < 400) {
            return
        }

        // The time is stamped before the coroutine runs, so a request that later fails or has a
        // rejected strength still starts the window.
        lastVibrationTimeMap[gamepadId] = currentTime

        coroutineScope.launch {
            try {
                getGamepadVibrator(gamepadId)?.apply {
                    // Strengths outside 20..255 are ignored without a log; 255 is the highest
                    // amplitude createOneShot accepts.
                    if (strength in 20..255) {
                        vibrate(VibrationEffect.createOneShot(duration, strength))
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "系统已不可用，无法震动手柄：${e.message}")
                // Dropping the entry makes the next call fetch the device again instead of reusing
                // a Vibrator tied to a dead service.
                vibratorCache.remove(gamepadId)
                if (e is DeadSystemException) {
                    saveSystemLogOncePerDay(context)
                }
            }
        }
    }

    private fun saveSystemLogOncePerDay(context: Context) {
        val logDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "logs")
        if (!logDir.exists()) logDir.mkdirs()

        val logFile = File(logDir, "system_log.txt")
        val lastDateFile = File(logDir, "log_last_date.txt")
        val lastCrashFile = File(logDir, "last_crash_flag.txt")

        // 今天已记录过则不再记录
        if (lastDateFile.exists() && lastDateFile.readText().trim() == getTodayDate()) return

        // The date file is written only after the dump finishes, so a dump that throws IOException
        // is tried again on the next dead-system error.
        coroutineScope.launch {
            try {
                // With -d, logcat prints the current buffer and exits, so readLine reaches null
                // instead of blocking.
                val process = Runtime.getRuntime().exec("logcat -d")
                try {
                    BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                        PrintWriter(logFile.bufferedWriter(Charsets.UTF_8)).use { writer ->

                            val maxSize = 7 * 1024 * 1024 // 7MB 限制
                            var writtenBytes = 0L

                            while (true) {
                                val line = reader.readLine() ?: break
                                // Counts UTF-8 bytes plus one for the newline, and the line that
                                // would cross 7 MB is not written: 7,340,000 plus a 40-byte line
                                // (41) exceeds 7,340,032 and stops.
                                writtenBytes += line.toByteArray(Charsets.UTF_8).size + 1
                                if (writtenBytes > maxSize) break
                                writer.println(line)
                            }

                            writer.flush()
                        }
                    }
                } finally {
                    // This also ends logcat when reading stopped at the size cap before its output
                    // ran out.
                    process.destroy()
                }

                lastDateFile.writeText(getTodayDate())
                lastCrashFile.writeText("crash_logged")
                LogUtil.d(TAG, "日志记录完成（最多7MB）：${logFile.absolutePath}")
            } catch (e: IOException) {
                LogUtil.e(TAG, "日志记录失败：${e.message}")
            }
        }
    }

    private fun getTodayDate(): String {
        // Uses the default locale and time zone, so "today" is the device's local date, and the
        // same format is both written and compared.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private fun getGamepadVibrator(gamepadId: Int): Vibrator? {
        return vibratorCache[gamepadId] ?: run {
            // The InputManager is fetched once and kept in the field for later lookups.
            inputManager ?: run {
                context.getSystemService(Context.INPUT_SERVICE).let {
                    inputManager = it as InputManager
                }
            }
            inputManager.run {
                // A device id that is not connected, or a device without a vibrator, yields null.
                this?.getInputDevice(gamepadId).let {
                    val vibrator: Vibrator?
                    if (it != null && it.vibrator.hasVibrator()) {
                        vibrator = it.vibrator
                    } else {
                        Log.e(TAG, " null   ")
                        vibrator = null
                    }
                    // Null is stored too, but the ?: above treats a stored null as absent, so
                    // those ids are looked up again on every call.
                    vibratorCache[gamepadId] = vibrator
                    vibrator
                }
            }
        }
    }

    /**
     * Volatile so that a value set by one IO coroutine is seen by the others.
     */
    @Volatile
    private var inputManager: InputManager? = null
    private var executeAdb: String = ""
    /**
     * Reset to null by notifyUSBManagerSetChanged.
     */
    public var state: Boolean? = null
}
