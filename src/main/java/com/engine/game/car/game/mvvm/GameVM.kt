/*
 * Requests a third-party session id over HTTP in viewModelScope and, on failure, waits five
 * seconds and calls itself again with the same map, so each retry runs in a fresh launch.
 */
package com.engine.game.car.game.mvvm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.car.game.api.GameActivityApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameVM(application: Application) : BaseViewModel(application) {

    private val TAG = "GameVM"

    /**
     * Counts every call for this view model's whole lifetime and is never reset.
     */
    var requestTime = 0

    fun getThirdSessionId(map: Map<String, String>) {
        requestTime++
        viewModelScope.launch {
            requestHttp(GameActivityApi::class.java) {
                getThirdSessionId(map.toMutableMap())
            }.onSuccess {
                LogUtils.d("$TAG getThirdSessionId->onSuccess : $it")
            }.onFailure {
                // Retry after a delay, at most a few times
                if (requestTime > 5){
                    // One fresh call that keeps failing retries while requestTime is 1 to 5, so
                    // the sixth attempt sees 6 and stops.
                    return@launch
                }
                delay(5000)
                getThirdSessionId(map.toMutableMap())
                LogUtils.e("$TAG getThirdSessionId->onFailure : $it")
            }
        }
    }

    override fun init() {
    }
}
