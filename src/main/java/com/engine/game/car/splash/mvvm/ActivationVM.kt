/*
 * Drives device activation. getChannel initializes the channel, then on a successful lookup loads
 * system bar info and the user managers, and publishes the outcome through getChannelResult.
 * checkDeviceActivation and bindActivationCode each run a SplashApi request on viewModelScope and
 * pass its result to caller callbacks; check failures show a toast instead. The five agreement URL
 * fields are nullable holders that nothing in this class sets.
 */
package com.engine.game.car.splash.mvvm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.channel.ChannelProvider
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.splash.SplashApi
import com.rennerel.base.NGameUserManager
import kotlinx.coroutines.launch

/**
 *  激活vm
 */
class ActivationVM(application: Application) : BaseViewModel(application) {
    /**
     * This is the private backing field, exposed read-only as getChannelResult so only this view
     * model can post the channel outcome.
     */
    private val _getChannelResult = MutableLiveData<Boolean>()
    val getChannelResult: LiveData<Boolean> get() = _getChannelResult

    var privacyPolicy: String? = null //隐私
    var personalThirdPartiesUrl: String? = null //个人信息共享
    var personalUsePartiesUrl: String? = null //个人信息收集
    var childPrivacyAgreementUrl: String? = null //青少年隐私
    var serviceAgreement: String? = null   //用户协议

    /**
     * 获取渠道号
     */
    fun getChannel() {
        ChannelManager.initChannel("比亚迪") {
            viewModelScope.launch {
                // Runs in the callback given to initChannel, launched on viewModelScope.
                val result = ChannelProvider.getChannel()
                if (result) {
                    PrivacyAgreementPresenter.getSystemBarInfo()
                    // This runs only when the lookup succeeded; NGameUserManager is initialized
                    // inside UserManager's init callback.
                    UserManager.init {
                        NGameUserManager.init()
                    }
                } else LogUtils.e("${TAG} 获取渠道号失败;")
                // The value is set on both outcomes, so observers receive false on failure as well
                // as true on success.
                _getChannelResult.value = result
            }
        }
    }

    /**
     * 设备激活状态检测接口
     */
    fun checkDeviceActivation(devicesId: String, onSuccess: ((Boolean) -> Unit)?) {
        viewModelScope.launch {
            val checkDeviceActivationResult = requestHttp(
                SplashApi::class.java
            ) {
                checkDeviceActivation(devicesId)
            }
            checkDeviceActivationResult.onSuccess {
                // A null onSuccess silently drops the activation flag; on failure only the toast
                // runs.
                onSuccess?.invoke(it)
            }

            checkDeviceActivationResult.onFailure {
                ToastUtils.showLong(it.message)
            }
        }
    }

    /**
     * 绑定激活码
     */
    fun bindActivationCode(
        id: String,
        devicesId: String,
        onSuccess: (Int) -> Unit,
        onFailure: () -> Unit,
    ) {
        viewModelScope.launch {
            devicesId.let {
                requestHttp(
                    SplashApi::class.java
                ) {
                    bindActivationCode(
                        hashMapOf(
                            "id" to id,
                            "deviceCode" to devicesId
                        )
                    )
                }.onSuccess {
                    // Passes through the Int from the bind response; on failure, onFailure gets no
                    // error details.
                    onSuccess(it)
                }.onFailure {
                    onFailure.invoke()
                }
            }
        }
    }

    override fun init() {

    }
}
