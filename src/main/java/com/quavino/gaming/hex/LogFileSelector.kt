package com.quavino.gaming.hex

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Selects the xlog chunks between two times and copies them into temporary log files.
 */
internal class LogFileSelector {

    companion object {
        private const val TAG = "XLogFileUtil"

        /**
         * @return path of the temporary log file holding the chunks within [fromHour, toHour], or empty if none.
         */
        private fun writeSelectedChunks(
            path: String,
            fromHour: Int,
            toHour: Int
        ): String {
            // Start above any offset and end at 0, so the check below fails when no chunk matches.
            var selectStart = Long.MAX_VALUE
            var selectEnd: Long = 0
            for (chunk in ParsePtsLog.doReadLogFromFile(path)) {
                val version = chunk.version.toLong()
                val flag = chunk.flags.toLong()
                //when log hour in select range we add it to select log.
                Logger.verboseTagged(
                    TAG,
                    "offset ${chunk.sequence}, length ${chunk.status + chunk.length + 1} startHour $version," +
                            " endHour $flag"
                )
                // A chunk is kept only when fromHour <= version <= flag <= toHour, so its whole
                // span must lie inside the range.
                if (fromHour <= version && flag >= version && flag <= toHour) {
                    Logger.verboseTagged(
                        TAG,
                        "select chunk ${chunk.commandId}, offset ${chunk.sequence}"
                    )
                    // The start is the smallest matching offset. The end is overwritten each time,
                    // so it comes from the last match in read order.
                    if (chunk.sequence < selectStart) {
                        selectStart = chunk.sequence.toLong()
                    }
                    // End offset of the chunk. For example, sequence 100, status 10 and length 50
                    // give 161.
                    selectEnd = chunk.sequence + chunk.status + chunk.length + 1L
                }
            }
            Logger.infoTagged(TAG, "select [$selectStart - $selectEnd] from $path")
            // If nothing was selected, no temporary file is written and "" is returned.
            if (selectEnd > selectStart) {
                val sourceFile = File(path)
                val sourceFileName = sourceFile.name
                //if no '.' in name, substringBeforeLast keeps the whole name.
                val targetFileName = sourceFileName.substringBeforeLast('.') + "_tmp.xlog"
                // The temporary file sits beside the source. FileOutputStream truncates it, so an
                // earlier copy is replaced.
                val targetFile = File(sourceFile.parentFile, targetFileName)
                Logger.infoTagged(TAG, "write select log to ${targetFile.absolutePath}")
                if (!targetFile.exists()) {
                    targetFile.createNewFile()
                }
                FileInputStream(sourceFile).channel.use { input ->
                    FileOutputStream(targetFile).channel.use { output ->
                        input.transferTo(selectStart, selectEnd - selectStart + 1, output)
                    }
                }
                return targetFile.absolutePath
            }
            return ""
        }

        /**
         * Returns an empty array when logDir is not a directory.
         */
        private fun listLogFiles(logDir: String, startDay: String, endDay: String): Array<String> {
            val localLogDir = File(logDir)
            return if (!localLogDir.isDirectory || !localLogDir.exists()) {
                arrayOf()
            } else {
                val files = localLogDir.listFiles(FilenameFilter { parent, name ->
                    //only files directly under the log dir whose day part is within [startDay, endDay]
                    if (parent.absolutePath == localLogDir.absolutePath) {
                        // The day is the text between the last '_' and the first '.'. A name
                        // without '_' starts at index 0.
                        val start = name.lastIndexOf('_') + 1
                        // With no '.', end is -1 and below start, so the file is rejected.
                        val end = name.indexOf('.')
                        if (end >= start) {
                            val day = name.substring(start, end)
                            //days are yyyyMMdd strings, so string order is date order.
                            if (day >= startDay && day <= endDay) {
                                return@FilenameFilter true
                            }
                        }
                    }
                    false
                })
                val logList = files.map { it.absolutePath }
                logList.toTypedArray()
            }
        }

        //startTime & endTime unit: second
        @JvmStatic
        fun selectLogFiles(logDir: String, startTime: Long, endTime: Long): ArrayList<String> {
            //convert seconds to milliseconds
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            // Seconds to milliseconds, e.g. 1000 s becomes 1000000 ms. The days and hours below
            // use the default time zone.
            val startDate = Date(startTime * 1000)
            val endDate = Date(endTime * 1000)
            val startDay = dateFormat.format(startDate)
            val endDay = dateFormat.format(endDate)
            val logs = listLogFiles(logDir, startDay, endDay)
            val result = ArrayList<String>()
            for (path in logs) {
                //if path is eg /storage/xxxx/some.xlog, filename is some.xlog.
                val pathName = File(path).name
                val start = pathName.lastIndexOf('_') + 1
                val end = pathName.indexOf('.')
                // The filter only passed names with end >= start, so this substring cannot fail on
                // listed files.
                val day = pathName.substring(start, end)
                // Days after the start day are read from hour 0. The start day is read from the
                // start time's hour.
                val fromHour = if (day > startDay) {
                    0
                } else {
                    val fromCalendar = GregorianCalendar()
                    fromCalendar.time = startDate
                    fromCalendar[Calendar.HOUR_OF_DAY]
                }
                // toHour is the end time's hour of day unless the file's day is before endDay,
                // in which case every later hour of that day is kept.
                val toHour = if (day < endDay) {
                    Int.MAX_VALUE
                } else {
                    val toCalendar = GregorianCalendar()
                    toCalendar.time = endDate
                    toCalendar[Calendar.HOUR_OF_DAY]
                }
                // One entry per listed file. An entry is "" when none of its chunks matched.
                result.add(writeSelectedChunks(path, fromHour, toHour))
            }
            return result
        }
    }

}
