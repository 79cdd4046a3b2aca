/*
 * Measures key-press, decode and render latency. Start and stop calls for an action write times
 * into one shared LatencyInfo on a single-thread dispatcher, and each finished measurement is sent
 * as a copy into a bounded channel. startProcessing runs a loop, once per second, that keeps one
 * collector draining that channel. The collector appends each record to a log file for its phase
 * and, every 20 records across all phases, writes averages and clears them. stopProcessing cancels
 * the scope and closes the channel, and the next startProcessing rebuilds both.
 */
package com.veltetro.movingrtc.latency

import android.os.SystemClock
import android.util.Log
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn

/**
 * 测量延时
 */
internal object RTCRenderLatencyController {
    val TAG: String = RTCRenderLatencyController::class.java.name
    /**
     * Capacity is 50, and send suspends while 50 records wait. This includes records sent before
     * startProcessing has launched a collector, because the scope is already active then.
     */
    private var messageQueue = Channel<LatencyInfo>(50)
    /**
     * Every start and stop body runs on this one thread, so map, baseData and the start and end
     * timestamps are only changed one after another.
     */
    private val latencyDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Holds an entry for an action from its start until its stop completes, and a present entry
     * blocks a new start for that action. Every value stored here is the same baseData object.
     */
    private val map: MutableMap<String, LatencyInfo> = mutableMapOf()
    internal var keyPressStartTime: Long = 0 //按下获取时间
    internal var keyPressEndTime: Long = 0 //抬起获取时间
    internal var keyEventEndTimeMs: Long = 0 //抬起获取时间
    private var keyEventTime: Long = 0
    internal var decodeStartTime: Long = 0 //解码开始时间
    internal var decodeEndTime: Long = 0 //解码结束时间
    internal var renderStartTime: Long = 0 //渲染开始时间
    internal var renderEndTime: Long = 0 //渲染结束时间
    /**
     * Filled by the consumer during a summary window and cleared when index reaches 20.
     */
    internal var keyAverage = mutableListOf<Long>()
    internal var decodeAverage = mutableListOf<Long>()
    internal var renderAverage = mutableListOf<Long>()
    internal var keyFrameworkAverage = mutableListOf<Long>()
    /**
     * Counts records consumed since the last summary, across all three phases together.
     */
    internal var index = 0
    /**
     * Milliseconds used in two ways: as the minimum gap between a phase's last end and its next
     * start, and as an amount subtracted from decode and render latency.
     */
    internal val difference: Int = 1000
    private var dateTimeFormat: SimpleDateFormat? = null
    private var latencyJob: Job? = null
    // The first key release after processing starts is ignored
    private var keyFirst = false;
    private var scope = MainScope()
    val KEYDOWN = "keyDown"
    val DECODE = "decode"
    val RENDER = "render"
    internal var processingEnabled: Boolean = false
    private var renderData: LatencyInfo? = null
    private var decodeData: LatencyInfo? = null
    private var keyData: LatencyInfo? = null
    /**
     * Object initialization dereferences movingConfig and mApplication with !!, so the first
     * access to any member throws if either is still null.
     */
    internal var delayKeyFile = LogFileStorageUtil("delayKey.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)

    internal var delayDecodeFile = LogFileStorageUtil(
        "delayDecode.txt",
        TYMoving.movingConfig!!.mApplication!!.applicationContext)
    internal var delayRenderFile = LogFileStorageUtil(
        "delayRender.txt",
        TYMoving.movingConfig!!.mApplication!!.applicationContext)
    /**
     * One mutable record shared by all phases. Each start rewrites only its own phase's fields, so
     * the other fields keep earlier values, and stops send a copy so that later rewrites do not
     * change queued records.
     */
    internal var baseData: LatencyInfo? = LatencyInfo("", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0L, 0L, 0L)

    fun startKeyPress(action: String, eventTimeMs: Long) {
        scope.launch(latencyDispatcher) {
            keyData = map[action]
            var sinceLastKeyPressEnd = System.currentTimeMillis() - keyPressEndTime
            // Starts only when no key measurement is pending for this action and at least
            // difference ms have passed since the last release. For example, with the last release
            // at 5,000 ms, a press at 5,600 is skipped (a gap of 600) and one at 6,200 starts.
            if (keyData == null && sinceLastKeyPressEnd >= difference) {
                keyPressStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.keyStartTimeMs = keyPressStartTime
                baseData?.keyEndTimeMs = 0L
                baseData?.keyLatencyMs = 0L
                baseData?.keyEventEndTimeMs = 0L;
                // Stored so that the release can subtract it from SystemClock.elapsedRealtime, so
                // the value only means something if the caller passes a time on that same clock.
                baseData?.keyEventTimeMs = eventTimeMs;
                baseData?.keyEventLatencyMs = 0L;
                map[action] = baseData!!
            }

        }
    }

    fun stopKeyPress(action: String) {
        if (!keyFirst) {
            keyFirst = true;
            return
        }
        scope.launch(latencyDispatcher) {
            keyData = map[action]
            if (keyData != null) {
                keyPressEndTime = System.currentTimeMillis()
                keyEventEndTimeMs = SystemClock.elapsedRealtime();
                // Wall-clock time between the accepted press and this release. A release with no
                // pending entry for the action is dropped.
                var latency = keyPressEndTime - keyPressStartTime
                baseData?.keyEventLatencyMs = keyEventEndTimeMs - (baseData?.keyEventTimeMs)!!;
                baseData?.keyEndTimeMs = keyPressEndTime
                baseData?.keyEventEndTimeMs = keyEventEndTimeMs;
                baseData?.keyLatencyMs = latency
                map[action] = baseData!!
                Log.e(TAG, "stopKeyPress  latency ${latency} stopKeyPress ${keyData.toString()}   ")
                messageQueue.send(baseData!!.copy())
                keyData = null
                // Removing the entry lets the next start for this action go ahead once the gap has
                // passed.
                map.remove(action)
            }
        }
    }

    fun startDecode(action: String) {
        scope.launch(latencyDispatcher) {
            decodeData = map[action]
            var sinceLastDecodeEnd = System.currentTimeMillis() - decodeEndTime
             // Uses the same gate as key presses, measured from the last accepted decode end.
             if (decodeData == null && sinceLastDecodeEnd >= difference) {
                 Log.e(TAG, "startDecode  ${decodeData.toString()}")
                 decodeStartTime = System.currentTimeMillis()
                 baseData?.action = action
                 baseData?.decodeStartTimeMs = decodeStartTime
                 baseData?.decodeEndTimeMs = 0L
                 baseData?.decodeLatencyMs = 0L
                 map[action] = baseData!!
                 Log.e(TAG, " startKeyPress " + map.toString())
             }
        }
    }

    fun stopDecode(action: String) {
        scope.launch(latencyDispatcher) {
            var sinceDecodeStart = System.currentTimeMillis() - decodeStartTime
            decodeData = map[action]
            // A stop that comes less than difference ms after the start is dropped and leaves the
            // entry in map. Further startDecode calls for this action are then skipped until a
            // stop arrives late enough.
            if (decodeData != null && sinceDecodeStart >= difference) {
                decodeEndTime = System.currentTimeMillis()
                baseData?.decodeEndTimeMs = decodeEndTime
                // Subtracts difference. For example, a start at 10,000 and a stop at 11,250 give
                // 250 ms.
                var latency = decodeEndTime - decodeStartTime - difference
                baseData?.decodeLatencyMs = latency
                map[action] = baseData!!
                Log.e(TAG, "latency ${latency} stopKeyPress ${decodeData.toString()}   ")
                messageQueue.send(baseData!!.copy())
                decodeData = null
                map.remove(action)
            }
        }
    }

    fun startRender(action: String) {
        scope.launch(latencyDispatcher) {
            renderData = map[action]
            var sinceLastRenderEnd = System.currentTimeMillis() - renderEndTime
            if (renderData == null && sinceLastRenderEnd >= difference) {
                renderStartTime = System.currentTimeMillis()
                baseData?.action = action
                baseData?.renderStartTimeMs = renderStartTime
                baseData?.renderEndTimeMs = 0L
                baseData?.renderLatencyMs = 0L
                map[action] = baseData!!
                Log.e(TAG, " startRender " + map.toString())
            }
        }
    }

    fun stopRender(action: String) {
        scope.launch(latencyDispatcher) {
            var sinceRenderStart = System.currentTimeMillis() - renderStartTime
            // Uses the same minimum as stopDecode. An early stop returns here and keeps the
            // pending entry.
            if (sinceRenderStart < difference)
                return@launch
            renderData = map[action]
            if (renderData != null && sinceRenderStart >= difference) {
                renderEndTime = System.currentTimeMillis()
                baseData?.renderEndTimeMs = renderEndTime
                // As with decode, the result leaves out difference, so a stop 1,400 ms after the
                // start records 400.
                var latency = renderEndTime - renderStartTime - difference
                baseData?.renderLatencyMs = latency
                map[action] = baseData!!
                Log.e(TAG, " render latency ${latency} stopKeyPress ${keyData.toString()}   ")
                messageQueue.send(baseData!!.copy())
                renderData = null
                map.remove(action)
            }
        }
    }

    /**
     * A flat record of all three phases' times. Its fields are var because baseData is rewritten
     * in place, and copy() gives the snapshot that goes into the channel.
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
        var keyEventLatencyMs: Long
    )

    // 启动处理LatencyInfo的功能
    fun startProcessing() {
        processingEnabled = true
        /**
         * A cancelled MainScope stays inactive, so it is replaced before launching. In the same
         * way, a closed channel cannot be sent to again and is replaced.
         */
        if (!scope.isActive) scope = MainScope()
        if (messageQueue.isClosedForSend) messageQueue = Channel(50)
        scope.launch(Dispatchers.IO) {
            // Each pass launches a collector if none is running and then waits one second. The loop ends at the next
            // check after stopProcessing clears the flag.
            while (processingEnabled) {
                handleLatencyInfo()
                delay(1000) // 等待一段时间（1秒）
            }
        }
    }

