/*
 * Keeps one stored game account in step with the host app's login state. init loads the saved
 * name, password, MD5 and server group from the "userinfo" preferences and then observes
 * UserManager.userLiveData, so each change runs login or logout. login either fetches an account
 * over HTTP in a main-thread coroutine and saves it through writeUserData, or reuses the stored
 * name, before calling LoginUtils.autoLogin. Failures and an existing platform login are posted as
 * NGameLoginEvent on the default EventBus, and logout wipes the fields, the login flag and the
 * stored preferences.
 */
package com.rennerel.base

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.UserManager
import com.rennerel.base.api.YouJuApi
import com.rennerel.base.event.NGameLoginEvent
import com.rennerel.mobileplatform.binding.MobilePlatformInterface
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.networkG.NetworkHttpGLobby
import com.rennerel.mobileplatform.networkG.NetworkHttpGLogin
import com.rennerel.mobileplatform.utils.LoginUtils
import com.rennerel.mobileplatform.utils.MD5Utils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object NGameUserManager {
    internal var userName: String? = null
    private var password: String? = null
    internal var passwordMd5: String? = null
    /**
     * Stays 0 unless a stored value exists; writeUserData saves whatever value it currently holds.
     */
    internal var serverGroup: Int = 0

    internal val TAG = NGameUserManager::class.java.simpleName

    private val coroutineScope = MainScope()
    private val sp = Utils.getApp().getSharedPreferences("userinfo", Context.MODE_PRIVATE)


    /**
     * observeForever has no lifecycle owner, so the observer lives as long as the process; if
     * userLiveData already holds a value, login or logout runs right away.
     */
    fun init() {
        readUserData()
        MPGlobalData.server_group = serverGroup
        UserManager.userLiveData.observeForever {
            if (UserManager.isLogin()) {
                login()
            } else {
                logout()
            }
        }
    }

    internal fun writeUserData(userName: String, password: String) {
        this.userName = userName
        this.password = password
        // Hashes the UTF-8 bytes of the plain password; this hash, not the password, is what
        // autoLogin receives.
        passwordMd5 = MD5Utils.GetMD5String(password.toByteArray())
        sp.edit().apply {
            putString("user_name", userName)
            putString("password", password)
            putString("password_md5", passwordMd5)
            putInt("server_group", serverGroup)
            putBoolean("is_autologin", true)
            // commit writes synchronously, so the account is on disk before autoLogin runs.
            commit()
        }
    }

    private fun readUserData() {
        sp.apply {
            // Missing keys read as "", so a fresh install gives an empty name rather than null;
            // login treats both the same.
            userName = getString("user_name", "")
            password = getString("password", "")
            passwordMd5 = getString("password_md5", "")
            serverGroup = getInt("server_group", 0)
        }
    }

    fun sendLoginEvent(event: NGameLoginEvent) {
        EventBus.getDefault().post(event)
    }

    fun isLogin(): Boolean {
        return MPGlobalData.isLogin
    }

    // 自动登录
    fun login() {
        if(!UserManager.isLogin()) return

        // True for null or an empty name, so only then is an account fetched from the server.
        if(userName?.isEmpty() != false) {
            coroutineScope.launch {
                PlayerInfoManager.Instance().Clear()
                GameInfoManager.Instance().Clear()
                MPGlobalData.raknetId = MobilePlatformInterface.Instance().GetRakNetGUID()

                val result = requestHttp(YouJuApi::class.java) {
                    getYouJuAccount()
                }

                result.onSuccess {
                    LogUtils.i("$TAG login success $it")
                    val thirdId = it.thirdId
                    if (thirdId?.isNotEmpty() == true) {
                        writeUserData(it.thirdId, it.thirdPass!!)
                        LoginUtils.autoLogin(Utils.getApp(), serverGroup, NGameUserManager.userName, passwordMd5)
                    } else {
                        sendLoginEvent(NGameLoginEvent(false, "账号不存在"))
                    }
                }

                result.onFailure {
                    LogUtils.e("$TAG login fail $it")
                    sendLoginEvent(NGameLoginEvent(false, it.message))
                }
            }
        } else {
            // Already logged in on the platform: report success without reconnecting.
            if (isLogin()) {
                sendLoginEvent(NGameLoginEvent(true))
            } else {
                // Same reset as the remote path, so autoLogin starts with empty player and game
                // caches and a current RakNet id.
                PlayerInfoManager.Instance().Clear()
                GameInfoManager.Instance().Clear()
                MPGlobalData.raknetId = MobilePlatformInterface.Instance().GetRakNetGUID()

                LoginUtils.autoLogin(Utils.getApp(), serverGroup, userName, passwordMd5)
            }
        }


    }

    private fun logout() {
        userName = null
        password = null
        passwordMd5 = null
        MPGlobalData.isLogin = false
        // clear also drops server_group, so the next readUserData yields 0, though the in-memory
        // serverGroup is left unchanged.
        sp.edit().clear().apply()
    }

    private fun temp() {
        NetworkHttpGLogin.PlayerLogin("user_name", "user_password", 0)
        NetworkHttpGLobby.EnterLobby()
        NetworkHttpGLobby.GameCfgQuery()
        NetworkHttpGLobby.QueryAllZoneList()
        NetworkHttpGLobby.QueryZoneInfo(0, 0)
    }

}
