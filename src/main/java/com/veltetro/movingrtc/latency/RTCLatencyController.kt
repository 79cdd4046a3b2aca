/*
 * Measures key-press, decode and render latency by stamping start and stop times into one shared
 * mutable LatencyInfo record and tracking in-flight actions in a map. Each start call opens an
 * entry only when the action has none and at least `difference` ms have passed since the previous
 * end of that phase. Each stop call computes the latency, sends a copy into a bounded channel and
 * removes the entry. startProcessing polls every second so that a single collector drains the
 * channel, appends one line per record to a per-phase log file, and writes averages after every 20
 * records. stopProcessing cancels the scope and closes the channel, so launches on this scope do
 * not run after it.
 */
package com.veltetro.movingrtc.latency

import android.os.SystemClock
import android.util.Log
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object RTCLatencyController {
    val TAG: String = RTCLatencyController::class.java.name
    /**
     * Capacity 50; once full, send suspends the stop coroutine on the main scope until the
     * collector takes a record.
     */
    val messageQueue = Channel<LatencyInfo>(50)
    /**
     * Every value stored here is the same baseData instance, so the map only marks which actions
     * are in flight.
     */
    val map = LinkedHashMap<String, LatencyInfo>()

    private var keyEventTime: Long = 0
    /**
     * Set by the first stopKeyPress call, which is otherwise ignored; stopProcessing clears it
     * again.
     */
    private var keyFirst = false
    var keyPressStartTime: Long = 0
    var keyPressEndTime: Long = 0
    var keyEventEndTimeMs: Long = 0

    var decodeStartTime: Long = 0
    var decodeEndTime: Long = 0

    var renderStartTime: Long = 0
    var renderEndTime: Long = 0

    /**
     * Scratch slots that each start or stop call overwrites with the current map lookup.
     */
    var keyData: LatencyInfo? = null
    var decodeData: LatencyInfo? = null
    var renderData: LatencyInfo? = null

    /**
     * Samples for the averages; processLatencyInfo clears all four lists together every 20
     * records.
     */
    var keyAverage = mutableListOf<Long>()
    var decodeAverage = mutableListOf<Long>()
    var renderAverage = mutableListOf<Long>()
    var keyFrameworkAverage = mutableListOf<Long>()

    /**
     * In milliseconds. It is both the debounce window for start calls and the fixed offset
     * subtracted in stopDecode and stopRender: start 10,000 and stop 11,250 give 11,250 - 10,000 -
     * 1000 = 250.
     */
    val difference = 1000


    /**
     * Holds the single collector job so that handleLatencyInfo launches no second collector while
     * it is active.
     */
    private var latencyJob: Job? = null

    private val scope = MainScope()

    private val KEYDOWN = "keyDown"
    private val DECODE = "decode"
    private val RENDER = "render"

    var processingEnabled = false

    /**
     * Counts records of every action kind together, not per file.
     */
    var index = 0

    private var dateTimeFormat: SimpleDateFormat? = null
    /**
     * Built when the object is first accessed, so TYMoving.movingConfig and its mApplication must
     * already be non-null at that point.
     */
    var delayKeyFile: LogFileStorageUtil = LogFileStorageUtil("delayKey.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    var delayDecodeFile: LogFileStorageUtil = LogFileStorageUtil("delayDecode.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    var delayRenderFile: LogFileStorageUtil = LogFileStorageUtil("delayRender.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)

    /**
     * One record is reused for all phases and actions, so a decode record still carries the key
     * fields from earlier calls; the stop methods send copies so later mutation does not change
     * queued records.
     */
    var baseData: LatencyInfo? = LatencyInfo("",
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,)

    /**
     * Runs on MainScope, so this and the other start and stop coroutines touch map and baseData
     * one at a time on the main thread.
     */
    fun startKeyPress(action: String, eventTimeMs: Long) {
        scope.launch {
            keyData = map[action]
            val sinceLastKeyPressEnd = System.currentTimeMillis() - keyPressEndTime
            // Debounce example: if the last press ended at 5,000 and this call arrives at 5,600,
            // 600 < 1000, so no entry is opened.
            if (keyData == null && sinceLastKeyPressEnd >= difference) {
                keyPressStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.keyStartTimeMs = keyPressStartTime
                baseData?.keyEndTimeMs = 0
                baseData?.keyLatencyMs = 0
                baseData?.keyEventEndTimeMs = 0
                // keyEventLatencyMs is later computed as elapsedRealtime minus this value, so it
                // is meaningful only if the caller passes a time on that same clock.
                baseData?.keyEventTimeMs = eventTimeMs
                baseData?.keyEventLatencyMs = 0
                map[action] = baseData!!
            }
        }
    }

    fun stopKeyPress(action: String) {

        // The first call after startup or stopProcessing only sets the flag and records nothing.
        if (!keyFirst) {
            keyFirst = true
            return
        }
        scope.launch {
            keyData = map[action]
            if (keyData != null) {
                keyPressEndTime = System.currentTimeMillis()
                keyEventEndTimeMs = SystemClock.elapsedRealtime()

                var latency = keyPressEndTime - keyPressStartTime

                // Samples over 50 ms are dropped without sending: a start at 100 and a stop at 180
                // give 80, so the entry is removed and no record is sent.
                if (latency > 50) {
                    map[action] = baseData!!
                    keyData = null
                    map.remove(action)
                    return@launch
                }

                baseData?.keyEventLatencyMs = keyEventEndTimeMs - baseData!!.keyEventTimeMs

                baseData?.keyEndTimeMs = keyPressEndTime
                baseData?.keyEventEndTimeMs = keyEventEndTimeMs
                baseData?.keyLatencyMs = latency
                map[action] = baseData!!
                Log.e(TAG, "stopKeyPress  latency ${latency} stopKeyPress ${keyData}   ")
                // A copy is sent so that the next start call, which mutates baseData, cannot alter
                // the queued snapshot.
                messageQueue.send(baseData!!.copy())
                keyData = null
                map.remove(action)
            }
        }
    }


    fun startDecode(action: String) {
        scope.launch {
            decodeData = map[action]
            val sinceLastDecodeEnd = System.currentTimeMillis() - decodeEndTime
            if (decodeData == null && sinceLastDecodeEnd >= difference) {
                Log.e(TAG, "startDecode  ${decodeData}")
                decodeStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.decodeStartTimeMs = decodeStartTime
                baseData?.decodeEndTimeMs = 0
                baseData?.decodeLatencyMs = 0
                map[action] = baseData!!
                Log.e(TAG, " startKeyPress ${map}")

            }
        }
    }

    fun stopDecode(action: String) {
        scope.launch {
            val sinceDecodeStart = System.currentTimeMillis() - decodeStartTime
            decodeData = map[action]
            // A stop is accepted only at least `difference` ms after the start; otherwise the
            // entry stays open for a later stop.
            if (decodeData != null && sinceDecodeStart >= difference) {
                decodeEndTime = System.currentTimeMillis()
                baseData?.decodeEndTimeMs = decodeEndTime
                // Example: start 20,000 and stop 21,040 give 21,040 - 20,000 - 1000 = 40 ms.
                val latency = decodeEndTime - decodeStartTime - difference
                baseData?.decodeLatencyMs = latency
                map[action] = baseData!!

                Log.e(TAG, "latency ${latency} stopKeyPress ${decodeData}   ")

                messageQueue.send(baseData!!.copy())
                decodeData = null
                map.remove(action)

            }
        }
    }


    fun startRender(action: String) {
        scope.launch {
            renderData = map[action]
            val sinceLastRenderEnd = System.currentTimeMillis() - renderEndTime
            if (renderData == null && sinceLastRenderEnd >= difference) {
                renderStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.renderStartTimeMs = renderStartTime
                baseData?.renderEndTimeMs = 0
                baseData?.renderLatencyMs = 0
                map[action] = baseData!!

                Log.e(TAG, " startRender ${map}")
            }
        }
    }

    fun stopRender(action: String) {
        scope.launch {
            val sinceRenderStart = System.currentTimeMillis() - renderStartTime
            // Stops that arrive too early leave the render entry open, so a later stop can still
            // close it.
            if (sinceRenderStart < difference) {
                return@launch
            }
            renderData = map[action]
            if (renderData != null && sinceRenderStart >= difference) {
                renderEndTime = System.currentTimeMillis()
                baseData?.renderEndTimeMs = renderEndTime
                val latency = renderEndTime - renderStartTime - difference
                baseData?.renderLatencyMs = latency
                map[action] = baseData!!
                Log.e(TAG, " render latency ${latency} stopKeyPress ${keyData}   ")
                messageQueue.send(baseData!!.copy())
                renderData = null
                map.remove(action)

            }
        }
    }

    /**
     * Each tick calls handleLatencyInfo, which returns at once while the collector launched by an
     * earlier tick is still running.
     */
    fun startProcessing() {
        processingEnabled = true
        scope.launch(Dispatchers.IO) {
            while (processingEnabled) {
                handleLatencyInfo()
                delay(1000)
            }
        }
    }

    /**
     * Closing the channel ends the collector's collect, and cancelling the scope stops the polling
     * loop and any pending sends.
     */
    fun stopProcessing() {
        processingEnabled = false
        keyFirst = false
        scope?.cancel()
        messageQueue?.close()
    }

    suspend fun handleLatencyInfo() {
        // Collecting a channel only finishes when the channel closes or the job is cancelled, so
        // after the first launch most ticks return here.
        if (latencyJob?.isActive == true) return
        latencyJob = scope.launch(Dispatchers.IO) {

            processLatencyInfo()
        }
    }

   /**
    * consumeAsFlow can be collected only once and consumes the channel, so when this collection
    * ends the channel is cancelled too.
    */
   suspend fun  processLatencyInfo() {
        if (!messageQueue.isClosedForSend) {
            messageQueue.consumeAsFlow()
                    .flowOn(Dispatchers.Default) // 在后台线程处理数据
                    .collect { latencyInfo ->
                        Log.e(TAG, " consumer ${latencyInfo} ")
                        // Example: after 12 key and 8 decode records, the 20th record's averages
                        // go only to that record's file, and then every list is cleared.
                        index++
                        if (latencyInfo.action == KEYDOWN) {
                            keyFrameworkAverage.add(latencyInfo.keyEventLatencyMs)
                            keyAverage.add(latencyInfo.keyLatencyMs)

                            delayKeyFile?.write("time : ${getCurrentDateTime()} " +
                                    "action : ${latencyInfo.action} keyStartTimeMs : ${latencyInfo.keyStartTimeMs} " +
                                    "keyEndTimeMs : ${latencyInfo.keyEndTimeMs} keyLatencyMs : ${latencyInfo.keyLatencyMs} " +
                                    " keyEventTimeMs : ${latencyInfo.keyEventTimeMs} keyEventEndTimeMs : ${latencyInfo.keyEventEndTimeMs} " +
                                    " keyEventLatencyMs : ${latencyInfo.keyEventLatencyMs} index:$index \n")
                            // Triggered by the shared index, so the averages cover however many
                            // records of this kind arrived within the current 20.
                            if (index >= 20) {
                                delayKeyFile?.write("\n")
                                delayKeyFile?.write(" keyFrameworkAverage : ${keyFrameworkAverage.average()}  keyAverage : ${keyAverage.average()}    \n")
                                delayKeyFile?.write("\n")
                            }
                        }

                        // A record whose action matches none of the three names still increments
                        // index but is written to no file.
                        if (latencyInfo.action == DECODE) {
                            decodeAverage.add(latencyInfo.decodeLatencyMs)
                            delayDecodeFile?.write("time : ${getCurrentDateTime()} " +
                                    "action : ${latencyInfo.action} decodeStartTimeMs : ${latencyInfo.decodeStartTimeMs} " +
                                    "decodeEndTimeMs : ${latencyInfo.decodeEndTimeMs} decodeLatencyMs : ${latencyInfo.decodeLatencyMs}" +
                                    " index:$index \n")
                            if (index >= 20) {
                                delayDecodeFile?.write("\n")
                                delayDecodeFile?.write(" decodeAverage : ${decodeAverage.average()}    \n")
                                delayDecodeFile?.write("\n")
                            }
                        }

                        if (latencyInfo.action == RENDER) {
                            renderAverage.add(latencyInfo.renderLatencyMs)
                            delayRenderFile?.write("time : ${getCurrentDateTime()} " +
                                    "action : ${latencyInfo.action} renderStartTimeMs : ${latencyInfo.renderStartTimeMs} " +
                                    "renderEndTimeMs : ${latencyInfo.renderEndTimeMs} renderLatencyMs : ${latencyInfo.renderLatencyMs}" +
                                    " index:$index \n")

                            if (index >= 20) {
                                delayRenderFile?.write("\n")
                                delayRenderFile?.write(" renderAverage : ${renderAverage.average()}    \n")
                                delayRenderFile?.write("\n")
                            }
                        }

                        // Reset happens after the per-kind writes so that the 20th record is
                        // included in the averages just written.
                        if (index >= 20) {
                            index = 0
                            keyFrameworkAverage.clear()
                            keyAverage.clear()
                            decodeAverage.clear()
                            renderAverage.clear()
                        }

                    }


        }
    }


    /**
     * Start and end times are wall-clock milliseconds; keyEventTimeMs and keyEventEndTimeMs use
     * the caller's event clock and elapsedRealtime instead.
     */
    data class LatencyInfo(
            var action: String,
            var keyStartTimeMs: Long,
            var keyEndTimeMs: Long,
            var keyLatencyMs: Long,
            var decodeStartTimeMs: Long,
            var decodeEndTimeMs: Long,
            var decodeLatencyMs: Long,
            var renderStartTimeMs: Long,
            var renderEndTimeMs: Long,
            var renderLatencyMs: Long,
            var keyEventTimeMs: Long,
            var keyEventEndTimeMs: Long,
            var keyEventLatencyMs: Long,
    )




    /**
     * Exposes the private action names so that callers pass exactly the strings the collector
     * compares against.
     */
    fun getKEYDOWN(): String {
        return KEYDOWN
    }

    /**
     * The formatter is created on first use with the default locale and time zone, and its output
     * has millisecond precision.
     */
    fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }

    fun getDECODE(): String {
        return DECODE
    }

    fun getRENDER(): String {
        return RENDER
    }
}
