package com.cynorel.fusionsdk.report

import android.text.TextUtils
import androidx.room.withTransaction
import com.cynorel.fusionsdk.ZennoRioSdkManager
import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.db.PushDatabase
import com.cynorel.fusionsdk.db.PushState
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.netbasecommon.api.ApiService
import com.cynorel.netbasecommon.network.netApi
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Process-wide singleton. Obtain it through INSTANCE so the database lookup and the startup
 * collector in init run only once.
 */
class ReportManager {

    internal val TAG = ReportManager::class.java.simpleName

    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first callers all get the same instance, and the
         * constructor runs once.
         */
        val INSTANCE: ReportManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReportManager()
        }
    }
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Stays null if no Application is configured when the instance is built. Every database step
     * below is then skipped without an error.
     */
    internal var pushDataBase: PushDatabase? = null

    internal var loopTaskReport: Job? = null

    private var queryDataJob: Job? = null

    /**
     * Starts a collector that logs each list emitted by getAllPushStates for as long as
     * coroutineScope is alive.
     */
    init {
        // 初始化全局未上报的错误记录
        ZennoRioSdkManager.init().mConfig.mApplication?.let {
            pushDataBase = PushDatabase.getInstance(it)
            coroutineScope.launch(Dispatchers.IO) {
                pushDataBase?.pushStateDao()?.getAllPushStates()?.collect {
                    LogUtil.d(TAG, "getAllPushStates: size=${it.size} $it")
                }
            }
        }
    }

    /**
     * Each call replaces the collector from the previous call. That collector runs alongside the
     * one started in init, so identical lists get logged once per running collector.
     */
    fun queryCurrentData() {
        // 初始化全局未上报的错误记录
        ZennoRioSdkManager.init().mConfig.mApplication?.let {
            pushDataBase = PushDatabase.getInstance(it)
            queryDataJob?.cancel()
            queryDataJob = coroutineScope.launch(Dispatchers.IO) {
                pushDataBase?.pushStateDao()?.getAllPushStates()?.collect {
                    LogUtil.d(TAG, "getAllPushStates: size=${it.size} $it")
                }
            }
        }
    }

    /**
     * Handles game end event reporting.
     *
     * This function processes game end data by:
     * 1. Cleaning error code format (replacing "-" with "T")
     * 2. Constructing a JSON object with game and session details
     * 3. Sending the report on an IO coroutine
     * 4. Updating database records
     * 5. Removing event data upon successful reporting
     *
     * @param sessionId Unique identifier for the game session
     * @param errorMsg Human-readable description of why the game ended
     * @param code Error code associated with the game end
     * @param gameId Identifier of the game that ended
     * @param gameName Name of the game that ended
     * @param gameProvider Provider of the game that ended
     * @param gameStatus Current status of the game when it ended
     */
    fun reportGameEnd(
        sessionId: String,
        errorMsg: String,
        code: String,
        gameId: String,
        gameName: String,
        gameProvider: String,
        gameStatus: GameStatus
    ) {
        // 错误码中的"-"替换为"T"
        val realCode = code.replace("-", "T")
        // 上报GameEnd事件
        LogUtil.d(TAG, "reportGameEnd: msg=$errorMsg code=$realCode")

        // 防御性编程：添加try-catch块处理潜在的JSON异常
        try {
            val body = JSONObject()
            body.put("game_id", gameId)
            body.put("game_name", gameName)
            body.put("sessionId", sessionId)
            body.put("loginToken", SharedPreferencesUtilV2.getString(LoginManager.LOGINTOKEN))
            body.put("end_reason", errorMsg)
            body.put("end_code", realCode)
            body.put("provider", gameProvider)
        } catch (e: Exception) {
            // 忽略JSON异常，后续逻辑照常执行
        }

        // The row is first marked INIT. A non-successful response or a thrown error rewrites it
        // with the caller's gameStatus, and a successful response deletes it. realCode has every
        // "-" replaced by "T", e.g. "-1001" becomes "T1001", in both the stored row and the
        // request.
        coroutineScope.launch(Dispatchers.IO) {
            // 先将该事件以INIT状态更新到数据库
            updateDB(sessionId, errorMsg, realCode, gameId, gameName, gameProvider, GameStatus.INIT)
            // 利用runCatching来处理异常
            runCatching {
                netApi(ApiService::class.java).sendGameEnd(
                    sessionId,
                    HashMap<String, String>().apply {
                        put("errMsg", "【$gameProvider】$errorMsg")
                        put("errCode", realCode)
                    }
                )
            }.fold(
                onSuccess = { response ->
                    LogUtil.d(TAG, "gameEnd: $response")
                    if (response.isSuccessful) {
                        // 请求成功, 将该事件从数据库删除
                        LogUtil.d(TAG, "gameEnd: success")
                        // Deleting only after a successful response keeps failed reports in the
                        // table for checkTaskReport to retry.
                        removeDbEvent(sessionId)
                    } else {
                        // 请求失败, 将该事件保存到数据库
                        updateDB(sessionId, errorMsg, realCode, gameId, gameName, gameProvider, gameStatus)
                        LogUtil.d(TAG, "gameEnd: code:${response.code()} failure")
                    }
                },
                onFailure = { e ->
                    LogUtil.d(TAG, "gameEnd: failure")
                    LogUtil.d(TAG, "gameEnd: $e")
                    updateDB(sessionId, errorMsg, realCode, gameId, gameName, gameProvider, gameStatus)
                }
            )

        }
    }

    /**
     * Removes a game event from the database by its session ID.
     *
     * This function performs database deletion on the IO dispatcher within a transaction.
     *
     * @param sessionId The unique identifier of the game session to remove
     */
    private suspend fun removeDbEvent(sessionId: String) {
        withContext(Dispatchers.IO) {
            pushDataBase?.withTransaction {
                val result = pushDataBase?.pushStateDao()?.deleteBySessionId(sessionId)
                LogUtil.d(TAG, "removeDbEvent: $result")
                result
            }
        }
    }

    /**
     * Inserts a new game event record into the database for later reporting.
     *
     * This function stores game end event data in the local database, allowing
     * for retry mechanisms if immediate reporting fails. The event contains
     * all pertinent details including session info, error details, and game state.
     *
     * @param sessionId Unique identifier for the game session
     * @param errorMsg Human-readable error message or reason for game end
     * @param errorCode Error code associated with the game end
     * @param gameId Identifier of the game that ended
     * @param gameName Name of the game that ended
     * @param gameProvider Provider of the game that ended
     * @param status Current status of the game when it ended
     */
    suspend fun addEventToDB(sessionId: String, errorMsg: String?, errorCode: String?, gameId: String?,
                             gameName: String?, gameProvider: String?, status: GameStatus) {
        LogUtil.d(TAG, "addEventToDB: ")
        // 防御性编程：添加try-catch块处理数据库操作可能出现的异常
        withContext(Dispatchers.IO) {
            // Any insert or transaction exception is swallowed, so callers cannot tell a failed
            // insert from a successful one.
            try {
                pushDataBase?.withTransaction {
                    val pushState = PushState()
                    pushState.apply {
                        this.sessionId = sessionId
                        this.gameEndMessage = errorMsg
                        this.gameEndCode = errorCode
                        this.gameId = gameId
                        this.gameName = gameName
                        this.gameProvider = gameProvider
                        this.gameState = status
                    }
                    val result =  pushDataBase?.pushStateDao()?.insertPushState(pushState)
                    // A null result, when the database or DAO is missing, is counted as -1 and
                    // logged as a failure.
                    LogUtil.d(TAG, "insertPushState: $result ${if ((result ?: -1) >= 0) {
                        "成功"
                    } else {
                        "失败"
                    }}")
                    result
                }
            } catch (exception: Exception) {

            }
        }
    }

    /**
     * Updates the game status in the database for a specific session.
     *
     * This function updates the end code, message, and state of a game session record.
     *
     * @param sessionId Unique identifier for the game session
     * @param errorMsg Error message or reason for game end
     * @param errorCode Error code associated with the game end
     * @param gameId Identifier of the game that ended
     * @param gameName Name of the game that ended
     * @param gameProvider Provider of the game that ended
     * @param status New status of the game
     */
    private suspend fun updateDB(sessionId: String, errorMsg: String?, errorCode: String?, gameId: String?,
                                 gameName: String?, gameProvider: String?, status: GameStatus) {
        LogUtil.d(TAG, "updateDB: msg=$errorMsg code=$errorCode gameStatus=${status.name}")
        withContext(Dispatchers.IO) {

            // Only rewrites the code, message and state of an existing session row. gameId,
            // gameName and gameProvider are accepted but not written.
            pushDataBase?.withTransaction {
                val result = pushDataBase?.pushStateDao()?.updateGameEndData(
                    sessionId, errorCode, errorMsg, status
                )
                LogUtil.d(TAG, "updateDB: ${if ((result ?: -1) >= 0) "成功" else "失败"}")
                return@withTransaction result
            }
        }

    }

    /**
     * Initiates periodic checking and reporting of game events from the database.
     *
     * This function schedules a recurring task to check for unreported game events
     * and attempt to report them. It implements a retry mechanism with up to 3 attempts,
     * waiting 30 seconds between attempts.
     *
     * The function ensures only one checking task runs at a time and supports
     * processing all tasks or only those in REPORTING status based on parameters.
     *
     * @param delayTime Initial delay before starting the check (in milliseconds)
     * @param isAllTask If true, processes all tasks regardless of status; if false, only processes tasks in REPORTING status
     */
    fun checkTaskReport(delayTime: Long = 0, isAllTask: Boolean = false) {
        LogUtil.d(TAG, "checkTaskReport: 进入检测")
        // Only one retry loop runs at a time. A call made while it is active is ignored, including
        // its delayTime and isAllTask.
        if (loopTaskReport?.isActive == true) {
            LogUtil.d(TAG, "checkTaskReport: 已运行")
            return
        }
        var startDelayTime = delayTime
        // 开启上报任务，失败时30秒后重试
        loopTaskReport = coroutineScope.launch(Dispatchers.IO) {
            // At most 3 passes over the list, with up to two 30-second waits between them. Worst
            // case is delayTime plus about 60 s plus request time.
            var attemptsLeft = 3 // 3次机会
            if (startDelayTime > 0) { // 延迟
                // Integer division, so 1500 ms is logged as 1 second.
                LogUtil.d(TAG, "checkTaskReport: 延迟${startDelayTime / 1000}秒")
                delay(startDelayTime)
                startDelayTime = 0L
            }
            LogUtil.d(TAG, "checkTaskReport: 开始")

            // A one-time snapshot. Rows stored after this point are not retried by this run. With
            // isAllTask false, only REPORTING rows are included.
            val allPushStatesList = if (!isAllTask) {
                pushDataBase?.pushStateDao()?.getAllPushStatesList(GameStatus.REPORTING)?.toMutableList()
            } else {
                pushDataBase?.pushStateDao()?.getAllPushStatesList()?.toMutableList()
            } ?: mutableListOf()

            LogUtil.d(TAG, "allPushStatesList: size is ${allPushStatesList.size}")

            val mutex = Mutex()
            while (true) {
                if (!isActive) {
                    // On cancellation the job reference is cleared so the next checkTaskReport
                    // call can start a fresh loop.
                    loopTaskReport = null
                    break
                }

                mutex.withLock {
                    if (allPushStatesList.isEmpty()) {
                        LogUtil.d(TAG, "checkTaskReport: 上报为空，跳过上报")
                        // An empty snapshot ends the whole coroutine without waiting or retrying.
                        return@launch
                    }
                }

                LogUtil.d(TAG, "checkTaskReport: 开始上报 size=${allPushStatesList.size}")
                var needRetry = false
                val iterator = allPushStatesList.iterator()
                while (iterator.hasNext()) {
                    val pushState = iterator.next()
                    // A successful report deletes the row and drops it from the in-memory list.
                    // Failed entries stay and are retried on the next pass.
                    if (reportEvent(pushState)) {
                        // 上报成功的就从对列中删除
                        mutex.withLock {
                            iterator.remove()
                        }
                    } else {
                        LogUtil.d(TAG, "checkTaskReport: 需要重试上报")
                        needRetry = true
                    }
                }

                attemptsLeft--
                if (attemptsLeft <= 0 || !needRetry) {
                    break
                }
                LogUtil.d(TAG, "checkTaskReport: 等待30秒")
                delay(30 * 1000L) // 30秒重试
            }
        }
    }

    /**
     * Reports a single game event to the server.
     *
     * This function sends game end data to the server for a specific push state record.
     * It formats the error message and code, handles empty values with defaults,
     * and manages the response handling with proper database operations.
     *
     * @param state The push state containing the game event data to report
     * @return True if the report was successful, false if it failed and should be retried
     */
    private suspend fun reportEvent(state: PushState): Boolean {
        runCatching {

            // runCatching catches every Throwable from the request, including cancellation, and
            // treats it as a failed report.
            netApi(ApiService::class.java).sendGameEnd(
                state.sessionId,
                HashMap<String, String>().apply {
                    // An empty or null stored message falls back to a fixed text, and an empty or
                    // null code falls back to "2007". The server therefore never receives a blank
                    // field.
                    val oldMsg = if (TextUtils.isEmpty(state.gameEndMessage)) {
                        "游戏异常退出"
                    } else {
                        state.gameEndMessage
                    }
                    val code = if (TextUtils.isEmpty(state.gameEndCode)) {
                        "2007"
                    } else {
                        state.gameEndCode ?: "2007"
                    }
                    // A null gameProvider renders as "null" inside the brackets, because Kotlin
                    // string templates print null that way.
                    put("errMsg", "【${state.gameProvider}】$oldMsg")
                    put("errCode", code)

                    LogUtil.d(TAG, "reportEvent: msg=${get("errMsg")} oldMsg=$ code=$code")
                }
            )
        }.fold(
            onSuccess = { response ->
                LogUtil.d(TAG, "gameEnd: $response")
                if (response.isSuccessful) {
                    // 请求成功, 将该事件从数据库删除
                    LogUtil.d(TAG, "gameEnd: success")
                    removeDbEvent(state.sessionId)
                    // True is returned only after the row has been removed, so the caller's list
                    // and the table stay in step.
                    return true
                } else {
                    // 请求失败
                    LogUtil.d(TAG, "gameEnd: code:${response.code()} failure")
                    return false
                }
            },
            onFailure = { e ->
                LogUtil.d(TAG, "gameEnd: failure")
                LogUtil.d(TAG, "gameEnd: $e")
                return false
            }
        )
    }

    /**
     * Updates the game status for a specific session in the database.
     *
     * This function launches a coroutine to update the game end data
     * for the given session ID.
     *
     * @param sessionId The unique identifier of the game session
     * @param errorCode Error code associated with the game end
     * @param errorMsg Error message or reason for game end
     * @param gameState New status of the game
     */
    fun updateGameStatus(sessionId: String, errorCode: String?, errorMsg: String?, gameState: GameStatus) {
        // Runs on coroutineScope's IO dispatcher without a transaction, and returns before the
        // update finishes.
        coroutineScope.launch {
            pushDataBase?.pushStateDao()?.updateGameEndData(
                sessionId, errorCode, errorMsg, gameState
            )
        }
    }
}
