/*
 * Loads the user's VIP record list over HTTP and publishes two LiveData streams for a screen to
 * observe: a display state that picks which layout to show, and the records themselves. Each call
 * to getList first sets the loading state and then runs getUserVipRecord in viewModelScope. A
 * non-empty result is split from an empty one, and a network failure is split from any other
 * failure.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.base.net.requestHttp
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.VipRecordBean
import kotlinx.coroutines.launch

class VipRecordVM(application: Application) : BaseViewModel(application) {

    private val TAG = "VipRecordVM"

    override fun init() {

    }

    private val _recordList = MutableLiveData<List<VipRecordBean>>()
    val recordList: LiveData<List<VipRecordBean>> = _recordList

    private val _displayFormState = MutableLiveData<DisplayFormState>()
    val displayFormState: LiveData<DisplayFormState> = _displayFormState

    /**
     * The loading state is set before the coroutine starts, so observers switch at once. An empty
     * result or a failure leaves recordList holding whatever it held before.
     */
    fun getList() {
        _displayFormState.value = DisplayFormState.SHOW_LOADING
        viewModelScope.launch {
            requestHttp(MyApi::class.java) { getUserVipRecord() }
                .onSuccess {
                    if (it.isEmpty()) {
                        _displayFormState.value = DisplayFormState.SHOW_NO_CONTENT
                    } else {
                        // The state is set before the list, so an observer of the state may show
                        // the list view for an instant before the new items arrive.
                        _displayFormState.value = DisplayFormState.SHOW_LIST
                        _recordList.value = it
                    }
                }.onFailure {
                    // code -2 marks a network failure
                    if ((it as ApiException).code == CODE_NET_ERROR) {
                        _displayFormState.value = DisplayFormState.SHOW_NO_NETWORK
                    } else {
                        // Every failure whose code is not CODE_NET_ERROR lands here.
                        _displayFormState.value = DisplayFormState.SHOW_SERVER_ERROR
                    }
                }
        }
    }

    companion object {

    }

}
