/*
 * Collects WebRTC statistics snapshots into a local database and uploads them in batches.
 * setRTCState records the session identifiers, starts a 60-second countdown if none is running,
 * and launches an IO coroutine that maps the bean into an RtcState row. When the countdown
 * finishes, all stored rows are read, turned into JSON by ReportDataController, posted through
 * NetworkManager, and then deleted; forceSubmissionOfData does the same on demand. Shared fields
 * are written under OBJECT while database work runs on Dispatchers.IO. onStop cancels the last job
 * and releases the timer, the log file and the controller.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.content.Context

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.db.RtcState
import com.veltetro.movingrtc.db.RtcStateDatabase
import com.veltetro.movingrtc.okt.NetworkManager
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.customCountDownTime.CountDownTimerSupport
import com.veltetro.movingrtc.utils.customCountDownTime.OnCountDownTimerListener
import com.veltetro.movingrtc.view.ITYSurfaceView

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.webrtc.EglRenderer
import org.webrtc.Logging

class RtcDataStorageData(val mContext: Context){
    internal val TAG = RtcDataStorageData::class.java.name // 日志TAG
    /**
     * onStop never cancels this scope, only the Job held in job, so coroutines started here may
     * still run after a stop.
     */
    private val coroutineScope =
        CoroutineScope(Dispatchers.IO) // 使用适当的协程上下文
    /**
     * Each storingData call and each countdown finish overwrites this, so it holds only the latest
     * coroutine; forceSubmissionOfData does not assign it.
     */
    var job: Job? = null
    private val ONCE_TIME: Long = 1000  // 定时器时间间隔，单位：毫秒
    /**
     * Guards setRTCState, getCurrentDateTime and the launch in forceSubmissionOfData; it is not
     * held while the coroutines run.
     */
    private val OBJECT = Any() // 配置进程锁对象
    var userId: String = ""
    /**
     * Starts at 1 and is incremented once per successful response, on the HTTP callback thread
     * rather than under OBJECT.
     */
    var currentNumberOfReports = 1 // 当前上报日志数
    private var rtcFile: LogFileStorageUtil? = LogFileStorageUtil("TYRTCSTATE.txt",mContext) // 存储日志文件

    private var dateTimeFormat: SimpleDateFormat? = null // 获取当前时间日志
    internal var reportDataController: ReportDataController? =
        ReportDataController() // 上报RTC 状态Controller
    var customerId: Int = 0
    private var gameId: String? = null
    private var serverId: Int? = null
    private var surfaceViewVoid: ITYSurfaceView? = null
    private var listener: EglRenderer.FrameListener? = null
    private var scale: Float? = null
    private var sessionId: String? = null

    var rtcState: RtcStateBean? = null  // 当前RTCstate 实体对象

    /**
     * Read only when the timer is first built in startTime, so changing it later has no effect
     * until onStop clears the timer.
     */
    var CURRENT_TIME = 60 * 1000 .toLong()  // 定时清理数据时间 ，单位：毫秒

    var rtcStateDatabase: RtcStateDatabase? = null

    private var customCountDownTimer: CountDownTimerSupport? = null


    /**
     * 存储RTC状态
     */
    fun setRTCState(rtcState: RtcStateBean, gameId: String, serverId: Int, sessionId: String, customerId: Int, userId: String) {
        synchronized(OBJECT) {
            this.gameId = gameId
            this.serverId = serverId
            this.sessionId = sessionId
            this.customerId = customerId
            this.userId = userId
            // isStartTimer is true when no timer exists or the existing one is not running, so
            // only the first call during an active countdown starts it.
            if (isStartTimer()) { // 如果定时器为空或未启动
                startTime()
            }
            this.rtcState = rtcState
            // The coroutine reads gameId, serverId, sessionId, customerId and userId from the
            // fields when it runs, so a later setRTCState can overwrite them first.
            storingData(rtcState) // 存储数据
        }
    }


    fun startTime() {
        if (null == customCountDownTimer){
            // The countdown runs for CURRENT_TIME milliseconds in 1000 ms ticks; onTick does
            // nothing, so only onFinish matters.
            customCountDownTimer = CountDownTimerSupport(CURRENT_TIME, ONCE_TIME)
            customCountDownTimer?.setOnCountDownTimerListener(object :OnCountDownTimerListener{
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    // rtcStateDatabase is assigned only inside storingData, so before the first
                    // stored snapshot this coroutine finds null and does nothing.
                    job = coroutineScope.launch(Dispatchers.IO) {
                        val allLog = rtcStateDatabase?.rtcStateDao()?.getAll()
                        LogUtil.e(TAG, "你是不是到了 60条数据  ${allLog?.size}")
                        // More than 300 rows are deleted without being uploaded; exactly 300 still
                        // takes the upload path.
                        if ((allLog?.size ?: 0) >300) { // 如果条数超过限制，清理数据库，否则提交服务器，并清理数据库
                            if (null != allLog) {
                                clearSpecifiedData(allLog)
                            }else{
                                rtcStateDatabase?.rtcStateDao()?.deleteAll()
                            }
                        }else{
                            if (allLog != null ) {
                                if (allLog.size > 0){
                                    reportDataController?.convertRtcStateToRequestJson(allLog).toString().let {
                                        try {
                                            // sendData throws only when no server address is
                                            // configured, which leaves the rows for a later
                                            // attempt; otherwise the rows are deleted as soon as
                                            // sendData returns, without waiting for its Callback.
                                            sendData(it)// 发送数据
                                            clearSpecifiedData(allLog)
                                        } catch (e: Exception) {
                                            LogUtil.e(TAG, "上报失败 ${e.message}")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }

        startManualTimer()
    }

    /**
     * Calling reset, then pause, then start restarts the countdown from its full length; this runs
     * only when no countdown is active.
     */
    fun startManualTimer(){
        if (isStartTimer()){
            customCountDownTimer?.reset()
            customCountDownTimer?.pause()
            customCountDownTimer?.start()
        }
    }

    /**
     * Leaves the timer object in place, so startManualTimer can restart it later.
     */
    fun stopManualTimer(){
        if (null != customCountDownTimer){
            customCountDownTimer?.reset()
            customCountDownTimer?.pause()
        }
    }

    fun rendererToBitmap(surfaceViewVoid: ITYSurfaceView, listener: EglRenderer.FrameListener?, scale: Float) {
        this.surfaceViewVoid = surfaceViewVoid
        this.listener = listener
        this.scale = scale
    }

    fun addFrameListener() {
    }

    fun isStartTimer(): Boolean {
        // This reduces to: the timer is null, or it exists and reports that it has not started.
        return ( customCountDownTimer!= null && customCountDownTimer != null && !customCountDownTimer!!.isStart()) || customCountDownTimer == null
    }

    fun storingData(rtcStateBean: RtcStateBean) {
        job = coroutineScope.launch {
            // The database instance is obtained here, on first use, and the reference is kept for
            // the timer and force-submission paths.
            rtcStateDatabase = RtcStateDatabase.getInstance(mContext)
            var rtcLogData = RtcState()
            try {
                rtcLogData.avgQP = rtcStateBean.qpSum
                rtcLogData.downloadRateKpbs = rtcStateBean.bytesReceived?.toInt()
                rtcLogData.FPS = rtcStateBean.framesDecoded
                rtcLogData.IFDMS = 0
                try {
                    // A packet-loss string containing a comma becomes 0.0, as does a parse
                    // failure; for example "1.5" gives 1.5, "1,5" gives 0.0 and null gives null.
                    if (rtcStateBean.packetsLost != "0,00") {
                        val packetsLost = rtcStateBean.packetsLost
                        if (packetsLost == null || !packetsLost.contains(",")) {
                            rtcLogData.packetLossRatio = rtcStateBean.packetsLost?.toDouble()
                        } else {
                            rtcLogData.packetLossRatio = 0.0
                        }
                    } else {
                        rtcLogData.packetLossRatio = 0.0
                    }
                } catch (e: Exception) {
                    rtcLogData.packetLossRatio = 0.0
                }
                rtcLogData.RTTMS = rtcStateBean.googRtt
                rtcLogData.stutterRateRatio = 0.0
                rtcLogData.dateTime = getCurrentTimestamp().toString()
                rtcLogData.uploadRateKpbs = rtcStateBean.sendBytesReceived?.toInt()
                rtcLogData.client = ""
                rtcLogData.gameId = gameId
                rtcLogData.sessionId = sessionId
                // This throws only if serverId was never set; the empty catch below swallows that,
                // and the partly filled row is still inserted.
                rtcLogData.serverId = serverId!!
                rtcLogData.ua = ""
                rtcLogData.userId = ""
                rtcLogData.yyyymm = getCurrentDateTime()
                // The key joins the session id and the millisecond timestamp, so "s1" and "1234"
                // give "s11234"; two snapshots in the same millisecond share a key.
                rtcLogData.KEY = sessionId + rtcLogData.dateTime
                rtcLogData.googMaxDecodeMs = rtcStateBean.googMaxDecodeMs
                rtcLogData.googJitterBufferMs = rtcStateBean.googJitterBufferMs
                rtcLogData.googNacksSent = rtcStateBean.googNacksSent
                rtcLogData.googRenderDelayMs = rtcStateBean.googRenderDelayMs
                rtcLogData.googTargetDelayMs = rtcStateBean.googTargetDelayMs
                rtcLogData.googDecodeMs = rtcStateBean.googDecodeMs
                rtcLogData.averageCacheTime = 0
                rtcLogData.frameVariance = 0
                rtcLogData.customerId = customerId
                rtcLogData.userPaaSId = userId
                rtcLogData.cpu_percent = rtcStateBean.cpuPercent
                rtcLogData.temperature = rtcStateBean.temperature
            }catch (e:Exception){}
            var rtcRowCount = rtcStateDatabase?.rtcStateDao()?.getRowCount() ?: 0

            // The table is wiped once it reaches 300 rows, so after this insert it holds 1 row
            // again; the wiped rows are never uploaded.
            if (rtcRowCount >= 300) {  // 当前存储数据达到300条 清理数据
                rtcStateDatabase?.rtcStateDao()?.deleteAll()
                LogUtil.e(TAG, "清理脏数据 -- size $rtcRowCount-")
                var rtcQuery = rtcStateDatabase?.rtcStateDao()?.getRowCount()
                LogUtil.e(TAG, "清理结果 - rtcQuery $rtcQuery--")
            }

            rtcStateDatabase?.rtcStateDao()?.insertAll(rtcLogData)
        }
    }

    fun sendData(json:String) {
        var serverAddress = TYMoving.movingConfig?.mServerAddress
        // Callers catch this exception, keep their rows and log the failure.
        if (serverAddress.isNullOrEmpty()) {
            throw NullPointerException("the server address is not configured")
        }
        // The configured address must end with a slash: "base/" gives "base/metrics/rtc".
        var httpServer = "${serverAddress}metrics/rtc"

        var recount = 0 // 当前重试次数

        // The loop retries only when postRequest throws synchronously; a call that returns
        // normally hits break, so asynchronous failures change recount only after the loop has
        // ended.
        while (recount < 4) {
            try {
                NetworkManager.postRequest(httpServer, json, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // 处理失败情况
                        LogUtil.e(TAG, "失败 $call")
                        recount++ // 每失败一次增加重试次数
                        if (recount == 4) {
                            LogUtil.e(TAG, "重试次数达到上限，提示用户")
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // 处理成功情况
                        response.body.toString()?.let {
                            LogUtil.e(TAG, "日志成功上传 $it") // 成功上传
                            // Setting recount to 4 here matters only if the loop is still running.
                            currentNumberOfReports += 1
                            recount = 4
                        }
                        response.close()
                    }
                })
                break
            } catch (e: Exception) {
                recount++ // 增加重试次数
                if (recount == 4) {
                    LogUtil.e(TAG, "重试次数达到上限，提示用户")
                }
            }
        }
    }

    /**
     * Appends one line per WebRTC log message; after onStop rtcFile is null and the message is
     * dropped.
     */
    fun onLogMessage(info: String?, severity: Logging.Severity?, file: String?) {
        rtcFile?.write(
            "time : ${getCurrentDateTime()}" +
                    " info : ${info}" +
                    " level : ${severity}" +
                    " file : ${file}" +
                    "  \n"
        )
    }

    fun getCurrentTimestamp(): Long {
        return System.currentTimeMillis()
    }

    fun getCurrentDateTime(): String? {
        // SimpleDateFormat is not thread-safe, so both its creation and each format call stay
        // inside the lock.
        synchronized(OBJECT) {
            if (dateTimeFormat == null) {
                dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            }
            return dateTimeFormat?.format(Date())
        }
    }

    /**
     * 删除指定日志数据
     */
    fun clearSpecifiedData(data: List<RtcState>) {
        // Deletes only the rows that were read, one call each, so rows inserted after the read
        // survive; the getAll below is only for logging.
        data.forEach {
            rtcStateDatabase?.rtcStateDao()?.delete(it) // 删除数据
        }
        var allLog = rtcStateDatabase?.rtcStateDao()?.getAll()
        LogUtil.e(TAG, "再次查询 $allLog")
    }

    /**
     * 统一提交上报日志
     */
    fun forceSubmissionOfData() {
        // The lock is released once launch returns, so two quick calls can upload the same rows
        // twice.
        synchronized(OBJECT) {
        coroutineScope.launch(Dispatchers.IO) {
            val allLog = rtcStateDatabase?.rtcStateDao()?.getAll()
                LogUtil.e(TAG, "退出前有多少数据 ${allLog?.size}")
            if ((allLog?.size ?: 0) >300) { // 如果条数超过限制，清理数据库，否则提交服务器，并清理数据库
                if (null != allLog) {
                    clearSpecifiedData(allLog)
                }else{
                    rtcStateDatabase?.rtcStateDao()?.deleteAll()
                }
            }else{
                if (allLog != null ) {
                    if (allLog.size > 0){
                        reportDataController?.convertRtcStateToRequestJson(allLog).toString().let {
                            try {
                                sendData(it)// 发送数据
                                clearSpecifiedData(allLog)
                            } catch (e: Exception) {
                                LogUtil.e(TAG, "上报失败 ${e.message}")
                            }
                        }
                    }
                }
            }
        }
    }
    }

    /**
     * 停止上报
     */
    fun onStop() {
        // After this, onLogMessage writes nothing, the conversion has no controller, and the next
        // setRTCState builds a new timer because customCountDownTimer is null.
        job?.cancel()
        stopManualTimer()

        rtcFile?.manualShutdownMethod()
        // 然后是设置成 null
        rtcFile = null
        customCountDownTimer = null
        rtcState = null
        reportDataController = null

        dateTimeFormat = null
        surfaceViewVoid = null
        listener = null

        scale = null
    }
}
