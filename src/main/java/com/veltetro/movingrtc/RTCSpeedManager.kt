/*
 * Runs RTC speed tests against a list of datacenters and keeps each result, plus one overall
 * status row, in a local database. A JSON payload given to acceptData is parsed into datacenter
 * beans and handed to RTCMeasurement, and this class, registered as its observer, gets each result
 * through onMessage, which stores it and counts it against the expected total. The shared
 * SpeedState object, speedCount, speedTurnDataList and the measuring flag are checked by
 * determineDataStatus to decide whether a caller gets stored results, is told a test is running,
 * or starts a new test. Most work is launched on one IO coroutine scope, so database reads and
 * writes run asynchronously and are not awaited by their callers.
 */
package com.veltetro.movingrtc

import android.content.Context
import android.text.TextUtils
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.db.SpeedState
import com.veltetro.movingrtc.db.SpeedTurn
import com.veltetro.movingrtc.db.SpeedTurnDatabase
import com.veltetro.movingrtc.epic.glamorgan.rtc.RTCMeasurement
import com.veltetro.movingrtc.interfaces.speed.SpeedManagerListener
import com.veltetro.movingrtc.utils.LogUtil
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Created only through Builder, whose build needs both a context and a listener; init uses
 * mContext!!.
 */
class RTCSpeedManager private constructor(builder: Builder) : RTCMeasurement.Observer {
    private val TAG = RTCSpeedManager::class.java.name
    /**
     * Compared with whole days from daysBetween; -1 makes determineDataStatus treat stored results
     * as never expiring, but init always replaces it with the Builder value, which defaults to 99.
     */
    var dataTimeout = -1L // 默认-1 不过期
    var speedTimeout: Long = 5000
    var operationScope = CoroutineScope(Dispatchers.IO)
    var speed = Speed.IDLE
    var mContext: Context? = null
    var speedManagerListener: SpeedManagerListener? = null
    private var rtcMeasurement: RTCMeasurement? = null
    var speedTurnDatabase: SpeedTurnDatabase? = null
    var speedTurn: SpeedTurn? = null
    var speedState: SpeedState? = null
    /**
     * Results received through onMessage in the current run; enableSpeedMeasurement resets it to
     * 0, and completion is when it equals the size of speedTurnDataList.
     */
    var speedCount = 0
    /**
     * True from the start of a test until the last result arrives, or until forceExpirationData or
     * destroy clears it; while true, determineDataStatus reports ERROR_MEASURING_SPEED.
     */
    var determineIfTheSpeedIsBeingMeasured = false
    /**
     * Milliseconds passed to isReachable in onMessage; it is separate from speedTimeout, which
     * goes to RTCMeasurement.
     */
    val timeout: Int = 5000
    var getDatacenter: GetDatacenterListBean? = null
    private var speedTurnDataList: List<GetDatacenterListBean>? = null
    private var speedDaoList: List<SpeedTurn>? = null
    private var forceExpirationJob: Job? = null

    /**
     * The int values are stored in SpeedState.speedState and read back through getEnumByValue, so
     * renumbering them changes how saved rows are read.
     */
    enum class Speed(val value: Int) {
        IDLE(0),
        SPEED_IN(1), //// 测速中
        INCOMPLETE_DATA(2), ////数据不全
        SPEED_COMPLETED(3), /// 测速完成
        DATA_EXPIRATION(4),
        ERROR_DATA_NOT_EXPIRED(5), /// 数据未过期
        ERROR_MEASURING_SPEED(6) /// 正在测速中 不允许测速
    }

    class Builder {
        var mContext: Context? = null
        var dataTimeout: Long = 99L // 99天后失效
        var speedTimeout: Long = 5000 // 默认五秒
        var speedManagerListener: SpeedManagerListener? = null
        fun context(mContext: Context?): Builder {
            this.mContext = mContext
            return this
        }

        fun dataTimeout(dataTimeout: Long): Builder {
            this.dataTimeout = dataTimeout
            return this
        }

        fun speedTimeout(speedTimeout: Long): Builder {
            this.speedTimeout = speedTimeout
            return this
        }

