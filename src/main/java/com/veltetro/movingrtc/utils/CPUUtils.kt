/*
 * Measures device load: CPU busy percentage from two samples of /proc/stat, CPU temperature from a
 * thermal zone file cached for a minute, and memory use from ActivityManager. Samples, cached
 * readings and the returned memory array live in fields of this object, so every caller shares
 * them. Once a stat read fails, canReadCpuStats turns false and both usage methods return 0
 * without reading again.
 */
package com.veltetro.movingrtc.utils

import android.app.ActivityManager
import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.delay

object CPUUtils {

    /**
     * Matches each space-prefixed run of digits, so a label such as cpu0 is skipped and only the
     * counters are taken.
     */
    private val pattern = Pattern.compile(" [0-9]+")
    /**
     * Slot 0 holds the first sample and slot 1 the second.
     */
    private val totalJiffies = LongArray(2)
    private val totalIdle = LongArray(2)
    private val result = arrayOfNulls<String>(3)
    private var lastCpuTemp = 0
    private var lastReadTime = 0L
    private const val CACHE_DURATION_MS = 60000L
    private val cpuTempFile = File("/sys/class/thermal/thermal_zone0/temp")

    /**
     * Reads the aggregate line twice, 50 ms apart, without blocking the thread, and returns the
     * non-idle share of the ticks in between; e.g. totals 1000 to 1200 and idle 800 to 950 give
     * (200 - 150) / 200 = 25.
     */
    suspend fun getCpuUsagePercent(): Int {
        if (!canReadCpuStats) return 0
        if (!readCpuStat(0)) return 0
        delay(50)
        if (!readCpuStat(1)) return 0

        val jiffiesDelta = totalJiffies[1] - totalJiffies[0]
        val idleDelta = totalIdle[1] - totalIdle[0]

        // A zero or negative delta gives 0 instead of dividing by zero.
        return if (jiffiesDelta > 0) {
            ((jiffiesDelta - idleDelta).toFloat() / jiffiesDelta * 100)
                .toInt()
                .coerceIn(0, 100)
        } else {
            0
        }
    }

    /**
     * Only set to false in this object, never back to true.
     */
    private var canReadCpuStats = true

