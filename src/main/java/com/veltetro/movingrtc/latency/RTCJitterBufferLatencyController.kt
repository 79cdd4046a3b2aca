/*
 * Records jitter-buffer delay samples in a log file and writes a running average for each batch of
 * 20. startKeyPress queues each sample into a bounded channel from an IO coroutine.
 * startProcessing runs a once-per-second loop that keeps exactly one collector draining that
 * channel. The collector logs each sample with a timestamp and, after each 20th sample, writes the
 * batch average and clears the batch lists. stopProcessing cancels the shared scope and closes the
 * channel, so later launches in that scope do not run.
 */
package com.veltetro.movingrtc.latency

import android.util.Log
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flowOn

object RTCJitterBufferLatencyController {
    private var dateTimeFormat: SimpleDateFormat? = null
    val TAG: String = RTCJitterBufferLatencyController::class.java.name

    /**
     * Holds at most 50 pending samples; once it is full, send suspends instead of dropping the
     * sample.
     */
    internal val messageQueue = Channel<LatencyInfo>(50)
    private var keyData: LatencyInfo? = null
    private var decodeData: LatencyInfo? = null
    private var renderData: LatencyInfo? = null
    private var keyPressStartTime = 0L
    private var keyEventTime = 0L
    private var keyPressEndTime = 0L
    private var keyEventEndTimeMs = 0L
    private var decodeStartTime = 0L
    private var decodeEndTime = 0L
    private var renderStartTime = 0L
    private var renderEndTime = 0L
    private val map: MutableMap<String, LatencyInfo> = LinkedHashMap()
    private var latencyJob: Job? = null
    internal var processingEnabled = false
    private var keyFirst = false
    internal var index = 0
    val KEYDOWN = "keyDown"
    val DECODE = "decode"
    val RENDER = "render"
    internal var keyAverage: MutableList<Long> = mutableListOf(64)
    internal var decodeAverage: MutableList<Long> = mutableListOf(64)
    internal var renderAverage: MutableList<Long> = mutableListOf(64)

    /**
     * Collects the samples of the current batch so the average covers only the samples since the
     * last reset.
     */
    internal var keyFrameworkAverage: MutableList<Long> = mutableListOf()
    private val difference: Int = 1000

    private val scope = MainScope()
internal    var delayKeyFile =
    LogFileStorageUtil("delayJitterBuffer.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    private var delayDecodeFile =
        LogFileStorageUtil("delayDecode.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    private var delayRenderFile =
        LogFileStorageUtil("delayRender.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)
    private var delayJitterFile =
        LogFileStorageUtil("delayJitterBuffer.txt", TYMoving.movingConfig!!.mApplication!!.applicationContext)

    /**
     * Holds the value last written; each queued sample is sent as its own instance.
     */
    internal var baseData: LatencyInfo? = LatencyInfo(0)
    /**
     * One jitter-buffer delay sample, in milliseconds.
     */
    data class LatencyInfo(
        var googJitterBufferMs: Long,
    )

    /**
     * The sample is sent from its own IO coroutine, so the caller never blocks while the channel
     * is full.
     */
    fun startKeyPress(googJitterBufferMs: Long) {
        scope.launch(Dispatchers.IO) {
            baseData?.googJitterBufferMs = googJitterBufferMs
            messageQueue.send(LatencyInfo(googJitterBufferMs))
        }
    }

    fun startProcessing() {
        // The loop below keeps checking this flag, so clearing it in stopProcessing ends the
        // polling.
        processingEnabled = true
        scope.launch(Dispatchers.IO) {
            while (processingEnabled) {
                handleLatencyInfo()
                delay(1000) // Check the queue every second
            }
        }
    }

    fun stopProcessing() {
        processingEnabled = false
        keyFirst = false
        // Cancelling the scope also cancels the polling loop and the collector job, because both
        // were launched in it.
        scope?.cancel()
        messageQueue?.close()
    }


    private suspend fun handleLatencyInfo() {
        // The queue can only be consumed once, so only one collector may run at a time
        if (latencyJob?.isActive != true) {
            latencyJob = scope.launch(Dispatchers.IO) {
                processLatencyInfo()
            }
        }
    }


    private suspend fun processLatencyInfo() {
        // The collect call suspends until the channel is closed, so this job stays active and
        // handleLatencyInfo does not start a second collector.
        if (!messageQueue.isClosedForSend) {
            messageQueue.consumeAsFlow()
                .flowOn(Dispatchers.IO)
                .collect {
                    Log.e(TAG, " consumer ${it} ");
                    // Counts the samples in the current batch, starting from 1.
                    index += 1

                    keyFrameworkAverage.add(it.googJitterBufferMs)

                    delayKeyFile.write("time : ${getCurrentDateTime()} googJitterBufferMs : ${it.googJitterBufferMs} index:$index \n")

                    // For example, the 20th sample brings index to 20, writes the average of those
                    // 20 values, then resets index to 0 and empties the lists.
                    if (index >= 20) {
                        delayKeyFile?.write("\n")

                        delayKeyFile.write(" googJitterBufferMsAverage : ${keyFrameworkAverage.average()}     \n")

                        delayKeyFile.write("\n")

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
    }


    /**
     * The formatter is created on the first call and reused afterwards; its pattern includes
     * milliseconds so that samples logged within the same second can be told apart.
     */
    private fun getCurrentDateTime(): String? {
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
        }
        return dateTimeFormat?.format(Date())
    }
}
