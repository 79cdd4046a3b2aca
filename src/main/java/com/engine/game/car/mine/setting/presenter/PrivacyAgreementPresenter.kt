/*
 * Loads the privacy agreement text and the system bar visibility settings over HTTP, launching
 * each request on a main-thread coroutine scope. The agreement is published through LiveData,
 * while the bar flags are saved to shared preferences. A network listener, registered when the
 * object is first used, asks for the agreement again each time connectivity returns.
 */
package com.engine.game.car.mine.setting.presenter

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.PrivacyAgreementBean
import com.engine.game.car.mine.bean.SystemBarInfoBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PrivacyAgreementPresenter {
    val TAG = "PrivacyAgreementPresenter"
    private val coroutineScope = MainScope()
    val privacyAgreementLiveData = MutableLiveData<PrivacyAgreementBean?>()

    /**
     * Built once when the object initializes, so the package name, device serial and version name
     * are captured at first access and reused for every request.
     */
    private val params = mapOf(
        "applicationName" to AppUtils.getAppPackageName(),
        "businessType" to "GAME",
        "clientSource" to "Car",
        "deviceCode" to GameDeviceUtils.getSN(),
        "deviceVersion" to AppUtils.getAppVersionName()
    )

    init {
        // Retry loading the privacy agreement whenever the network comes back
        NetworkUtils.registerNetworkStatusChangedListener(object :
            NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
            }

            // Calls without a toast, so failures during reconnect retries stay silent.
            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                getPrivacyAgreement()
            }
        })
    }

    /**
     * 获取隐私协议页面内容
     */
    fun getPrivacyAgreement(showToast: Boolean = false) {
        // A loaded agreement stops further requests, while a null value allows another attempt.
        // Calls made before the first response arrives can each launch their own request.
        if (privacyAgreementLiveData.value != null) return
        coroutineScope.launch {
            val resultCatching = requestHttp(MyApi::class.java) {
                getPrivacyAgreement(
                    params
                )
            }
            if (resultCatching.isSuccess) {
                val content = resultCatching.getOrNull()
                LogUtils.d(TAG + " queryPrivacyPolicy", content)
                privacyAgreementLiveData.value = content
            }
            resultCatching.exceptionOrNull()?.apply {
                if (showToast) ToastUtils.showLong(this.message)
                // Resetting to null on failure lets a later call or reconnect try again.
                privacyAgreementLiveData.value = null
            }
        }
    }

    fun getSystemBarInfo() {
        coroutineScope.launch {
            val resultCatching = requestHttp(MyApi::class.java) {
                getSystemBarInfo(mapOf("type" to "2001"))
            }
            if (resultCatching.isSuccess) {
                val data: SystemBarInfoBean = resultCatching.getOrNull()!!
                LogUtils.d(TAG + " getSystemBarInfo", data)
                SPUtils.getInstance().put("IS_SHOW_NAVBAR", data.showDockBar())
                SPUtils.getInstance().put("IS_SHOW_STATUS_BAR", data.showStatusBar())
            }
            // On failure the error is only logged, and any flags saved earlier stay as they were.
            resultCatching.exceptionOrNull()?.apply {
                LogUtils.e(TAG + " getSystemBarInfo", this)
            }
        }

    }
}