        /**
         * 监听器必设
         * @param speedManagerListener
         * @return
         */
        fun speedManagerListener(speedManagerListener: SpeedManagerListener): Builder {
            this.speedManagerListener = speedManagerListener
            return this
        }

        fun build(): RTCSpeedManager? {
            return if (mContext != null && speedManagerListener != null) {
                RTCSpeedManager(this)
            } else null
        }
    }

    init {
        dataTimeout = builder.dataTimeout
        mContext = builder.mContext
        speedTimeout = builder.speedTimeout
        speedManagerListener = builder.speedManagerListener
        rtcMeasurement = RTCMeasurement(this.mContext, speedTimeout)
        speedTurnDatabase = SpeedTurnDatabase.getInstance(mContext!!)
        speedTurn = SpeedTurn()
        speed = Speed.IDLE
        speedCount = 0
        determineIfTheSpeedIsBeingMeasured = false
        // 初始化
        operationScope.launch {
            speedDaoList = speedTurnDatabase?.speedTurnDao()?.all
            speedState = speedTurnDatabase?.speedStateDao()?.getAll()
            LogUtil.e(TAG,"  speedState " + speedState)
            // 如果第一次初始化  创建数据 保存到本地
            if (speedState == null) {
                speedState = SpeedState()
                speedState?.speedState = Speed.IDLE.value
                speedState?.expectCount = -1
                speedState?.expirationTime = dataTimeout
                // insertSpeedState only launches the write, so readStatusNotifyAll may read before
                // the row exists; that method builds the same default when its read returns null.
                insertSpeedState(speedState!!)
            }
            readStatusNotifyAll()
        }
        rtcMeasurement?.registerObserver(this)
    }


    // 接受数据  如未过期进行判断是否可以测速
    fun acceptData(data: String) {
        try {
            if (!TextUtils.isEmpty(data)) {
                speed = Speed.SPEED_IN
                speedState?.expectCount = speed.value
                operationScope.launch {
                    readStatus(data)
                }
            } else {
                LogUtil.d(TAG,"测速数据为空----")
            }
        } catch (e: Exception) {
        }
    }


    /**
     * With empty data, as from readData, it only reports or delivers results; with data it can
     * start a test. If no status row is stored, the coroutine returns without any callback.
     */
    fun readStatus(data: String = "") {
        operationScope.launch {
            speedState = speedTurnDatabase?.speedStateDao()?.getAll()
            val newIt = speedState ?: return@launch
            // determineDataStatus changes the object it is given, and the speedState field points
            // at the same object, so the derived state stays in memory until the next read or
            // write.
            val checkedSpeedState = determineDataStatus(newIt)
            LogUtil.e(TAG,"newIt  $checkedSpeedState")
            /// 判断当前数据状态
            val newSpeedState: Speed = getEnumByValue(checkedSpeedState.speedState)
            when (newSpeedState) {
                // forceExpirationData only launches its work. Joining that job lets the wipe
                // finish before measuring restarts below.
                Speed.INCOMPLETE_DATA -> {
                    forceExpirationData()
                    forceExpirationJob?.join()
                }
                // Sends the state first, then databaseIO sends the stored results split into
                // successes and failures.
                Speed.SPEED_COMPLETED -> // 测速完成
                {
                    speedManagerListener?.onSpeedState(newSpeedState)
                    databaseIO()
                    return@launch
                }
                Speed.ERROR_MEASURING_SPEED // 正在测速中
                -> {
                    speedManagerListener?.onSpeedState(newSpeedState)
                    return@launch
                }
                Speed.ERROR_DATA_NOT_EXPIRED // 数据未过期//异常数据
                -> {
                    speedManagerListener?.onSpeedState(newSpeedState)
                    return@launch
                }
                else -> {
                }
            }
            // The local value stays INCOMPLETE_DATA after the wipe above, so it falls through to
            // here. Example: with a 99-day limit and results 120 days old, the state is
            // DATA_EXPIRATION, and a non-empty payload starts a new test while an empty one only
            // notifies.
            if (newSpeedState == Speed.DATA_EXPIRATION || newSpeedState == Speed.INCOMPLETE_DATA // 过期状态或数据不全
            ) {
                if (!TextUtils.isEmpty(data)) { // 如果为不为空
                    enableSpeedMeasurement(data)
                } else {
                    // 通知用户
                    speedManagerListener?.onSpeedState(newSpeedState)
                }
            } else if (newSpeedState == Speed.IDLE) { // 数据为空
                if (!TextUtils.isEmpty(data)) { // 如果为不为空
                    enableSpeedMeasurement(data)
                } else {
                    speedManagerListener?.onSpeedState(newSpeedState)
                }
            }
        }
    }

