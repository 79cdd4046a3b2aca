/*
 * Singleton that keeps the signed-in user's state for the whole app and publishes it through
 * LiveData fields, while the login token lives in SharedPreferences through SPUtils. init runs
 * once: it binds WebSocketService, requests a login QR code and, when a token is stored, reloads
 * the user info. Most public query methods launch a coroutine on a new MainScope and hand off to a
 * suspend helper, so callers get no result except through LiveData or callbacks. The login, logout
 * and close-account dialogs are each held as a single instance, tied to the destroy of the
 * activity that opened them.
 */
package com.engine.game.base.user

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.ext.isEqualsContext
import com.engine.game.base.ext.observeLifecycleDestroy
import com.engine.game.base.user.api.AddUserOperationRecordParam
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.user.dialog.CloseAccountDialog
import com.engine.game.base.user.dialog.LoginDialog
import com.engine.game.base.user.dialog.LogoutDialog
import com.engine.game.base.utils.GameDeviceUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object UserManager {
    internal const val TAG = "UserManager"

    /**
     * Only init sets this, and it sets it to true; clear and destroy leave it untouched, so init
     * runs at most once per process.
     */
    private var isInitialized = false
    const val KEY_TOKEN = "token"
    //单独用于控制是否显示目前的会员过期弹窗
    const val KEY_SHOW_VIP_EXPIRATION = "key_show_vip_expiration"

    /**
     * Read from SPUtils on every access rather than cached. SPUtils returns an empty string when
     * nothing is stored, which is what init and refreshByNetworkConnected test with isNotEmpty.
     */
    var token: String
        get() = SPUtils.getInstance().getString(KEY_TOKEN)
        /**
         * Only code in this module can write the token; clear writes an empty string.
         */
        internal set(value) {
            SPUtils.getInstance().put(KEY_TOKEN, value)
        }

    /**
     * A null value means logged out; isLogin, isVip and getUserInfo all read this field.
     */
    val userLiveData = MutableLiveData<UserInfo?>()

    val userPackgeLiveData = MutableLiveData<UserPackageInfo?>()

    val loginStateLiveData = MutableLiveData<String>()

    val qrcodeLiveData = MutableLiveData<String>()
    val highlightMallEntranceLiveData = MutableLiveData<Boolean>()
    val highlightPackageEntranceLiveData = MutableLiveData<Boolean>()
    val highlightAppDownloadEntranceLiveData = MutableLiveData<Boolean>()
    val highlightGamePadGuideEntranceLiveData = MutableLiveData<Boolean>()
    val gameTrialUltraGraphicLiveData = MutableLiveData<Boolean>(false)
    val definitionRightsRequired = MutableLiveData<Boolean>(true)
    val userHasDefinitionVip = MutableLiveData<Boolean>(false)
    /**
     * Starts at -1 and may also be set to null.
     */
    var userIdentityStatus:Int? = -1
    /**
     * Kept so that refreshLoginQrCode can notify the dialog that is showing.
     */
    internal var loginDialog: LoginDialog? = null
    internal var logoutDialog: LogoutDialog? = null
    private var closeAccountDialog: CloseAccountDialog? = null

    /**
     * One-shot guard for reportUserOperationRecord; it is public, so outside code can reset it to
     * allow another report.
     */
    var isReportUserOperationRecord = false

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    val showAppDownloadTipLiveData = MutableLiveData<Boolean>(false)

    var onLoginSuccess: (() -> Unit)? = null

    /**
     * onResult is invoked once on each path: after the user query succeeds or fails, or at once
     * when there is no token. A repeat call returns without invoking it.
     */
    fun init(onResult: (() -> Unit)? = null) {
        if (isInitialized) {
            LogUtils.d("$TAG already init")
            return
        }
        isInitialized = true
        LogUtils.d("$TAG init  :  $token")
        //清空
        userLiveData.value = null
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while it is
        // bound.
        Utils.getApp().bindService(Intent(Utils.getApp(), WebSocketService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)

        queryLoginQrCode()
        if (token.isNotEmpty()) {
            //登录也是为了刷新登录信息，所以有token就去查询一下最新的用户信息
            queryUserInfo(onSuccess = {
                onResult?.invoke()
            }, onFail = {
                onResult?.invoke()
            })
        } else {
            onResult?.invoke()
        }
    }

    fun setLoginSuccess(onSuccess: (() -> Unit)? = null) {
        // Replaces any earlier callback rather than adding to it.
        this.onLoginSuccess = onSuccess
    }

    fun addUserOperationRecord(param: AddUserOperationRecordParam, onSuccess: (() -> Unit)? = null) {
        // Each call launches on a new MainScope, so the work runs on the main dispatcher
        // independent of any caller's lifecycle.
        MainScope().launch {
            recordUserOperation(onSuccess) { api: UserApi ->
                api.addUserOperationRecord(param)
            }
        }
    }

    fun queryUserMallOperationExists() {
        MainScope().launch {
            checkUserMallOperationExists()
        }
    }

    fun queryUserPackageOperationExists() {
        MainScope().launch {
            checkUserPackageOperationExists()
        }
    }

    fun queryUserGamePadGuideOperationExists() {
        MainScope().launch {
            checkUserGamePadGuideOperationExists()
        }
    }

    fun queryUserGameTrialOperationExists() {
        MainScope().launch {
            checkUserGameTrialOperationExists()
        }

    }

    fun queryAppDownloadOperationExists() {
        MainScope().launch {
            checkAppDownloadOperationExists()
        }

    }

    fun getDefinitionConfig() {
        MainScope().launch {
            fetchDefinitionConfig()
        }

    }

    fun checkUserDefinitionRights(onResult: ((Boolean) -> Unit)? = null) {
        MainScope().launch {
            checkUserDefinitionRightsAsync(onResult)
        }
    }

    //刷新
    fun refreshByNetworkConnected() {
        // A new QR code is requested only when none has been received (null or empty), and user
        // info only when a token is stored.
        if (qrcodeLiveData.value.isNullOrEmpty()) {
            queryLoginQrCode()
        }
        if (token.isNotEmpty()) {
            queryUserInfo()
        }
    }
    fun refreshLoginQrCode() {
        // Does nothing when no login dialog exists.
        loginDialog?.updateQrUrl(true)
        queryLoginQrCode()
    }

    /**
     * The Job is returned so callers can wait on or cancel the login handling.
     */
    fun onLogin(data: SocketBean):Job {
        return MainScope().launch {
           handleLogin(data)
        }
    }

    fun isVip(): Boolean {
        // The user must be loaded and have isMember equal to 1; any other value counts as not a
        // member.
        return userLiveData.value != null && userLiveData.value!!.isMember == 1
    }

    fun isLogin(): Boolean {
        return userLiveData.value != null
    }

    fun getUserInfo(): UserInfo? {
        return userLiveData.value
    }

    fun getUserPackgeInfo(): UserPackageInfo? {
        return userPackgeLiveData.value
    }

    /**
     * For example, with userLiveData null this refreshes the QR code, shows the login dialog and
     * returns false.
     */
    fun checkLogin(context: Context): Boolean {
        LogUtils.d("$TAG checkLogin : ${isLogin()}")
        return if (isLogin()) {
            true
        } else {
            refreshLoginQrCode()
            showLoginDialog(context)
            false
        }
    }

    fun showLoginDialog(context: Context) {
        LogUtils.d("$TAG showLoginDialog")
        // Prevents stacking a second login dialog over one that is already open.
        if (loginDialog?.isShowing == true) {
            return
        }
        (context as? FragmentActivity)?.apply {
            // The destroy observer dismisses and clears the field only when isEqualsContext holds
            // for this context, so a dialog opened later by another activity is left alone.
            // Contexts that are not a FragmentActivity get no cleanup.
            observeLifecycleDestroy(destroy = {
                if (loginDialog.isEqualsContext(context)) {
                    loginDialog?.dismiss()
                    loginDialog = null
                }
            })
        }
        loginDialog = LoginDialog(context).apply {
            show()
        }
        // Lets the dialog ask for a new QR code through the same refresh path.
        loginDialog?.setUpdateQrUrlListener {
            UserManager.refreshLoginQrCode()
        }

    }

    fun showLogoutDialog(context: Context) {
        LogUtils.d("$TAG showLogoutDialog")
        if (logoutDialog?.isShowing == true) {
            return
        }
        (context as? FragmentActivity)?.apply {
            observeLifecycleDestroy(destroy = {
                if (logoutDialog.isEqualsContext(context)) {
                    logoutDialog?.dismiss()
                    logoutDialog = null
                }
            })
        }
        logoutDialog = LogoutDialog(context).apply {
            show()
        }

    }

    /**
     * Returns the open dialog if one is showing, otherwise a newly created and shown one.
     */
    fun showCloseAccountDialog(context: Context):CloseAccountDialog? {
        if (closeAccountDialog?.isShowing == true) {
            return closeAccountDialog
        }
        (context as? FragmentActivity)?.apply {
            observeLifecycleDestroy(destroy = {
                if (closeAccountDialog.isEqualsContext(context)) {
                    // Dismisses only a dialog that is still showing, then always drops the
                    // reference.
                    if (closeAccountDialog?.isShowing == true) {
                        closeAccountDialog?.dismiss()
                    }
                    closeAccountDialog = null
                }
            })
        }
        closeAccountDialog = CloseAccountDialog(context).apply {
            show()
        }

        return closeAccountDialog

    }

    fun queryLoginQrCode(isAutoRefreshLoop: Boolean = false) {
        MainScope().launch {
            fetchLoginQrCode(isAutoRefreshLoop)
        }
    }

    /**
     * Each code string is identical to its constant's name.
     */
    enum class UserOperationRecordType(val code: String) {
        PACKAGE_ENTRANCE("PACKAGE_ENTRANCE"),//打开我的套餐
        APP_MALL_ENTRANCE("APP_MALL_ENTRANCE"),//打开的点击商城首页
        TRY_GAME_GRAPHICS_QUALITY("TRY_GAME_GRAPHICS_QUALITY"),//打开体验游戏页面
        PRODUCT_PAY_TIPS("PRODUCT_PAY_TIPS"),//打开产品购买提示
        CONTROLLER_INDEX("CONTROLLER_INDEX"),//打开手柄教程
        APP_DOWNLOAD_TIPS("APP_DOWNLOAD_TIPS"),//打开应用下载
    }

    //上报用户操作记录
    fun reportUserOperationRecord() {
        // The three records are sent once until the flag is reset; each one launches separately,
        // so this code sets no order for them.
        if (isReportUserOperationRecord) return
        isReportUserOperationRecord = true
        addUserOperationRecord(AddUserOperationRecordParam("打开商城首页", UserOperationRecordType.APP_MALL_ENTRANCE.code))
        addUserOperationRecord(AddUserOperationRecordParam("打开我的套餐", UserOperationRecordType.PACKAGE_ENTRANCE.code))
        addUserOperationRecord(AddUserOperationRecordParam("打开手柄教程", UserOperationRecordType.CONTROLLER_INDEX.code))
    }

    internal fun reportLoginRecord() {
        MainScope().launch {
            reportLoginRecordRequest()
        }
    }

    fun queryUserInfo(isAutoRefreshLoop: Boolean = false) {
        MainScope().launch {
            fetchUserInfo(isAutoRefreshLoop)
        }
    }

    /**
     * Used by init so that its onResult fires whether the query succeeds or fails.
     */
    fun queryUserInfo(onSuccess: (() -> Unit)?, onFail: (() -> Unit)?) {
        MainScope().launch {
            fetchUserInfo(onSuccess, onFail)
        }
    }

    fun queryUserPackageInfo() {
        MainScope().launch {
            fetchUserPackageInfo()
        }
    }

    fun logout(next: ((Boolean) -> Unit)) {
        MainScope().launch {
            logoutRequest(next)
        }
    }

    /**
     * Resets only the user, the token, the VIP-expiration flag and the device SN; package info and
     * the other LiveData fields keep their values.
     */
    fun clear() {
        userLiveData.value = null
        token = ""
        //每次退出需要重置目前会员过期提示
        SPUtils.getInstance().put(KEY_SHOW_VIP_EXPIRATION, true)
        GameDeviceUtils.clearSn()
    }

    fun destroy(context: Context) {
        context.unbindService(serviceConnection)
        MainScope().cancel()
    }

    /**
     * Covers the mall, package and app-download flags; the gamepad-guide and game-trial checks
     * must be called on their own.
     */
    fun queryUserOperationExists() {
        queryUserMallOperationExists()
        queryUserPackageOperationExists()
        queryAppDownloadOperationExists()
    }

}
