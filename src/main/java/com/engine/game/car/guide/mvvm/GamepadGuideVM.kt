/*
 * Loads the gamepad guide URL list through requestHttp on GuideApi inside viewModelScope. A
 * successful result is published to gamePadGuideUrlBean before the optional success callback runs.
 * A failure is logged, shown as a short toast and passed to the optional failure callback.
 */
package com.engine.game.car.guide.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.guide.api.GuideApi
import kotlinx.coroutines.launch

class GamepadGuideVM(application: Application) : BaseViewModel(application) {
    val TAG = "GamepadGuideVM"

    /**
     * LiveData for list of game pad guide URLs
     */
    val gamePadGuideUrlBean: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Does nothing; the list is fetched only when requestGamePadGuideUrls is called.
     */
    override fun init() {
    }

    /**
     * Fetch the list of game pad guide URLs
     */
    fun requestGamePadGuideUrls(
        onSuccess: ((List<String>) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        viewModelScope.launch {

            requestHttp(GuideApi::class.java) { getGamePadGuideList() }.onSuccess {
                // The LiveData already holds the list when onSuccess runs.
                gamePadGuideUrlBean.value = it
                onSuccess?.invoke(it)
            }.onFailure {
                LogUtils.e("$TAG request GamePadGuideUrlBean failed" , it)
                ToastUtils.showShort(it.message)
                onFailure?.invoke(it)
            }
        }
    }

}