    /// 接口返回结果
    @Synchronized
    private fun databaseIO() {
        // If the database or DAO is null, speedTurns!! throws, the catch drops it, and neither
        // callback fires.
        try {
            val speedTurns  = speedTurnDatabase?.speedTurnDao()?.all
            val beanList: MutableList<GetDatacenterListBean> = ArrayList()
            for (i in speedTurns!!.indices) {
                val turn = speedTurns[i]
                val datacenter = dataConversionTOGetDatacenterListBean(turn)
                beanList.add(datacenter)
            }
            // Rows with speedTestCost -1 are reported as errors; closeSpeedTurn uses -1 as the
            // reset value. Example: latencies 80 and 30 plus one row with cost -1 give results
            // [30, 80] and one error. sortBy is stable, so equal latencies keep their database
            // order.
            var resultToBeSorted = beanList.filter { it.speedTestCost != -1L  }.toMutableList()
            val resultError = beanList.filter { it.speedTestCost == -1L }.toMutableList()
            if (resultToBeSorted.size > 1){////多于1条时按延迟排序
                resultToBeSorted.sortBy {
                    it -> it.latency
                }
            }
            speedManagerListener?.onSpeedDataResult(resultToBeSorted)
            speedManagerListener?.onSpeedDataError(resultError)
        } catch (e: Exception) {
        }
    }


    /// 强制过期
    fun forceExpirationData() {
        // The job is kept so readStatus can join it before starting a new test. The wipe deletes
        // every stored turn, resets the status row to IDLE with zero counts, and clears the
        // measuring flag.
        forceExpirationJob = operationScope.launch {
            speedTurnDatabase?.speedTurnDao()?.deleteAll()////删除所有数据
             speedTurnDatabase?.speedTurnDao()?.all/// 本地获取数据
            speed = Speed.IDLE
            // Builds a new object when the status was never loaded, so the update below has a row
            // to write.
            if (speedState == null) {
                LogUtil.e(TAG,"speedState is null")
                speedState = SpeedState()
            }
            // 重置状态 保存到本地
            speedState?.speedState = speed.value
            speedState?.expirationTime = dataTimeout
            speedState?.expectCount = 0
            speedState?.dataCreationTime = 0
            speedState?.actualCount = 0
            determineIfTheSpeedIsBeingMeasured = false
            updateSpeedState(speedState!!)
            updateSpeedState(speedState!!)
            /// 销毁测速
            rtcMeasurement?.onStop()
            rtcMeasurement = null
            rtcMeasurement = RTCMeasurement(mContext, speedTimeout)
            rtcMeasurement?.registerObserver(this@RTCSpeedManager) ///重新注册
            //// 状态通知
            readStatusNotifyAll()
        }
    }

    /**
     * 读取数据 异步 通知不过期的用户
     */
    fun readData() {
        // Reports the stored state, or the stored results when complete, without starting a test.
        operationScope.launch {
            readStatus()
        }
    }

