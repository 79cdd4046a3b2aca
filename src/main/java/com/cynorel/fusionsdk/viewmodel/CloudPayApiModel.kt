/*
 * Wraps the cloud-play backend calls in suspend functions that return nothing directly: login,
 * game info, the auth, start and renew token steps, and their demo variants. Each call builds a
 * JSON body with fastjson, sends it through netApi inside runCatching, and turns the outcome into
 * an event on a success flow or a failure flow that the UI collects. Login saves its token in
 * shared preferences. The token methods keep startToken and renewToken on the instance, so each
 * renewToken call chains from the previous token. startToken has to succeed first, or renewToken
 * has no token to send.
 */
package com.cynorel.fusionsdk.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.alibaba.fastjson.JSON
import com.cynorel.fusionsdk.entity.GameAuthRequest
import com.cynorel.fusionsdk.entity.GameRenewTokenRequest
import com.cynorel.fusionsdk.entity.LoginResponseFailureBean
import com.cynorel.fusionsdk.entity.StartPlayResponseFailureBean
import com.cynorel.fusionsdk.entity._LoginBean
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.fusionsdk.utils.getKey
import com.cynorel.netbasecommon.api.ApiService
import com.cynorel.netbasecommon.entity.AuthResponseBean
import com.cynorel.netbasecommon.entity.LoginResponseBean
import com.cynorel.netbasecommon.network.netApi
import com.cynorel.netbasecommon.network.parseException
import com.cynorel.netbasecommon.login.LoginManager
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * As an AndroidViewModel, one instance outlives configuration changes, so the token fields below
 * keep their values across them.
 */
class CloudPayApiModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private val TAG = CloudPayApiModel::class.java.simpleName
    }

    /**
     * Every flow has no replay and a buffer of 10, so tryEmit never suspends. An event emitted
     * while nobody collects is lost. Once a slow collector leaves 10 events pending, tryEmit
     * returns false and the event is dropped, and no caller here checks that result.
     */
    private val _loginEvents = MutableSharedFlow<LoginResponseBean>(extraBufferCapacity = 10)
    val loginEvents: SharedFlow<LoginResponseBean> = _loginEvents

    private val _loginFaultEvents = MutableSharedFlow<LoginResponseFailureBean>(extraBufferCapacity = 10)
    val loginFaultEvents: SharedFlow<LoginResponseFailureBean> = _loginFaultEvents

    /**
     * Each success event is a map with the original CloudPlayRequest under "request" and the
     * game-info response under "startPlayResponseBean", so collectors get both without extra
     * state.
     */
    private val _startPlayEvents = MutableSharedFlow<Map<String, Any?>>(extraBufferCapacity = 10)
    val startPlayEvents: SharedFlow<Map<String, Any?>> = _startPlayEvents

    private val _startPlayFaultEvents = MutableSharedFlow<StartPlayResponseFailureBean>(extraBufferCapacity = 10)
    val startPlayFaultEvents: SharedFlow<StartPlayResponseFailureBean> = _startPlayFaultEvents

    private val _authTokenEvents = MutableSharedFlow<AuthResponseBean>(extraBufferCapacity = 10)
    val authTokenEvents: SharedFlow<AuthResponseBean> = _authTokenEvents

    /**
     * Carries failures from authToken as "code,message" and from authDemoToken as an empty string.
     */
    private val _authTokenFaultEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)

    val authTokenFaultEvents: SharedFlow<String> = _authTokenFaultEvents

    /**
     * Fed by both startToken and startDemoToken; a null token from startToken arrives as "".
     */
    private val _startTokenEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)
    val startTokenEvents: SharedFlow<String> = _startTokenEvents
    private val _startTokenFaultEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)
    val startTokenFaultEvents: SharedFlow<String> = _startTokenFaultEvents

    private val _renewTokenEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)
    val renewTokenEvents: SharedFlow<String> = _renewTokenEvents

    private val _renewTokenFaultEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)
    val renewTokenFaultEvents: SharedFlow<String> = _renewTokenFaultEvents


    var BaseURL = "https://demo.example/"
    var userName: String = "demo"
    var queueName: String = "demo-queue"
    var sessionId: String = ""
    /**
     * startToken() sets startToken and clears renewToken, each successful renewToken() overwrites
     * renewToken, and lastToken records which of the two was sent most recently.
     */
    var startToken: String? = null
    var renewToken: String? = null
    var lastToken: String? = null
    var renewCount: Int = 0

    override fun onCleared() {
        super.onCleared()
    }

    suspend fun login(bean: _LoginBean) {
        val body = HashMap<String, Any>()
        body["sid"] = bean.sid
        body["provider"] = "ticket"
        body["packageId"] = bean.packageId
        // One timestamp goes into both the payload and the key, so the key is derived from exactly
        // the time value that is sent.
        val time = System.currentTimeMillis()

        val payload = HashMap<String, Any>()
        payload["mac"] = bean.mac ?: ""
        payload["identity"] = bean.identity
        payload["identity2"] = bean.identity2
        payload["ticket"] = bean.ticket
        payload["time"] = time
        // The key comes from getKey over sid, time, packageId and ticket, with all spaces removed.
        // Changing any of those values after this point would leave the key computed over
        // different data.
        payload["key"] = "".getKey(
            bean.sid,
            time,
            bean.packageId,
            bean.ticket
        ).replace(" ", "")

        body["payload"] = payload
        val jsonBody = JSON.toJSONString(body)
        val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // 使用 runCatching 替代 try/catch
        val result = runCatching {
            netApi(ApiService::class.java).userLoginToken(requestBody)
        }

        result.onSuccess { response ->
            LogSDK.d(TAG, "login $response")
            // Storing the token here is what lets startPlay read it back. Calling toString on a
            // null token stores the text "null".
            SharedPreferencesUtilV2.putString(LoginManager.loginTokenName, response?.token.toString())
            // A null response skips the success event, and the fault flow gets nothing either, so
            // collectors hear nothing for that call.
            response?.let { _loginEvents.tryEmit(it) }
        }.onFailure { e ->
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure login: ${error.second}\n${error.first}")
            // A null message becomes "" so the failure bean always has text.
            _loginFaultEvents.tryEmit(LoginResponseFailureBean(error.first, error.second ?: ""))
        }
    }


    suspend fun startPlay(request: CloudPlayRequest) {
        val token = SharedPreferencesUtilV2.getString(LoginManager.loginTokenName)
        // Only whether the token is present is logged, never its value.
        LogSDK.d(TAG, "token ${if (token.isNullOrEmpty()) "<empty>" else "<hidden>"}")

        val requestMap = mutableMapOf<String, Any>()
        // The body carries just the gameId, taken from the request's gameCode.
        requestMap["gameId"] = request.gameCode

        val json = JSON.toJSONString(requestMap)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        // 使用 runCatching 进行异步请求封装
        val result = runCatching {
            netApi(ApiService::class.java).gameInfo(requestBody)
        }

        result.onSuccess { response ->
            LogSDK.d(TAG, "startPlay---- $response")

            val outputMap = mutableMapOf<String, Any?>()
            outputMap["request"] = request
            outputMap["startPlayResponseBean"] = response

            // As in login, a null response emits no event at all.
            response?.let {
                _startPlayEvents.tryEmit(outputMap)
            }
        }.onFailure { e ->
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure startPlay: ${error.second}\n${error.first}")
            _startPlayFaultEvents.tryEmit(StartPlayResponseFailureBean(error.first, error.second ?: ""))
        }
    }


    suspend fun authToken(sessionId: String, gameCode: String) {

        val gameAuthRequest = GameAuthRequest(gameCode)
        // 打印 gameAuthRequest 日志
        Log.e(TAG, "gameAuthRequest $gameAuthRequest")

        // The session id travels as a separate argument to getAuthToken, not inside this body.
        val json = JSON.toJSONString(gameAuthRequest)

        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // 打印 requestBody 日志
        Log.e(TAG, "gameAuthRequest - requestBody $requestBody")

        // 使用 runCatching 封装异步请求
        val result = runCatching {
            netApi(ApiService::class.java).getAuthToken(sessionId, requestBody)
        }

        // 使用 onSuccess 和 onFailure 来处理结果
        result.onSuccess { response ->
            LogSDK.d(TAG, "authToken $response")
            _authTokenEvents.tryEmit(response)
        }.onFailure { e ->
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure authToken: ${error.second}\n${error.first}")
            // Code and message are joined with a comma; a null message shows up as the text
            // "null".
            _authTokenFaultEvents.tryEmit("${error.first},${error.second}")
        }
    }


    suspend fun startToken(sessionId: String, gameCode: String) {
        val gameAuthRequest = GameAuthRequest(gameCode)

        val json = JSON.toJSONString(gameAuthRequest)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // 使用 runCatching 替代 try/catch
        val result = runCatching {
            // 异步请求，直接调用
            netApi(ApiService::class.java).getStartToken(sessionId, requestBody)
        }

        result.onSuccess { response ->
            LogSDK.d(TAG, "startToken $response")
            startToken = response?.token
            // A new session's renewals chain from its own start token, not from the last game's.
            renewToken = null
            _startTokenEvents.tryEmit(startToken ?: "")
        }.onFailure { e ->
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure startToken: ${error.second}\n${error.first}")
            // Unlike authToken's comma, code and message are separated by a space here.
            _startTokenFaultEvents.tryEmit("${error.first} ${error.second}")
        }
    }


    suspend fun renewToken(sessionId: String) {

        // Right after startToken, renewToken is null, so lastToken falls back to startToken. After
        // one successful renewal, the server's new token becomes lastToken on the next call.
        lastToken = renewToken
        if (renewToken.isNullOrEmpty()) {
            LogSDK.i(TAG, "lastToken is null, should use startToken: ${if (startToken.isNullOrEmpty()) "<empty>" else "<hidden>"}")
            lastToken = startToken
        }
        LogSDK.i(TAG, "lastToken is ${if (lastToken.isNullOrEmpty()) "<empty>" else "<hidden>"}")
        val gameAuthRequest = GameRenewTokenRequest(lastToken)
        val json = JSON.toJSONString(gameAuthRequest)
        // The body is built once and resent on every attempt; a String-backed RequestBody can be
        // written more than once.
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val maxRetries = 3
        var attempt = 0
        var success = false
        var lastError: String? = null

        LogSDK.e(TAG, "renewToken- 开始续时...")
        // Up to three attempts run back to back with no delay. Failures on attempts 1 and 2
        // followed by a success on 3 give one renew event and no fault event. Three failures give
        // a single fault event carrying only the third error.
        while (attempt < maxRetries) {
            LogSDK.i(TAG, "Renew token attempt ${attempt + 1}")

            // 使用 runCatching 替代 try/catch
            val result = runCatching {
                // 异步请求，直接调用
                netApi(ApiService::class.java).getRenewToken(sessionId, requestBody)
            }

            result.onSuccess { response ->
                LogSDK.d(TAG, "renewToken $response")
                Log.e(TAG, "renewToken- 续时成功...")
                // renewToken changes only on success, so failed attempts keep chaining from the
                // earlier token. A null token here makes the next call fall back to startToken.
                renewToken = response?.token
                _renewTokenEvents.tryEmit(renewToken ?: "")
                success = true
            }.onFailure { e ->
                LogSDK.e(TAG, "renewToken- 续时失败...")
                // The elvis supplies code -1 and "Unknown error" if parseException yields null.
                val error = e.parseException() ?: Triple(-1, "Unknown error", null)
                lastError = "${error.first} ${error.second}"
                LogSDK.e(TAG, "onFailure startToken: ${error.second}\n${error.first}")
            }

            if (success) break // 如果成功，退出重试
            attempt++
        }

        if (!success) {
            _renewTokenFaultEvents.tryEmit(lastError ?: "Unknown error")
        }
    }


    /**
     * The userName and queueName parameters shadow the properties of the same names, so the values
     * passed in are used, not the fields.
     */
    suspend fun authDemoToken(session: String,userName: String,queueName:String) {

        // 使用 runCatching 替代 try/catch

        val result = runCatching {
            // 异步请求，直接调用
            netApi(ApiService::class.java).getDemoAuthToken(session,userName,queueName)
        }


        result.onSuccess { response ->
            LogSDK.d(TAG, "authDemoToken $response")
            // The body is read as text once. The JSON parse runs outside runCatching, so a body
            // that is not a JSON object throws out of this method. optString yields "" when
            // "token" is missing.
            val jsonResponse = JSONObject(response.string())
            val token = jsonResponse.optString("token")
            // The demo token is wrapped in an AuthResponseBean so it shares authToken's success
            // flow.
            _authTokenEvents.tryEmit(AuthResponseBean().apply { this.token = token })
        }.onFailure { e ->
            // 获取错误信息
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure authDemoToken: ${error.second}\n${error.first}")

            // Only an empty string is emitted; code and message are left in the log.
            _authTokenFaultEvents.tryEmit("")
        }
    }

    suspend fun startDemoToken(session: String, userName: String, queueName: String) {

        // 使用 runCatching 替代 try/catch

        val result = runCatching {
            netApi(ApiService::class.java).getDemoStartToken(session, userName, queueName)
        }

        result.onSuccess { response ->
            LogSDK.d(TAG, "startDemoToken $response")

            val jsonResponse = JSONObject(response.string())
            val token = jsonResponse.optString("token")
            // A missing token field arrives as "", the same way a null token from startToken does.
            _startTokenEvents.tryEmit(token)
        }.onFailure { e ->
            // 获取错误信息
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure startDemoToken: ${error.second}\n${error.first}")
            // 处理 API 错误
            _startTokenFaultEvents.tryEmit("code：${error.first} msg: ${error.second}")
        }
    }

    /**
     * The caller picks the token to chain from. This method neither reads nor updates startToken
     * or renewToken, so it leaves the renewToken chain state alone.
     */
    suspend fun renewDemoToken(session: String, userName: String, queueName: String, startOrLastToken: String) {

        // 使用 runCatching 替代 try/catch

        val result = runCatching {
            netApi(ApiService::class.java).getDemoRenewToken(session, userName, queueName, startOrLastToken)
        }

        result.onSuccess { response ->
            LogSDK.d(TAG, "renewDemoToken $response")
            val jsonResponse = JSONObject(response.string())
            val token = jsonResponse.optString("token")
            // Parsed like authDemoToken, and a missing token arrives as "" on the same flow
            // renewToken uses.
            _renewTokenEvents.tryEmit(token)
        }.onFailure { e ->
            // 获取错误信息
            val error = e.parseException()
            LogSDK.e(TAG, "onFailure renewDemoToken: ${error.second}\n${error.first}")
            // Uses the same "code：… msg: …" format as startDemoToken. This failure path makes a
            // single attempt, with no retries.
            _renewTokenFaultEvents.tryEmit(
                "code：${error.first} msg: ${error.second}")
        }
    }

}
