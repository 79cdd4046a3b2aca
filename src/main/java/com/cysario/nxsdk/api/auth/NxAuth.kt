/*
 * Drives cloud connection authorization on a background IO scope: auth stores the user id and
 * launches authCoroutine, assign launches assignCoroutine, and pollStatus repeatedly calls
 * repository.check for that id and passes each connection to handleConnStatus. handleConnStatus
 * turns connection states into listener success or failure calls and cancels pollJob on a final
 * state. pollStatus loops only while pollJob is active, so pollJob must already hold the running
 * poll. release cancels both jobs, frees the native latency tester and launches releaseCoroutine
 * without waiting for it.
 */
package com.cysario.nxsdk.api.auth

import android.util.Log
import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.assignCoroutine
import com.cysario.nxsdk.authCoroutine
import com.cysario.nxsdk.data.LatencyServer
import com.cysario.nxsdk.data.NxConnStatus
import com.cysario.nxsdk.data.ServerInfo
import com.cysario.nxsdk.data.model.AssignRequest
import com.cysario.nxsdk.data.model.NxConn
import com.cysario.nxsdk.releaseCoroutine
import com.cysario.nxsdk.utils.NativeLatencyTester
import com.btstream.config.ConfigProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 认证服务
 *
 * 分配连接并轮询连接状态，直到认证成功或失败。
 */
class NxAuth(internal val repository: NxRepository) {
    /**
     * Built on a plain Job parent, so cancelAuth cancels only individual children and the scope
     * stays usable for later assign, auth and release calls.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + Job())
    var pollJob: Job? = null
    @Volatile internal var userId: String? = null
    internal var listener: AuthListener? = null
    internal val logEnabled = ConfigProvider.getConfig().enableLog
    private var assignJob: Job? = null
    /**
     * Keeps the same connection from being reported as successful twice; only assign clears it.
     */
    private var successNotified = false

    /**
     * 重新分配连接：重置通知状态并取消当前流程
     */
    fun assign(request: AssignRequest) {
        successNotified = false
        cancelAuth()
        assignJob = scope.launch {
            assignCoroutine(request)
        }
    }

    /**
     * Returns at once when no user id is set. Otherwise it polls at most 50 times with 2000 ms
     * between checks, about 100 seconds in all, and then reports a timeout if polling was not
     * cancelled in the meantime.
     */
    suspend fun pollStatus() {
        val uid = userId ?: return
        var attempts = 0
        try {
            while (pollJob?.isActive == true && scope.isActive && attempts < 50) {
                // 取消检查
                if (pollJob?.isActive == false || !scope.isActive) {
                    Log.d(TAG, "Polling cancelled before check API call")
                    return
                }

                val resp = repository.check(uid).first()

                // 再次检查取消，避免在请求后处理结果
                if (pollJob?.isActive == false || !scope.isActive) {
                    Log.d(TAG, "Polling cancelled after check API call")
                    return
                }

                // A non-zero code or empty data is skipped but still counts as an attempt.
                if (resp.code == 0 && resp.data != null) {
                    handleConnStatus(resp.data.nxconn)
                }
                attempts++
                delay(2000)
            }
            if (attempts >= 50 && pollJob?.isActive == true) {
                listener?.onAuthFail("Cloud auth timeout.")
            }
        } catch (e: Exception) {
            // Cancellation is only logged. Other failures, including a malformed port in
            // handleConnStatus, report an auth failure unless the scope has been cancelled.
            if (e is CancellationException) {
                if (logEnabled) Log.d(TAG, "Polling cancelled for userId: $uid", e)
            } else {
                if (scope.isActive) listener?.onAuthFail("Authorization status monitoring exception")
            }
        }
    }

    internal fun handleConnStatus(conn: NxConn?) {
        if (conn == null) {
            Log.w(TAG, "NxConn is null, cannot handle status")
            return
        }
        // Takes the first "/"-separated port and adds 5, so "7000/7001" gives 7005; a non-numeric
        // part throws NumberFormatException.
        val serverPort = conn.ports.split("/")[0].toInt() + 5
        val status = conn.status
        // READY and LOGIN are intermediate states: nothing is reported and polling goes on.
        if (status == NxConnStatus.READY.value || status == NxConnStatus.LOGIN.value) {

        } else if (status == NxConnStatus.LOGIN_FAIL.value) {
            listener?.onAuthFail(conn.msg)
            pollJob?.cancel()
        } else if (status == NxConnStatus.INIT.value) {
            // 防止多次通知
            if (successNotified) return
            successNotified = true
            listener?.onAuthSuccess(ServerInfo(conn.connip, conn.connid, serverPort, conn.connpass, conn.aeskey))
        } else if (status == NxConnStatus.IN_USE.value) {
            if (successNotified) {
                pollJob?.cancel()
                return
            }
            listener?.onAuthSuccess(ServerInfo(conn.connip, conn.connid, serverPort, conn.connpass, conn.aeskey))
            pollJob?.cancel()
        } else if (status == NxConnStatus.ERROR.value) {
            // release also cancels the poll and assign jobs before the failure is reported.
            release()
            listener?.onAuthFail(conn.msg)
            pollJob?.cancel()
        }
    }

    /**
     * 开始认证和连接过程
     * @param userid 用户ID
     * @param gameId 游戏ID
     * @param steamId Steam ID
     * @param steamPass Steam密码
     */
    fun auth(userid: String, gameId: String, steamId: String, steamPass: String): Job {
        // Set before the coroutine starts so that later pollStatus calls can read it.
        userId = userid
        return scope.launch {
            authCoroutine(userid, gameId, steamId, steamPass)
        }
    }

    /**
     * 取消认证和连接过程
     */
    fun cancelAuth() {
        // Each job is set to null after it is cancelled, so the pollStatus loop conditions see no
        // active poll.
        pollJob?.cancel()
        pollJob = null
        assignJob?.cancel()
        assignJob = null
    }

    /**
     * 释放所有资源
     */
    fun release() {
        Log.d(TAG, "Releasing NxAuth for userId: $userId")
        // 立即取消所有协程
        cancelAuth()
        Log.d(TAG, "All coroutines cancelled")

        // 停止并释放原生延迟测试器
        try {
            NativeLatencyTester.stopAndRelease()
            Log.d(TAG, "Native latency tester resources released")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to release native latency tester: ${e.message}", e)
        }

        // 异步启动释放流程而不等待
        scope.launch {
            releaseCoroutine()
        }
        Log.d(TAG, "NxAuth release process initiated")
    }

    fun setListener(listener: AuthListener) { this.listener = listener }

    fun printLatencyResult(servers: Array<LatencyServer>) {
        Log.d(TAG, "测速结果:")
        servers.forEach { server ->
            Log.d(TAG, "idcId: ${server.idcId}, ip: ${server.ip}, isp: ${server.isp}")
        }
    }

    companion object {
        private const val TAG = "NxAuth"
    }

}