    /**
     * 测速 接收数据 进行测速
     * @param jsonData
     */
    private fun enableSpeedMeasurement(jsonData: String) {
        try {
            // Parse errors notify the current stored state. An empty datacenter list changes
            // nothing and sends no notification.
            speedCount = 0
            val jsonObject = JSONObject(jsonData)
            speedTurnDataList = GetDatacenterListBean.onSpeedTurnDataList(jsonObject
            )
            LogUtil.e(TAG,"speedTurnDataList size = " + speedTurnDataList?.size)
            //// 开始测速
            if (!speedTurnDataList.isNullOrEmpty()) {
                // Set before the test starts so that calls to readStatus during the test get
                // ERROR_MEASURING_SPEED.
                determineIfTheSpeedIsBeingMeasured = true
                //// 状态改变
                speed = Speed.SPEED_IN
                speedState?.speedState = speed.value
                // onMessage compares actualCount against this value. Example: three datacenters
                // give expectCount 3, and the state is complete after the third result.
                speedState?.expectCount = speedTurnDataList?.size ?: 0
                updateSpeedState(speedState!!)
                if (speedState != null) {
                    LogUtil.e(TAG," speedState$speedState  ")
                    val speedValue = speedState!!.speedState
                    val newSpeedState: Speed = getEnumByValue(speedValue)
                    speedManagerListener?.onSpeedState(newSpeedState)
                }
                if (speedTurnDataList != null) {
                    rtcMeasurement?.speedTest(speedTurnDataList!!)
                }
            }
        } catch (e: Exception) {
            readStatusNotifyAll()
        }
    }

    /// 判断数据状态 是否完成

    private fun determineDataStatus(speedState: SpeedState): SpeedState {//转化状态
        /// 第一次运行
        if (speedState.speedState == Speed.IDLE.value && speedState.actualCount == 0) {
            return speedState
        }
        LogUtil.e(TAG, " determineIfTheSpeedIsBeingMeasured ${determineIfTheSpeedIsBeingMeasured} ")
        /// 正在测速
        if (determineIfTheSpeedIsBeingMeasured) {
            speedState.speedState = Speed.ERROR_MEASURING_SPEED.value
            return speedState
        }
        LogUtil.e(TAG," speedCount $speedCount  speedTurnDataList?.size ${speedTurnDataList?.size}")
        // Example: list size 4 with 2 results received gives ERROR_MEASURING_SPEED even after the
        // flag is cleared. If the list is null and speedCount is not zero, both size checks are
        // true and the same state is returned.
        if (speedCount != 0 && speedTurnDataList?.size != 0 && speedTurnDataList?.size != speedCount) { //speedCount ==0 为程序第一次启动需要跳过判断，否则会当作异常处理，用户一直查不到结果
            speedState.speedState = Speed.ERROR_MEASURING_SPEED.value
            return speedState
        }
        // Example: actualCount 2 with expectCount 3 gives INCOMPLETE_DATA, which makes readStatus
        // wipe the stored turns.
        if (speedState.actualCount != speedState.expectCount) {
            speedState.speedState = Speed.INCOMPLETE_DATA.value //数据不完整
            return speedState
        }
        if (speedState.expirationTime == -1L) {  /// 永久有效数据
            return speedState
        }
        /// 判断数据
        val time = daysBetween(speedState.dataCreationTime ?: 0)
        LogUtil.e(TAG,"  过期时间 " + speedState.expirationTime + "  time " + time + " ")
        // Example: with expirationTime 99, data 99.9 days old truncates to 99, and 99 >= 99 means
        // expired; at 98 days it is SPEED_COMPLETED.
        if (time >= speedState.expirationTime) {
            speedState.speedState = Speed.DATA_EXPIRATION.value //// 数据过期
            return speedState
        }
        speedState.speedState = Speed.SPEED_COMPLETED.value // 数据测速成功
        return speedState
    }

    /**
     * 接口返回的测速数据 转化为 数据库数据
     * @param getDatacenterListBean
     * @return
     */
    @Synchronized
    private fun dataConversionToSpeedTurn(getDatacenterListBean: GetDatacenterListBean): SpeedTurn {
        // Each call puts a new object in the shared field before closeSpeedTurn resets it. Earlier
        // returned objects are therefore not overwritten, and @Synchronized keeps concurrent
        // onMessage coroutines from sharing one object.
        speedTurn = SpeedTurn()
        closeSpeedTurn()
        speedTurn!!.keyId = getDatacenterListBean.id
        speedTurn!!.url = getDatacenterListBean.url
        speedTurn!!.agentUrl = getDatacenterListBean.agentUrl
        speedTurn!!.username = getDatacenterListBean.username
        speedTurn!!.password = getDatacenterListBean.password
        speedTurn!!.datacenterId = getDatacenterListBean.datacenterId
        speedTurn!!.provider = getDatacenterListBean.provider
        speedTurn!!.datacenterDisplayName = getDatacenterListBean.datacenterDisplayName
        // 测速
        speedTurn!!.speedTestCost = getDatacenterListBean.speedTestCost
        speedTurn!!.latency = getDatacenterListBean.latency
        speedTurn!!.loss = getDatacenterListBean.loss
        speedTurn!!.connectionCost = getDatacenterListBean.connectionCost
        return speedTurn as SpeedTurn
    }

