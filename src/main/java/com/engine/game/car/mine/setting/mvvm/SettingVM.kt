/*
 * Holds settings-screen state: several agreement and policy URL fields plus an isLogin observable,
 * none of which this class fills in. It also uploads log reports. reportLog starts a coroutine on
 * viewModelScope, so an upload still in progress is cancelled when the ViewModel is cleared. It
 * builds the report fields and posts them through SettingApi using requestHttp. init does nothing.
 */
package com.engine.game.car.mine.setting.mvvm

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.car.mine.setting.api.SettingApi

import kotlinx.coroutines.launch

class SettingVM(application: Application) : BaseViewModel(application) {
    var serviceAgreement: String? = null
    var privacyPolicy: String? = null
    var childPrivacyAgreementUrl: String? = null
    var personalThirdPartiesUrl: String? = null
    var personalUsePartiesUrl: String? = null

    val isLogin = ObservableField<Boolean>()

    override fun init() {
    }

    fun reportLog(url: String) {
        viewModelScope.launch {
            requestHttp(SettingApi::class.java) {
                // LinkedHashMap keeps insertion order, so the fields go out in the order they are
                // listed here.
                val value: MutableMap<String, String> = LinkedHashMap()
                value["tenantId"] = ChannelManager.tenantId
                value["businessType"] = "GAME"
                value["deviceCode"] = GameDeviceUtils.getSN()
                value["deviceVersion"] = AppUtils.getAppVersionName()
                // Uses TimeUtils' default date pattern with the device's current time.
                value["reportTime"] = TimeUtils.millis2String(System.currentTimeMillis())
                value["logUrl"] = url
                // A null channelId is sent as an empty string.
                value["channelId"] = ChannelManager.channelId.orEmpty()

                if (UserManager.isLogin()) {
                    // If getUserInfo() returns null, Kotlin's null.toString() turns each of these
                    // three fields into the text "null".
                    value["oneId"] = UserManager.getUserInfo()?.id.toString()
                    value["userName"] = UserManager.getUserInfo()?.name.toString()
                    value["phone"] = UserManager.getUserInfo()?.phone.toString()
                }
                // This Map argument resolves to SettingApi's suspend reportLog, because the
                // ViewModel's own reportLog takes a String.
                reportLog(value)
            }
        }
    }
}
