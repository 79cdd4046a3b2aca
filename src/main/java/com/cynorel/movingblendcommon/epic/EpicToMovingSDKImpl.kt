/*
 * Turns callback codes into MovingSDKListener messages and errors, and launches each one on
 * operationScope so the listener runs on the main dispatcher. Success codes are forwarded as
 * messages. User exit, inactivity and forced exit also end the session through
 * moving.onCloseGame(). Two startup error codes are reported as errors, then as a user-exit
 * message, then closed; other error codes are dropped. On every exit path the listener is notified
 * before onCloseGame() is called.
 */
package com.cynorel.movingblendcommon.epic

import com.cynorel.movingblendcommon.MovingSDK
import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.movingblendcommon.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.movingblendcommon.listener.MovingSDKListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpicToMovingSDKImpl: ObservableEpicToMovingSDKListener<Any?> {
    private val TAG = EpicToMovingSDKImpl::class.java.name
    /**
     * Each callback launches a new coroutine here and returns at once. The field is a public var,
     * so the dispatcher can be swapped.
     */
    var operationScope = CoroutineScope(Dispatchers.Main)
    /**
     * This may be null. Every forward uses ?., so with no listener the messages are skipped but
     * onCloseGame() still runs.
     */
    var movingListener: MovingSDKListener? = null
    lateinit var moving:MovingSDK

    private constructor(){

    }

    /**
     * This is the only place where moving is set; the exit branches rely on it.
     */
    constructor(movingListener: MovingSDKListener?, moving:MovingSDK){
        this.moving = moving
        this.movingListener = movingListener
    }

    override fun onEpicSuccess(code: Any?, data: Any?) {
        operationScope.launch {
            when(code) {
                MovingSDKMessage.SDK_START_GAME_DATA_SUCCESS -> {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_START_GAME_DATA_SUCCESS, data)
                }
                MovingSDKMessage.SDK_IN_THE_QUEUE -> {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_IN_THE_QUEUE, data)

                }
                MovingSDKMessage.SDK_RENEW_TOKEN_DATA ->{
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_RENEW_TOKEN_DATA, data)
                }
                MovingSDKMessage.SDK_USER_EXIT -> {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_EXIT, data)
                    moving.onCloseGame()
                }
                // Inactivity becomes a normal exit: the listener gets SDK_USER_NOT_OPERATED, then
                // SDK_USER_EXIT, and then the game closes.
                MovingSDKMessage.SDK_USER_NOT_OPERATED -> {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_NOT_OPERATED, data)
                    //退出
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_EXIT, data)
                    moving.onCloseGame()
                }
                MovingSDKMessage.SDK_FORCE_EXIT -> {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_FORCE_EXIT, data)
                    moving.onCloseGame()
                }else -> {
                    // Any other code is passed on unchanged, cast to MovingSDKMessage.
                    movingListener?.onHandleMovingMessage(code as MovingSDKMessage, data)
                }
            }
        }
    }

    override fun onEpicError(
        code: Any?,
        data: Any?,
    ) {
        operationScope.launch {
            when (code) {
                // Timeout and token failure share one sequence: an error with fixed text, a
                // user-exit message, then a close.
                MovingSDKError.SDK_STARTUP_TIMED_OUT -> {
                    movingListener?.onMovingError(MovingSDKError.SDK_STARTUP_TIMED_OUT,"【SDK】启动超时")
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_EXIT, data)
                    moving.onCloseGame()
                }
                MovingSDKError.SDK_START_TOKEN_FAILED -> {
                    movingListener?.onMovingError(MovingSDKError.SDK_START_TOKEN_FAILED,"【SDK】启动异常")
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_EXIT, data)
                    moving.onCloseGame()
                }else -> {
            }
            }
        }
    }
}