    /**
     * 数据库数据 转化为 接口返回数据
     * @param turn
     * @return
     */
    private fun dataConversionTOGetDatacenterListBean(turn: SpeedTurn): GetDatacenterListBean {
        // Same pattern with the getDatacenter field. It is called only from databaseIO, whose
        // @Synchronized covers this field as well.
        getDatacenter = GetDatacenterListBean()
        getDatacenter?.close(getDatacenter!!)
        getDatacenter!!.id = turn.keyId
        getDatacenter!!.url = turn.url
        getDatacenter!!.agentUrl = turn.agentUrl
        getDatacenter!!.username = turn.username
        getDatacenter!!.password = turn.password
        getDatacenter!!.datacenterId = turn.datacenterId
        getDatacenter!!.provider = turn.provider
        getDatacenter!!.datacenterDisplayName = turn.datacenterDisplayName
        getDatacenter!!.speedTestCost = turn.speedTestCost
        getDatacenter!!.latency = turn.latency
        getDatacenter!!.loss = turn.loss
        getDatacenter!!.connectionCost = turn.connectionCost
        return getDatacenter as GetDatacenterListBean
    }


    /**
     * 直接通过持久层更新方法进行插入数据
     * @param speedState
     */
    fun insertSpeedState(speedState: SpeedState) {
        // Only launches the insert, and callers cannot wait for it.
        operationScope.launch {
            speedTurnDatabase?.speedStateDao()?.insertAll(speedState)
        }
    }

    /**
     * 直接通过持久层更新方法进行更新数据
     * @param speedState
     */
    fun updateSpeedState(speedState: SpeedState) {
        // Launched and not awaited. The coroutine writes whatever the shared object holds when it
        // runs, and several updates can finish in any order.
        operationScope.launch {
            speedTurnDatabase?.speedStateDao()?.update(speedState)
        }
    }

    /**
     * 读取最新状态通知所有用户
     */
    fun readStatusNotifyAll() {
        // Does nothing while the speedState field is null, for example before the first read in
        // init has set it.
        operationScope.launch {
            if (speedState != null) {
                speedState = speedTurnDatabase?.speedStateDao()?.getAll()
                LogUtil.e(TAG," speedState ----  $speedState  ")
                if (speedState == null) {
                    speedState = SpeedState()
                    speedState?.speedState = Speed.IDLE.value
                    speedState?.expectCount = -1
                    speedState?.expirationTime = dataTimeout
                    updateSpeedState(speedState!!)
                }
                val newSpeedState: Speed =
                    getEnumByValue(speedState?.speedState ?: 0)
                // Example: a stored INCOMPLETE_DATA row leads to readStatus, which wipes it
                // through forceExpirationData; that method calls this one again, which then reads
                // IDLE and notifies.
                if (newSpeedState == Speed.INCOMPLETE_DATA) { /// 数据不全 再次查询 不通知用户
                    LogUtil.e(TAG," 再次查询一次 不通知用户  ")
                    readStatus()
                } else {
                    speedManagerListener?.onSpeedState(newSpeedState)
                }
            }
        }
    }


    ////释放
    fun destroy() {
        // After the scope is cancelled, coroutines launched later do not run their bodies, so the
        // instance cannot be used again.
        determineIfTheSpeedIsBeingMeasured = false
        rtcMeasurement?.onStop()
        speedManagerListener = null
        mContext = null
        rtcMeasurement = null
        operationScope.cancel()
    }

    /**
     * Unknown values, for example 7, map to IDLE.
     */
    fun getEnumByValue(value: Int): Speed {
        return Speed.values().find { it.value == value } ?: Speed.IDLE
    }

    //获取 2个时间差
    fun daysBetween(smdate: Long): Long {
        val time = System.currentTimeMillis() - smdate
        return TimeUnit.MILLISECONDS.toDays(time)
    }

