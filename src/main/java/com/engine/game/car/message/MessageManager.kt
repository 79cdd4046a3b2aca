package com.engine.game.car.message

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.UserManager
import com.engine.game.car.message.api.MessageApi
import com.engine.game.car.message.bean.MessageTab
import com.engine.game.car.mine.bean.ParamMessageData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Unread counts of the message centre, per tab, shown as red dots on the home screen and the tabs.
 */
object MessageManager {

    private const val TAG = "MessageManager"

    private val scope = MainScope()

    /** Unread messages over all tabs. */
    val notReadCountLiveData = MutableLiveData(0)

    /** Unread messages per tab type. */
    val notReadCounts = mutableMapOf<String, Int>()

    fun hasNotRead(tab: MessageTab): Boolean = (notReadCounts[tab.type] ?: 0) > 0

    /**
     * Asks the server for each tab's unread count. Logged out, every count is 0.
     */
    fun requestMessageNotReadCount(onResult: (() -> Unit)? = null) {
        if (!UserManager.isLogin()) {
            notReadCounts.clear()
            notReadCountLiveData.value = 0
            onResult?.invoke()
            return
        }
        scope.launch {
            MessageTab.entries.forEach { tab ->
                requestHttp(MessageApi::class.java) { getNotReadCount(ParamMessageData(tab.type)) }
                    .onSuccess { notReadCounts[tab.type] = it ?: 0 }
                    .onFailure { LogUtils.e("$TAG requestMessageNotReadCount: $it") }
            }
            notReadCountLiveData.value = notReadCounts.values.sum()
            onResult?.invoke()
        }
    }

    /**
     * Tells the server that message [id] of [tab] was read, and lowers the count at once.
     */
    fun readMessage(tab: MessageTab, id: String) {
        val count = notReadCounts[tab.type] ?: 0
        if (count > 0) notReadCounts[tab.type] = count - 1
        notReadCountLiveData.value = notReadCounts.values.sum()
        scope.launch {
            requestHttp(MessageApi::class.java) { readMessage(mapOf("id" to id)) }
        }
    }
}