    private fun readCpuStat(index: Int): Boolean {
        var reader: BufferedReader? = null
        try {
            // Only the first line, the aggregate cpu line, is read.
            reader = BufferedReader(FileReader(CPU_STAT_PATH), 512)
            val line = reader.readLine() ?: return false
            if (!line.startsWith("cpu")) return false
            // Drops the cpu label; the split on runs of whitespace also absorbs the double space
            // after it.
            val parts = line.split(Regex("\\s+")).drop(1)
            if (parts.size < 4) return false
            // Sums the first seven counters (user through softirq), counting unparsable fields as
            // 0; the fourth is idle.
            totalJiffies[index] = parts.take(7).sumOf { it.toLongOrNull() ?: 0L }
            totalIdle[index] = parts.getOrNull(3)?.toLongOrNull() ?: 0L
            return true
        } catch (e: Exception) {
            // Any failure disables further reads by both usage methods.
            canReadCpuStats = false
            return false
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Sums every line starting with cpu in two passes and returns the busy percentage rounded to
     * two decimals, or -100.0 when either total is zero or both are equal.
     */
    fun getCPURate(): Double {
        if (!canReadCpuStats) return 0.0
        val cpuInfos = LongArray(2)
        val cpuIdleInfos = LongArray(2)
        var cpuInfoIndex: Int
        var cpuInfoline: String?
        var cpuNum: Int
        // number of cpu lines seen in the first pass
        var cpuNumPre = 0
        var reader: BufferedReader? = null
        // The first pass reads to the end of the file; the second stops after as many cpu lines as
        // the first found.
        for (i in 0..1) {
            cpuInfos[i] = 0L
            cpuIdleInfos[i] = 0L
            cpuNum = 0
            try {
                reader = BufferedReader(FileReader("/proc/stat"), 8192)
                while (i == 0 || cpuNum < cpuNumPre) {
                    cpuInfoline = reader.readLine()
                    if (cpuInfoline == null) break
                    if (cpuInfoline.lowercase(Locale.getDefault()).startsWith("cpu")) {
                        cpuNum++
                        cpuInfoIndex = 0
                        val matcher = pattern.matcher(cpuInfoline)
                        while (matcher.find()) {
                            try {
                                val time = matcher.group(0).trim().toLong()
                                cpuInfos[i] += time
                                // The fourth counter on each line is idle time.
                                if (cpuInfoIndex == 3) {
                                    cpuIdleInfos[i] += time
                                }
                                cpuInfoIndex++
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    if (i == 0) {
                        try {
                            Thread.sleep(50)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        // Ends as the count of cpu lines, which bounds the second pass.
                        cpuNumPre = cpuNum
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                canReadCpuStats = false
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        var usage = -1.0
        if (cpuInfos[0] > 0 && cpuInfos[1] > 0 && cpuInfos[0] != cpuInfos[1]) {
            usage =
                (cpuInfos[1] - cpuIdleInfos[1] - (cpuInfos[0] - cpuIdleInfos[0])) * 1.0 / (cpuInfos[1] - cpuInfos[0])
        }
        // Rounds half-up to two places; e.g. the -1.0 fallback becomes -100.0.
        return BigDecimal(usage * 100).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * Created on the first memory call and reused afterwards.
     */
    private var info: ActivityManager.MemoryInfo? = null
    private var manager: ActivityManager? = null//获取系统内存

    /**
     * Fills and returns the shared three-slot array: used size, total size and used percent.
     */
    fun getMemeryInfo(context: Context): Array<String?> {
        if (manager == null) {
            manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
        if (info == null) {
            info = ActivityManager.MemoryInfo()
        }
        // Fills info in place with current totals.
        manager!!.getMemoryInfo(info)
        result[0] = FormatFileSize((info!!.totalMem - info!!.availMem).toDouble())//已使用内存
        result[1] = FormatFileSize(info!!.totalMem.toDouble())//总内存
        // Truncated toward zero; e.g. 3 GB available of 4 GB gives 25.
        result[2] =
            ((1 - info!!.availMem / info!!.totalMem.toDouble()) * 100).toInt().toString()//内存百分比
        return result
    }

    /**
     * Divides by powers of 1024 and appends B, K, M or G with two decimals; e.g. 1536 gives 1.50K.
     */
    private fun FormatFileSize(fileSize: Double): String {
        val df = DecimalFormat("#.00")
        val size: String
        size = if (fileSize < 1024) {
            df.format(fileSize) + "B"
        } else if (fileSize < 1048576) {
            df.format(fileSize / 1024) + "K"
        } else if (fileSize < 1073741824) {
            df.format(fileSize / 1048576) + "M"
        } else {
            df.format(fileSize / 1073741824) + "G"
        }
        return size
    }

    private const val CPU_STAT_PATH =
        "/proc/stat"
    private const val CPU_TEMP_PATH = "/sys/class/thermal/thermal_zone0/temp"

    /**
     * Converts a millidegree reading to whole degrees, e.g. 45678 to 45. If the file is missing,
     * unreadable or unparsable it returns the previous value, which starts at 0.
     */
    fun obtainCpuTemperature(): Int {
        val currentTime = System.currentTimeMillis()
        // lastReadTime starts at 0, so the first call always reads the file.
        if (currentTime - lastReadTime < CACHE_DURATION_MS) return lastCpuTemp
        if (!cpuTempFile.exists()) return lastCpuTemp

        return try {
            cpuTempFile.bufferedReader().use { reader ->
                val temp = reader.readLine()?.toFloatOrNull()?.let { (it / 1000).toInt() } ?: lastCpuTemp
                lastCpuTemp = temp
                lastReadTime = currentTime
                temp
            }
        } catch (e: Exception) {
            lastCpuTemp
        }
    }
}
