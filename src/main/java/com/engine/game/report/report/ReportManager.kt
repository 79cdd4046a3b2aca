/*
 * Stores incoming event maps in a local SQLite table and uploads them in batches through a
 * Reporter. Events that arrive before init stay in memory and are written to the table on the next
 * report after init. checkExecute decides whether an upload may start, and execute drains the
 * oldest rows batch by batch. delayExecute keeps loopCheckRunnable posted on the report handler,
 * which forms a polling loop that retries whatever is still stored.
 */
package com.engine.game.report.report

import com.blankj.utilcode.util.GsonUtils
import com.engine.game.report.report.ReportThread.launch
import com.engine.game.report.report.cache.ReportDBProvider
import com.engine.game.report.report.cache.ReportEntity
import com.engine.game.report.utils.LogUtil
import com.engine.game.report.utils.logD
import com.engine.game.report.utils.logE
import kotlinx.coroutines.withContext

/**
 * 描述: 本地缓存上报事件上报
 */
object ReportManager {

    val TAG = "ReportManager"

    /**
     * Holds a default ReportConfig until init replaces it; checkReportConfig never checks this
     * default.
     */
    var mReportConfig: ReportConfig

    init {
        mReportConfig = ReportConfig()
    }

    lateinit var mReporter: Reporter

    lateinit var reporterWorker: ReporterWorker

    /**
     * The DAO is fetched when the object is first initialized, so any first access to
     * ReportManager opens the database.
     */
    val reportDao = ReportDBProvider.getDatabase().reportDao()

    //缓存数据集合
    val cacheData = mutableListOf<Map<String, Any>>()

    /**
     * This is one million rows; checkEventCapacity deletes every stored event once the count goes
     * above it.
     */
    const val MAX_EVENT_CAPACITY = 1000_000


    @Volatile
    private var inited: Boolean = false

    /**
     * Reschedules itself through delayExecute whether or not an upload ran, so once posted it
     * fires again every onceReportDuration ms.
     */
    val loopCheckRunnable = Runnable {
        launch {
            logD(TAG, "loopCheckRunnable")
            if (!checkExecute()) {
                delayExecute()
                return@launch
            }
            val ret = execute()
            logD(TAG, "execute from loopCheckRunnable ret:$ret")
            delayExecute()
        }
    }

    fun init(reporter: Reporter, reportConfig: ReportConfig? = null) {
        if (reportConfig != null) {
            ReportManager.mReportConfig = reportConfig
            // Throws IllegalStateException before the reporter and worker are assigned, so inited
            // stays false.
            checkReportConfig()
        }
        LogUtil.open = ReportManager.mReportConfig.enableLog
        mReporter = reporter
        reporterWorker = ReporterWorker(ReportManager.mReportConfig.onceRetryCount, mReporter)
        inited = true
        logD(TAG, "inited")
        launch {
            logD(TAG, "----info----")
            logD(TAG, "event count:${reportDao.getCount()}")
            // Runs before reset() so an oversized table is cleared before its rows are touched.
            checkEventCapacity()
            //检查下数据库事件上报状态并全部重置，防止之前异常时卡在某个事件上报中的状态
            reportDao.reset()
            //发送上报任务，满足条件准备上报cache保存的事件
            if (ReportManager.mReportConfig.launchDelayReportTime >= 0) {
                // A one-off startup upload with from=0, which skips the backlog threshold; a
                // negative launchDelayReportTime skips it.
                ReportThread.reportHandler.postDelayed({
                    launch {
                        logD(TAG, "check execute from launch")
                        if (!checkExecute(0)) {
                            return@launch
                        }
                        val ret = execute()
                        logD(TAG, "execute from launch ret:$ret")
                        delayExecute()
                    }
                }, ReportManager.mReportConfig.launchDelayReportTime)
            }
            // Starts the polling loop even when the startup upload is disabled.
            delayExecute()
        }
    }



    //技术点简单描述下:所有事件先存储在数据库,然后首个事件到了立即检查是否允许上报(就是当前后台相较于上次事件上报时间是否大于设置的最小数据上报时间间隔
    fun report(event: Map<String, Any>?) {
        launch {
            if (event == null) {
                return@launch
            }
            logD(TAG, GsonUtils.toJson(event))
            // Pre-init events stay only in memory; init does not move them, the first report after
            // init does.
            if (!inited) {
                cacheData.add(event)
                logD(TAG, "report to cache")
                return@launch
            }
            //先保存cache的数据
            if (cacheData.isNotEmpty()) {
                // Cached events are inserted ahead of the current one, then cleared so they are
                // stored once.
                reportDao.inserts(cacheData.map {
                    ReportEntity(
                        content = GsonUtils.toJson(it)
                    )
                })
                cacheData.clear()
                logD(TAG, "report cache to sqlite")
            }
            //保存当前事件
            reportDao.insert(
                ReportEntity(
                    content = GsonUtils.toJson(event)
                )
            )
            //检查下是否有需要上报的事件，优先尝试
            if (!checkExecute(1)) {
                // Returns without delayExecute; stored rows wait for the running poll loop. For
                // example, with backlogMaxCount 50 and 49 rows, nothing is sent here.
                return@launch
            }
            val ret = execute()
            logD(TAG, "execute from report ret:$ret")
            //继续检查是否可以上报，若不可以上报放到recycle里再尝试
            delayExecute()
        }
    }

    /**
     * Uses from=-1, so there is no backlog threshold, but the minimum interval and the running
     * flag still apply.
     */
    fun flush() {
        launch {
            if (!checkExecute()) {
                return@launch
            }
            val ret = execute()
            logD(TAG, "execute from flush ret:$ret")
            delayExecute()
        }
    }

