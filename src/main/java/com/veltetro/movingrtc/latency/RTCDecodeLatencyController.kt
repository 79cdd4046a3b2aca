/*
 * Times key presses, decodes and renders for a named action, then appends the results and periodic
 * averages to three log files. A start call stores a record under its action in the map. The
 * matching stop call sets the end time and latency, queues the record on the channel and removes
 * it from the map. The collector started by startProcessing drains the channel and writes each
 * record to the file for its action. All of this runs in coroutines on Dispatchers.IO in one
 * scope, which stopProcessing cancels.
 */
package com.veltetro.movingrtc.latency

import android.os.SystemClock
import android.util.Log
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

object RTCDecodeLatencyController {
    internal val TAG = RTCDecodeLatencyController::class.java.name
    /**
     * Holds finished records between the stop calls and the collector; with room for 50, send
     * suspends the stop coroutine while the queue is full.
     */
    internal val messageQueue = Channel<LatencyInfo>(50)
    /**
     * Pending records keyed by action; a start call only adds one when none is present, and key,
     * decode and render starts given the same action string share that one slot.
     */
    internal val map: MutableMap<String, LatencyInfo> = ConcurrentHashMap()
    /**
     * Latency samples gathered since the last reset; processLatencyInfo averages them every twenty
     * records and then clears them.
     */
    internal val keyAverage = mutableListOf(64L)
    internal val decodeAverage = mutableListOf(64L)
    internal val renderAverage = mutableListOf(64L)
    internal val keyFrameworkAverage = mutableListOf(64L)
    /**
     * Minimum gap in ms between the end of a phase and its next start, and between a decode or
     * render start and its stop; it is also subtracted from those two latencies. Example: a decode
     * started at 5000 and stopped at 6300 passes the gap check and logs 6300 - 5000 - 1000 = 300.
     */
    internal val difference = 1000
    /**
     * Counts records of every action since the last reset; at 20 it triggers the averages and goes
     * back to 0.
     */
    internal var index = 0
    internal var processingEnabled = false
    private var latencyJob: Job? = null
    private val scope = MainScope()
    val KEYDOWN = "keyDown"
    val DECODE = "decode"
    val RENDER = "render"
    /**
     * Created when the object is first used, so TYMoving.movingConfig and its mApplication must
     * already be set, or the !! throws.
     */
    internal val delayKeyFile = LogFileStorageUtil("delayKey.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    internal val delayDecodeFile = LogFileStorageUtil("delayDecode.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    internal val delayRenderFile = LogFileStorageUtil("delayRender.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)

    /**
     * Set by the first stopKeyPress, which is otherwise ignored; stopProcessing clears it again.
     */
    private var keyFirst = false
    private var keyEventTime: Long = 0L
    private var dateTimeFormat: SimpleDateFormat? = null

    /**
     * Phase timestamps are shared by all actions, so a start for one action moves the reference
     * time used by the next stop of any action.
     */
    internal var keyPressStartTime: Long = 0L
    internal var keyPressEndTime: Long = 0L
    internal var decodeStartTime: Long = 0L
    internal var decodeEndTime: Long = 0L
    internal var renderStartTime: Long = 0L
    internal var renderEndTime: Long = 0L
    internal var keyEventEndTimeMs: Long = 0L

    internal var keyData: LatencyInfo? = null
    internal var decodeData: LatencyInfo? = null
    internal var renderData: LatencyInfo? = null
    /**
     * One shared instance is filled in by every start, and a copy of it goes into the map, so each
     * pending action, and the message queued for it, has its own record.
     */
    internal var baseData: LatencyInfo? = LatencyInfo("", 0, 0, 0,
        0, 0, 0,
        0, 0, 0, 0, 0, 0)

    /**
     * Records a key press start unless the action already has a pending record or less than 1000
     * ms have passed since the last key press ended; keyPressEndTime starts at 0, so the gap check
     * passes on the first call.
     */
    fun startKeyPress(action: String, eventTimeMs: Long) {
        scope.launch(Dispatchers.IO) {
            keyData = map[action]
            val sinceLastKeyPressEnd = System.currentTimeMillis() - keyPressEndTime
            if (keyData == null && sinceLastKeyPressEnd >= difference) {
                keyPressStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.keyStartTimeMs = keyPressStartTime
                baseData?.keyEndTimeMs = 0L
                baseData?.keyLatencyMs = 0L
                baseData?.keyEventEndTimeMs = 0L
                baseData?.keyEventTimeMs = eventTimeMs
                baseData?.keyEventLatencyMs = 0L
                // Copying keeps later starts from changing this record; fields of other phases
                // carry whatever earlier starts left in baseData.
                map[action] = baseData!!.copy()
            }
        }
    }

    fun stopKeyPress(action: String) {
        // The first call after startup or after stopProcessing is dropped without touching the
        // map.
        if (!keyFirst) {
            keyFirst = true
            return
        }

        scope.launch(Dispatchers.IO) {
            keyData = map[action]
            keyData?.let {
                keyPressEndTime = System.currentTimeMillis()
                // keyEventLatencyMs subtracts eventTimeMs from SystemClock.elapsedRealtime, so the
                // caller's eventTimeMs must be on that clock for the value to mean anything.
                keyEventEndTimeMs = SystemClock.elapsedRealtime()
                // Wall-clock time from the last startKeyPress of any action to now, e.g. a start
                // at 10000 and an end at 10120 give 120.
                val keyLatency = keyPressEndTime - keyPressStartTime
                it.keyEventLatencyMs = keyEventEndTimeMs - it.keyEventTimeMs
                it.keyEndTimeMs = keyPressEndTime
                it.keyEventEndTimeMs = keyEventEndTimeMs
                it.keyLatencyMs = keyLatency
                map[action] = it
                Log.e(TAG, "stopKeyPress  latency $keyLatency stopKeyPress $keyData   ")
                // The record is queued before it is removed from the map.
                messageQueue.send(it)
                keyData = null
                map.remove(action)
            }
        }

    }

    fun startDecode(action: String) {
        scope.launch(Dispatchers.IO) {
            decodeData = map[action]
            val sinceLastDecodeEnd = System.currentTimeMillis() - decodeEndTime
            if (decodeData == null && sinceLastDecodeEnd >= difference) {
                Log.e(TAG, "startDecode  ${decodeData}")
                decodeStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.decodeStartTimeMs = decodeStartTime
                baseData?.decodeEndTimeMs = 0L
                baseData?.decodeLatencyMs = 0L
                map[action] = baseData!!.copy()
                Log.e(TAG, " startKeyPress $map")
            }
        }
    }

    fun stopDecode(action: String) {
        scope.launch(Dispatchers.IO) {
            val sinceDecodeStart = System.currentTimeMillis() - decodeStartTime
            val data = map[action]
            decodeData = data
            // A stop that comes less than 1000 ms after the start is ignored, and the record stays
            // pending for a later stop.
            if (data != null && sinceDecodeStart >= difference) {
                decodeEndTime = System.currentTimeMillis()
                data.decodeEndTimeMs = decodeEndTime
                // The 1000 ms floor is taken off, so the logged value is how far past that floor
                // the decode ended.
                val decodeLatency = decodeEndTime - decodeStartTime - difference
                data.decodeLatencyMs = decodeLatency
                map[action] = data
                Log.e(TAG, "latency $decodeLatency stopKeyPress $decodeData   ")
                messageQueue.send(data)
                decodeData = null
                map.remove(action)
            }
        }

    }

    fun startRender(action: String) {
        scope.launch(Dispatchers.IO) {
            renderData = map[action]
            val sinceLastRenderEnd = System.currentTimeMillis() - renderEndTime
            if (renderData == null && sinceLastRenderEnd >= difference) {
                renderStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.renderStartTimeMs = renderStartTime
                baseData?.renderEndTimeMs = 0L
                baseData?.renderLatencyMs = 0L
                map[action] = baseData!!.copy()
                Log.e(TAG, " startRender $map")
            }
        }
    }

    fun stopRender(action: String) {
        scope.launch(Dispatchers.IO) {
            val sinceRenderStart = System.currentTimeMillis() - renderStartTime
            // Returning early leaves the record pending, as in stopDecode.
            if (sinceRenderStart < difference) {
                return@launch
            }
            val data = map[action]
            renderData = data
            if (data != null && sinceRenderStart >= difference) {
                renderEndTime = System.currentTimeMillis()
                data.renderEndTimeMs = renderEndTime
                val renderLatency = renderEndTime - renderStartTime - difference
                data.renderLatencyMs = renderLatency
                map[action] = data
                Log.e(TAG, " render latency $renderLatency stopKeyPress $keyData   ")
                messageQueue.send(data)
                renderData = null
                map.remove(action)
            }
        }
    }

    /**
     * Polls once a second while processingEnabled is true, and each pass hands off to
     * handleLatencyInfo.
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

    fun stopProcessing() {
        processingEnabled = false
        keyFirst = false
        // A cancelled scope does not start new coroutines, so start, stop and processing calls
        // made after this do nothing.
        scope.cancel()
        // Closing lets a running collection finish and makes processLatencyInfo return at once.
        messageQueue.close()
    }

    internal suspend fun handleLatencyInfo() {
        // Launching separately lets the caller return at once instead of waiting for the
        // collection, which suspends until the channel closes.
        scope.launch(Dispatchers.IO) {
            processLatencyInfo()
        }
    }

    internal suspend fun processLatencyInfo() {
        if (messageQueue.isClosedForSend) {
            return
        }
        // consumeAsFlow cancels the channel when this collection ends, whether it ends normally or
        // by an error.
        messageQueue.consumeAsFlow().flowOn(Dispatchers.IO).collect { latencyInfo ->
            Log.e(TAG, " consumer $latencyInfo ")
            index += 1
            // A record whose action is none of the three constants still raises index, but it is
            // written nowhere.
            if (latencyInfo.action == KEYDOWN) {
                keyFrameworkAverage.add(latencyInfo.keyEventLatencyMs)
                keyAverage.add(latencyInfo.keyLatencyMs)
                delayKeyFile.write("time : ${getCurrentDateTime()} action : ${latencyInfo.action} " +
                        "keyStartTimeMs : ${latencyInfo.keyStartTimeMs} keyEndTimeMs : ${latencyInfo.keyEndTimeMs} " +
                        "keyLatencyMs : ${latencyInfo.keyLatencyMs}  keyEventTimeMs : ${latencyInfo.keyEventTimeMs} " +
                        "keyEventEndTimeMs : ${latencyInfo.keyEventEndTimeMs}  keyEventLatencyMs : " +
                        "${latencyInfo.keyEventLatencyMs} index:$index \n")
                // Only the file of the record that brings index to twenty gets a summary, while
                // all lists are cleared below; a list with no samples averages to NaN.
                if (index >= 20) {
                    delayKeyFile.write("\n")
                    delayKeyFile.write(" keyFrameworkAverage : ${keyFrameworkAverage.average()}" +
                            "  keyAverage : ${keyAverage.average()}    \n")
                    delayKeyFile.write("\n")
                }
            }
            if (latencyInfo.action == DECODE) {
                decodeAverage.add(latencyInfo.decodeLatencyMs)
                delayDecodeFile.write("time : ${getCurrentDateTime()} action : ${latencyInfo.action} " +
                        "decodeStartTimeMs : ${latencyInfo.decodeStartTimeMs} decodeEndTimeMs : ${latencyInfo.decodeEndTimeMs} " +
                        "decodeLatencyMs : ${latencyInfo.decodeLatencyMs} index:$index \n")
                if (index >= 20) {
                    delayDecodeFile.write("\n")
                    delayDecodeFile.write(" decodeAverage : ${decodeAverage.average()}    \n")
                    delayDecodeFile.write("\n")
                }
            }
            if (latencyInfo.action == RENDER) {
                renderAverage.add(latencyInfo.renderLatencyMs)
                delayRenderFile.write("time : ${getCurrentDateTime()} action : ${latencyInfo.action} " +
                        "renderStartTimeMs : ${latencyInfo.renderStartTimeMs} renderEndTimeMs : ${latencyInfo.renderEndTimeMs} " +
                        "renderLatencyMs : ${latencyInfo.renderLatencyMs} index:$index \n")
                if (index >= 20) {
                    delayRenderFile.write("\n")
                    delayRenderFile.write(" renderAverage : ${renderAverage.average()}    \n")
                    delayRenderFile.write("\n")
                }
            }
            if (index >= 20) {
                index = 0
                keyFrameworkAverage.clear()
                keyAverage.clear()
                decodeAverage.clear()
                renderAverage.clear()
            }
        }
    }

    /**
     * Builds the formatter on first use with the default locale; its pattern includes
     * milliseconds.
     */
    private fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }

    /**
     * The fields are mutable so the stop calls can complete a record in place in the map; copy
     * gives an independent record because every field is a String or Long.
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
}
