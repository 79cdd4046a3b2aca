/*
 * Tracks login state through a token kept in the companion object, so every instance shares it.
 * setLoginData stores the token. isLoginSuccess accepts it only when it is non-empty and holds
 * exactly two dots. logout clears both the token and its saved copy.
 */
package com.cynorel.fusionsdk.usr

import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

class LoginManager {

    companion object {
        val TAG = LoginManager::class.java.simpleName
        private var loginToken: String? = null
        val LOGINTOKEN = "LOGINTOKEN"
        val IDENTITY = "identity"
        // 单例：第二次及以后访问直接返回缓存实例。
        val instance: LoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }
    }

    /**
     * Writable state behind the read-only flow that isLogin() returns; nothing in this class
     * changes it.
     */
    val _isLogin = MutableStateFlow(false)
    private val isLogin = _isLogin.asStateFlow()
    private val isRequesting = AtomicBoolean(false)

    fun isLogin() = isLogin

    private var checkJob: Job? = null


    fun isLoginSuccess(): Boolean {
        if (loginToken.isNullOrEmpty()) {
            return false
        } else {
            // For example "a.b.c" has two dots and passes, while "a.b" and "a.b.c.d" fail.
            return countDecimalPoints(loginToken) == 2
        }
    }



    //传的字符串中 返回返回的是"."小数点个数
    fun countDecimalPoints(str: String?): Int {
        val pattern = Pattern.compile("\\.")
        // isLoginSuccess calls this only after ruling out a null token.
        val matcher = pattern.matcher(str)
        var count = 0
        while (matcher.find()) {
            count++
        }
        return count
    }

    fun setLoginData(loginToken: String) {
        Companion.loginToken = loginToken
    }

    fun stopCheckLogin() {
        LogSDK.d(TAG, "stopCheckLogin: 停止检查登录状态")
        checkJob?.cancel()
        checkJob = null
    }

    private suspend fun _checkLogin() {

    }

    fun logout() {
        loginToken = ""
        // The saved copy under the LOGINTOKEN key is overwritten with an empty string.
        SharedPreferencesUtilV2.putString(LOGINTOKEN, "")
    }
}
