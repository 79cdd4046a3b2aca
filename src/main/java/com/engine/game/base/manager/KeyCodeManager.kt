/*
 * Turns gamepad A button events into delayed DPAD_CENTER events, and drops that re-send when a
 * real DPAD_CENTER event with the same action arrives first. For BUTTON_A, dispatchKeyEvent stores
 * an InnerRunnable under the event's action and posts it to the main-thread Handler with a 20 ms
 * delay. For DPAD_CENTER, it removes that action's runnable from both the Handler and the map.
 * When it runs, InnerRunnable copies the original event with the new key code and passes it to
 * EventCmdDispatcher.sendEvent.
 */
package com.engine.game.base.manager

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.gamepad.EventCmdDispatcher

object KeyCodeManager {

    private val TAG = KeyCodeManager::class.java.simpleName
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by KeyEvent action, so a key-down and a key-up each have their own pending re-send.
     */
    private var mRunnableMap = HashMap<Int, InnerRunnable?>()

    @JvmStatic
    fun dispatchKeyEvent(event: KeyEvent) {
        val keyCode: Int = event.keyCode
        val action: Int = event.action
        // Any exception is logged with the action and key code and is not rethrown.
        runCatching {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                LogUtils.d("$TAG remove runnable")
                mRunnableMap[action]?.let {
                    mHandler.removeCallbacks(it)
                    mRunnableMap[action] = null
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                LogUtils.d("$TAG ready to send event")
                // Re-send the gamepad A button as DPAD_CENTER after a short delay
                mRunnableMap[action] = InnerRunnable(event, KeyEvent.KEYCODE_DPAD_CENTER)
                mHandler.postDelayed(mRunnableMap[action]!!, 20L)
            }
        }.onFailure { e ->
            LogUtils.e("$TAG dispatchKeyEvent action:$action ,keyCode:$keyCode", e)
        }
    }

    //构建新的按键对象,透传
    fun buildKeyEvent(origEvent: KeyEvent, keyCode: Int) =
        KeyEvent(
            origEvent.downTime,
            origEvent.eventTime,
            origEvent.action,
            keyCode,
            origEvent.repeatCount,
            origEvent.metaState,
            origEvent.deviceId,
            0,
            origEvent.flags,
            origEvent.source
        )

    class InnerRunnable(
        private val origEvent: KeyEvent,
        val keyCode: Int
    ) : Runnable {
        override fun run() {
            LogUtils.d("$TAG sendEvent: $keyCode")
            EventCmdDispatcher.sendEvent(buildKeyEvent(origEvent, keyCode))
        }
    }
}