    /**
     * Latency, loss and connectionCost are left unchanged, but the conversion after this
     * overwrites them. speedTestCost -1 is the value databaseIO treats as failed.
     */
    fun closeSpeedTurn() {
        if (speedTurn != null) {
            speedTurn!!.keyId = null
            speedTurn!!.url = null
            speedTurn!!.agentUrl = null
            speedTurn!!.username = null
            speedTurn!!.password = null
            speedTurn!!.datacenterId = null
            speedTurn!!.provider = null
            speedTurn!!.datacenterDisplayName = null
            speedTurn!!.speedTestCost = -1L
        }
    }

    /**
     * 接收每个测试地址的返回消息 异步事务
     * @param beans
     */
    @Synchronized
    override fun onMessage(beans: GetDatacenterListBean) {
        // @Synchronized covers only the launch. The coroutine body runs later and relies on the
        // inner synchronized block for the shared counters.
        operationScope.launch {
            LogUtil.e(TAG,"speedCount ${speedCount} dataChannel $beans  ")
            val time = System.currentTimeMillis()
            beans.dataCreationTime = time
            beans.expectCount = speedTurnDataList?.size ?: 0
            beans.expectCount = speedTurnDataList?.size ?: 0
            val convertedSpeedTurn = dataConversionToSpeedTurn(beans)

            // Takes the first dotted IPv4-style token in the url. If that address answers within
            // the timeout, an inflated latency is corrected: a reported 300 with a 100 ms reach
            // time is above 200, so it becomes 150; 180 stays. Exceptions or no answer leave the
            // latency unchanged.
            val ipAddressPattern = "\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b"
            val pattern = Regex(ipAddressPattern)
            val matchResult = pattern.find(convertedSpeedTurn.url?:"")
            if (matchResult != null) {
                val startTime = System.currentTimeMillis()
                val ipAddress = matchResult.value
                try {
                    val inetAddress = InetAddress.getByName(ipAddress)
                    val startDNSTime = System.currentTimeMillis()
                    if (inetAddress.isReachable(timeout)) {
                        val endTime = System.currentTimeMillis()
                        val timeTaken = endTime - startDNSTime
                        LogUtil.e(TAG,"Time taken to resolve IP $ipAddress timeTaken $timeTaken latency :  ${convertedSpeedTurn.latency} ")
                        if (convertedSpeedTurn.latency > 2*timeTaken){ //如果2倍都超过ping的 则进行修改，有时候自定义的延迟不太准确
                            convertedSpeedTurn.latency = (1.5 *timeTaken).toInt() //取1.5倍延迟
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            LogUtil.e(TAG,"  开始存储 $convertedSpeedTurn ")
            //// 轨环 储存所有数据
            speedTurnDatabase?.speedTurnDao()?.insertAll(convertedSpeedTurn)
            // Each coroutine stores its turn before it increments the count, so when the count
            // reaches the list size every result is already in the database.
            synchronized(this@RTCSpeedManager) {
            speedCount++
            //// 判断当前是否完成
            speed = Speed.INCOMPLETE_DATA
            speedState?.speedState = speed.value
            speedState?.actualCount = speedCount
            speedState?.expirationTime = dataTimeout
            speedState?.expectCount = speedTurnDataList?.size ?: 0
            speedState?.dataCreationTime = time
            updateSpeedState(speedState!!)

            // On the last result the completed row is written directly rather than through
            // updateSpeedState, so it is saved before readStatusNotifyAll launches its read.
            if (speedTurnDataList != null && (speedTurnDataList!!.size == speedCount)) {
                LogUtil.e(TAG," speed complete ")
                determineIfTheSpeedIsBeingMeasured = false
                speed = Speed.SPEED_COMPLETED
                speedState?.speedState = speed.value
                speedState?.expirationTime = dataTimeout
                speedState?.actualCount = speedCount
                speedState?.expectCount =
                    speedTurnDataList!!.size
                speedState?.dataCreationTime = time
                LogUtil.e(TAG,"   测试完成 $speedState")
                speedTurnDatabase?.speedStateDao()?.update(speedState!!)
                readStatusNotifyAll()
            }
            }
        }
    }
}