    //参数有效性校验
    private fun checkReportConfig() {
        // Each limit must be at least 1; the first one that fails throws.
        if (mReportConfig.onceReportMaxCount < 1) {
            throw IllegalStateException("onceReportCount must > 0,current:${mReportConfig.onceReportMaxCount}")
        }
        if (mReportConfig.onceReportDuration < 1) {
            throw IllegalStateException("onceReportDuration must > 0,current:${mReportConfig.onceReportDuration}")
        }
        if (mReportConfig.onceRetryCount < 1) {
            throw IllegalStateException("onceRetryCount must > 0,current:${mReportConfig.onceRetryCount}")
        }
        if (mReportConfig.backlogMaxCount < 1) {
            throw IllegalStateException("onceRetryCount must > 0,current:${mReportConfig.backlogMaxCount}")
        }
        if (mReportConfig.minReportDuration < 1) {
            throw IllegalStateException("minReportDuration must > 0,current:${mReportConfig.minReportDuration}")
        }
    }

    //是否可以开始上报本地事件
    var executeIng = false
    /**
     * The caller tag matters only for 1 (report), which also needs count >= backlogMaxCount. With
     * minReportDuration 5000, a check exactly 5000 ms after the last upload still fails, because
     * the comparison is <=. Since lastReportTime starts at -1, the first check passes the interval
     * test.
     */
    internal suspend fun checkExecute(from: Int = -1): Boolean = withContext(ReportThread.reportThreadContext) {
        //1、与上次上报间隔 > minReportDuration才上报
        if (System.currentTimeMillis() - lastReportTime <= mReportConfig.minReportDuration) {
            return@withContext false
        }
        //2、当前非上报中
        if (executeIng) {
            return@withContext false
        }
        //3、待上报事件数量大于0
        val count = reportDao.getCount()
        if (count <= 0) {
            return@withContext false
        }
        //4、来自report的检查，事件量不足时直接返回false，不进行上报操作了
        if (from == 1) {
            // 当次事件入库，检查是否大于待上报事件最大值
            if (count < mReportConfig.backlogMaxCount) {
                return@withContext false
            }
        }
        logD(TAG, "checkExecute from:$from")
        return@withContext true
    }

    internal fun delayExecute() {
        // Removing before posting leaves at most one pending loopCheckRunnable, and every call
        // pushes the next poll back by a full onceReportDuration.
        ReportThread.reportHandler.removeCallbacks(loopCheckRunnable)
        ReportThread.reportHandler.postDelayed(loopCheckRunnable, mReportConfig.onceReportDuration)
    }

    //上次上报时间,此处记录的是上报线程内的，否则线程不安全
    internal var lastReportTime = -1L

    // 循环上报，将所有待上报事件都上报
    internal suspend fun execute(): Boolean = withContext(ReportThread.reportThreadContext) {
        if (executeIng) {
            return@withContext false
        }
        executeIng = true
        var totalResult = true
        var loopCount = 0
        //上报时最新的
        var realCount = 0
        // This snapshot bounds the loop. With backlog 250 and onceReportMaxCount 100, batches of
        // 100, 100 and 50 reach 250 and stop. If new rows arrived meanwhile, the third batch may
        // be 100, and the log shows "more 50".
        val backlog = reportDao.getCount()
        logD(TAG, "report to server start,count:$backlog")
        //取出的最老的一批
        var list = reportDao.getLastList(0, mReportConfig.onceReportMaxCount)
        while (list.isNotEmpty()) {
            loopCount++
            val fromId = list.first().id!!
            val toId = list.last().id!!
            // Rows are marked status 1 while in flight; reset() in init clears marks left by an
            // interrupted run.
            reportDao.updateStatusInRange(1, fromId, toId)

            val ret = reporterWorker.report(list)
            if (ret) {
                reportDao.deleteInRange(fromId, toId)
                realCount += list.size
                logD(TAG, "report to server success,loop:$loopCount count:${list.size} from $fromId to $toId")
                //如果上报的数据量达到num(在插入execute()之外的新事件时backlogNum)，则全部上报了
                if (realCount.toLong() >= backlog) {
                    logD(TAG, "report to server finish,more ${realCount - backlog}")
                    break
                }
                //取出的最老的一批
                list = reportDao.getLastList(0, mReportConfig.onceReportMaxCount)
            } else {
                // Rows go back to status 0 and stay stored for a later run; no further batch is
                // tried after the first failure.
                reportDao.updateStatusInRange(0, fromId, toId)
                totalResult = false

                logD(TAG, "report to server failed,loop:$loopCount count:${list.size} from $fromId to $toId")
                // Failed rows remain, so the table is checked against the capacity limit here.
                checkEventCapacity()
                //这里执行这一轮break
                break
            }
        }
        logD(TAG, "report to server end, allReported:$totalResult loop:$loopCount realCount:$realCount")
        executeIng = false
        // Set even after a failure or an empty run, which starts a new minReportDuration window.
        lastReportTime = System.currentTimeMillis()
        // True only when no batch failed, so an empty table also yields true.
        totalResult

    }

    /**
     * 检查本地事件数量，防止本地事件数量无限超过本地sqlite容量造成崩溃
     */
    internal suspend fun checkEventCapacity() {
        // A count of exactly MAX_EVENT_CAPACITY is kept.
        if (reportDao.getCount() <= MAX_EVENT_CAPACITY) {
            return
        }
        logE(TAG, "wtf？,Can you do it? I'd better throw away all the data.")

        // Removes every row, including any still marked as in flight.
        reportDao.clearAll()
    }


}
