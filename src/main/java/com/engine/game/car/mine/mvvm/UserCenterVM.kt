/*
 * Backs the user-center screen with four network calls, each launched in viewModelScope through
 * requestHttp, which yields a Result. Asset data goes out through userAssetsLiveData, the mini-app
 * link is stored in miniAppUrl, and exchange and download-link results go to caller callbacks. The
 * calls share no state and need no particular order.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.UserAssetsBean
import kotlinx.coroutines.launch

class UserCenterVM(application: Application) : BaseViewModel(application) {

    /**
     * Receives the fetched assets, or null when the request fails, so observers can tell a failed
     * load from no load yet.
     */
    var userAssetsLiveData = MutableLiveData<UserAssetsBean?>()

    /**
     * Stays empty until getMiniAppLink succeeds, and keeps its previous value after a failed
     * request.
     */
    var miniAppUrl: String = ""

    override fun init() {

    }

    fun queryUserAssets() {
        LogUtils.d("UserCenterVM queryUserAssets")

        val params = mapOf<String, String>()

        viewModelScope.launch {
            val result = requestHttp(MyApi::class.java) { getUserAssets(params) }
            if (result.isSuccess) {
                userAssetsLiveData.postValue(result.getOrThrow())
            }

            // Result is either success or failure, so this runs only when the branch above did
            // not.
            result.exceptionOrNull()?.let {
                userAssetsLiveData.postValue(null)
            }
        }

    }

    fun requestExchange(
        code: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        LogUtils.d("UserCenterVM requestExchange")

        viewModelScope.launch {
            val result = requestHttp(MyApi::class.java) { exchange(code) }
            if (result.isSuccess) {
                onSuccess.invoke()
            }

            // Exactly one callback runs per request, and neither runs if the ViewModel is cleared
            // first, because that cancels the coroutine.
            result.exceptionOrNull()?.let(onFailure)
        }
    }

    fun requestMobileAppDownloadLink(onSuccess: (String) -> Unit, onFailure: (Throwable) -> Unit) {
        LogUtils.d("UserCenterVM requestMobileAppDownloadLink")

        viewModelScope.launch {
            val result = requestHttp(UserApi::class.java) { getAppDownloadLink() }
            if (result.isSuccess) {
                onSuccess.invoke(result.getOrThrow())
            }

            result.exceptionOrNull()?.let(onFailure)
        }
    }

    fun getMiniAppLink() {
        LogUtils.d("UserCenterVM getMiniAppLink")

        // A null channelId is sent as an empty string, so all four keys are always present.
        val params = mapOf(
            "tenantId" to ChannelManager.tenantId,
            "channelId" to ChannelManager.channelId.orEmpty(),
            "devicesId" to GameDeviceUtils.getSN(),
            "versionCode" to AppUtils.getAppVersionCode().toString()
        )
        viewModelScope.launch {
            val result = requestHttp(MyApi::class.java) { getMiniAppLink(params) }
            if (result.isSuccess) {
                val url = result.getOrThrow()
                miniAppUrl = url
            }
        }
    }
}
