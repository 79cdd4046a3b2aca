/*
 * Fetches three tokens for a TYMoving session from TYGameApi and passes each to the engine: the
 * auth token goes to sendAuthMessage, the start token to startGames, and the renew token to
 * sendRenewGame. Each request runs as a coroutine on a MainScope and reads the "token" field from
 * the JSON form of the response. On failure it waits 500 ms and calls itself again. Retry counters
 * are fields, so they carry over between calls and reset only on success. Call setTyToken before
 * any request, because each request map reads tyToken when it is built.
 */
package com.engine.game.base.gameprovider.auth

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.base.gameprovider.IAuth
import com.engine.game.base.gameprovider.api.TYGameApi
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.GameDeviceUtils
import com.cynorel.fusionsdk.sdk.CloudPlayApi
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.view.TYMovingGameView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * TYMoving 的鉴权实现：获取 authToken、startToken 和 renewToken，失败时重试
 */
class TYAuthImpl() : IAuth<TYMoving> {
    private val TAG = "TYAuthImpl"
    /**
     * MainScope runs on the main dispatcher, so the counters and token fields are only touched
     * from one thread.
     */
    private val coroutineScope = MainScope()
    private var startToken = ""
    private var renewToken = ""
    private var authToken = ""
    /**
     * Sent as tingYuUserLoginToken in every request, and stays null until setTyToken is called.
     */
    private var tyToken: String? = null
    /**
     * When this is null, notifyOnError does nothing and errors reach no one.
     */
    private var mListeners: List<OnGameListener>? = null

    companion object {

    }

    fun setTyToken(token: String) {
        tyToken = token
    }

    /**
     * 设置监听的回调
     */
    fun setListener(listeners: List<OnGameListener>): TYAuthImpl {
        mListeners = listeners
        return this
    }

    /**
     * 鉴权token
     */
    private var countAuth = 0
    override fun onAuthToken(gameEngine: TYMoving, extra: Any?) {
        coroutineScope.launch {
            // Auth and start requests share the parameter map built by getParams.
            val authTokenInfo = requestHttp(TYGameApi::class.java) { getAuthToken(getParams(gameEngine.getSessionId())) }
            authTokenInfo.onSuccess {
                countAuth = 0
                LogUtils.d("${TAG} onAuthToken success: $it")
                val jsonString = it.toJson()
                // optString gives an empty string when "token" is missing; that empty value is
                // still sent, and the retry check below treats it as unset.
                this@TYAuthImpl.authToken = JSONObject(jsonString).optString("token")
                gameEngine.sendAuthMessage(this@TYAuthImpl.authToken)
            }.onFailure {
                LogUtils.e("${TAG} onAuthToken fail: $it")
                delay(500L)
                countAuth++
                if (countAuth < 3 && this@TYAuthImpl.authToken == "") onAuthToken(gameEngine, extra)
                // The counter starts at 0: the first and second failures retry, and the third
                // reaches 3, reports the error and aborts the cloud session, so at most three
                // attempts are made.
                if (countAuth >= 3) {
                    notifyOnError("\u9274\u6743\u5931\u8d25")
                    //退出云机
                    CloudPlayApi.getInstance().abort("\u9274\u6743\u5931\u8d25")
                }
            }
        }
    }

    /**
     * 获取startToken
     */
    private var countStart = 0
    override fun onStartToken(gameEngine: TYMoving, extra: Any?) {
        coroutineScope.launch {
            val startTokenInfo = requestHttp(TYGameApi::class.java) { getStartToken(getParams(gameEngine.getSessionId())) }
            startTokenInfo.onSuccess {
                countStart = 0
                LogUtils.d("${TAG} onStartToken success: $it")
                val jsonString = it.toJson()
                this@TYAuthImpl.startToken = JSONObject(jsonString).optString("token")
                // If extra is not a TYMovingGameView, the token is stored but no game is started.
                if (extra is TYMovingGameView) gameEngine.startGames(startToken, extra)
            }.onFailure {
                LogUtils.e("${TAG} onStartToken fail: $it")
                delay(500L)
                countStart++
                if (countStart < 3 && startToken == "") onStartToken(gameEngine, extra)
                if (countStart >= 3) {
                    notifyOnError("\u83b7\u53d6starToken\u5931\u8d25")
                    //退出云机
                    CloudPlayApi.getInstance().abort("\u83b7\u53d6starToken\u5931\u8d25")
                }
            }
        }
    }

    /**
     * 获取renewToken
     */
    private var countRenew = 0
    override fun onRenewToken(gameEngine: TYMoving, extra: Any?) {
        coroutineScope.launch {
            val renewTokenInfo = requestHttp(TYGameApi::class.java) {
                // Unlike getParams, this map adds lastToken, the previous renew token, which is
                // empty on the first renewal.
                getRenewToken(
                    mapOf(
                        "gameId" to (TYMoving.movingConfig?.gameId ?: ""),
                        "sessionId" to gameEngine.getSessionId(),
                        "lastToken" to this@TYAuthImpl.renewToken,
                        "sn" to GameDeviceUtils.getSN(),
                        "tingYuUserLoginToken" to tyToken
                    )
                )
            }
            renewTokenInfo.onSuccess {
                countRenew = 0
                LogUtils.d("${TAG} onRenewToken success: $it")
                val jsonString = it.toJson()
                this@TYAuthImpl.renewToken = JSONObject(jsonString).optString("token")
                // An empty token is stored but not forwarded to the engine.
                if (renewToken.isNotEmpty()) {
                    gameEngine.sendRenewGame(renewToken)
                }
            }.onFailure {
                LogUtils.e("${TAG} onRenewToken fail: $it")
                //失败后重试
                delay(500L)
                // Renew failures never abort. Retries continue up to 99 times.
                countRenew++
                if (countRenew < 100) {
                    onRenewToken(gameEngine, extra)
                }
            }
        }
    }

    private fun getParams(sessionId: String) = mapOf(
        "gameId" to (TYMoving.movingConfig?.gameId ?: ""),
        "sessionId" to sessionId,
        "sn" to GameDeviceUtils.getSN(),
        "tingYuUserLoginToken" to tyToken
    )

    private fun notifyOnError(msg: String) {
        // Each listener receives the fixed code "-1" together with the message.
        mListeners?.forEach {
            it.onError("-1", msg)
        }
    }
}