    // 停止处理LatencyInfo的功能
    fun stopProcessing() {
        processingEnabled = false
        keyFirst = false;
        // Cancelling the scope ends the loop and any pending start or stop coroutines. The scope
        // is recreated by startProcessing, so launches before that do not run.
        scope?.cancel()
        // Sending on a closed channel throws, and the closed state makes the next startProcessing
        // create a new channel.
        messageQueue?.close()
    }

    private suspend fun handleLatencyInfo() {
        // At most one collector launched here runs at a time, so while one is active a pass of the
        // loop does nothing.
        if (latencyJob?.isActive == true) return
        // Launched in scope, so the cancel in stopProcessing also ends the collector.
        latencyJob = scope.launch(Dispatchers.IO) {
            processLatencyInfo()
        }
    }

    private suspend fun processLatencyInfo() {
        // Returns at once if the channel is closed. Otherwise collect suspends, taking each record
        // once, until the channel is closed or the scope is cancelled.
        if (!messageQueue.isClosedForSend) {
            messageQueue.consumeAsFlow().flowOn(Dispatchers.IO).collect { latencyInfo ->
                Log.e(
                    TAG,
                    " consumer $latencyInfo "
                )
                // Counted for every record, so an action other than the three constants still
                // moves the window forward but writes to no file.
                index++
                if (latencyInfo.action == KEYDOWN) {
                    // Each branch adds a value before averaging, so its own average() never runs
                    // over an empty list. The block below checks isNotEmpty because average() of
                    // an empty list is NaN.
                    keyFrameworkAverage.add(latencyInfo.keyEventLatencyMs)
                    keyAverage.add(latencyInfo.keyLatencyMs)

                    delayKeyFile?.write("time : " + getCurrentDateTime() + " action : " + latencyInfo.action + " keyStartTimeMs : " + latencyInfo.keyStartTimeMs + " keyEndTimeMs : "
                            + latencyInfo.keyEndTimeMs + " keyLatencyMs : " + latencyInfo.keyLatencyMs + "  keyEventTimeMs : " + latencyInfo.keyEventTimeMs + " keyEventEndTimeMs : " + latencyInfo.keyEventEndTimeMs +
                            "  keyEventLatencyMs : " + latencyInfo.keyEventLatencyMs + " index:" + index + " \n");

                    // Summary lines are written when the shared count reaches 20; this record's own
                    // file is written here and the other files at the end of the window.
                    if(index >= 20) {
                        delayKeyFile?.write("\n")
                        delayKeyFile?.write(" keyFrameworkAverage : " + keyFrameworkAverage.average() + "  keyAverage : " + keyAverage.average() + "    \n")
                        delayKeyFile?.write("\n")
                    }
                }
                if (latencyInfo.action == DECODE) {
                    decodeAverage.add(latencyInfo.decodeLatencyMs)

                    delayDecodeFile.write("time : " + getCurrentDateTime() + " action : " + latencyInfo.action + " decodeStartTimeMs : " + latencyInfo.decodeStartTimeMs + " decodeEndTimeMs : "
                                    + latencyInfo.decodeEndTimeMs + " decodeLatencyMs : " + latencyInfo.decodeLatencyMs + " index:" + index + " \n")
                    if(index >= 20) {
                        delayDecodeFile.write("\n")
                        delayDecodeFile.write(" decodeAverage : " + decodeAverage.average() + "    \n")
                        delayDecodeFile.write("\n")
                    }
                }
                if (latencyInfo.action == RENDER) {
                    renderAverage.add(latencyInfo.renderLatencyMs)

                    delayRenderFile.write("time : " + getCurrentDateTime() + " action : " + latencyInfo.action + " renderStartTimeMs : " + latencyInfo.renderStartTimeMs + " renderEndTimeMs : "
                            + latencyInfo.renderEndTimeMs + " renderLatencyMs : " + latencyInfo.renderLatencyMs + " index:" + index + " \n")
                    if(index >= 20) {
                        delayRenderFile.write("\n")
                        delayRenderFile.write(" renderAverage : " + renderAverage.average() + "    \n")
                        delayRenderFile.write("\n")
                    }
                }
                // For example, if the 20th record is a render, the render file got its summary
                // above. The key and decode files get theirs here if they collected anything, and
                // then every list and the count reset.
                if (index >= 20) {
                    if (latencyInfo.action != KEYDOWN && keyAverage.isNotEmpty())
                        delayKeyFile?.write("\n keyFrameworkAverage : " + keyFrameworkAverage.average() + "  keyAverage : " + keyAverage.average() + "    \n\n")
                    if (latencyInfo.action != DECODE && decodeAverage.isNotEmpty())
                        delayDecodeFile.write("\n decodeAverage : " + decodeAverage.average() + "    \n\n")
                    if (latencyInfo.action != RENDER && renderAverage.isNotEmpty())
                        delayRenderFile.write("\n renderAverage : " + renderAverage.average() + "    \n\n")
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
     * Creates the formatter on first use and reuses it. It formats the current wall-clock time
     * down to milliseconds.
     */
    private fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }
}
