/*
 * Relays callbacks from the cloud-play layer to the host's MovingMIGUSDKListener. Success and
 * error codes arrive through onEpicSuccess and onEpicError and are forwarded on the main
 * dispatcher. Exit-type codes also call moving.onCloseGame(). Key events are forwarded directly on
 * the caller's thread. Callers must use the public constructor, which sets both movingListener and
 * moving before any callback reads them.
 */
package com.cynorel.migugamesdk.paas.epic

import android.view.KeyEvent

import com.cynorel.migugamesdk.paas.MovingMIGUSDK
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.migugamesdk.paas.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.migugamesdk.paas.listener.MovingMIGUSDKListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpicToMovingSDKImpl private constructor() :
    ObservableEpicToMovingSDKListener<Any> {

    private val TAG = EpicToMovingSDKImpl::class.java.name

    /**
     * Each callback body is launched here, so listener calls arrive on the main thread, after
     * onEpicSuccess or onEpicError has already returned.
     */
    var operationScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var movingListener: MovingMIGUSDKListener? = null

    /**
     * This is set only by the public constructor; an instance built through the private one would
     * throw on the first exit-type code.
     */
    lateinit var moving : MovingMIGUSDK

    constructor(movingListener: MovingMIGUSDKListener?, moving: MovingMIGUSDK) : this() {
        this.movingListener = movingListener
        this.moving = moving
    }

    /***
     * 云游事件消息体
     */
    override fun onEpicSuccess(code: Any?, data: Any?) {

        operationScope?.launch {

            if (code == MovingSDKMIGUMessage.SDK_START_GAME_DATA_SUCCESS) {
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_START_GAME_DATA_SUCCESS,data)
            } else if (code == MovingSDKMIGUMessage.SDK_IN_THE_QUEUE){
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_IN_THE_QUEUE,data)
            } else if (code == MovingSDKMIGUMessage.SDK_RENEW_TOKEN_DATA ){
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_RENEW_TOKEN_DATA,data)
            } else if (code == MovingSDKMIGUMessage.SDK_USER_EXIT ){
                // A user exit is reported first and the game is closed after, so the listener sees
                // the exit before teardown.
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_USER_EXIT,data)
                moving.onCloseGame()
            } else if (code == MovingSDKMIGUMessage.SDK_USER_NOT_OPERATED ){
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_USER_NOT_OPERATED,data)
                // A no-operation timeout is reported as itself and then as a user exit, so
                // listeners that watch only SDK_USER_EXIT still tear down.
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_USER_EXIT,data)
                moving.onCloseGame()
            } else if (code == MovingSDKMIGUMessage.SDK_FORCE_EXIT) {
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_FORCE_EXIT,data)
                moving.onCloseGame()
            } else {
                // Any other code is cast, so a code that is not a MovingSDKMIGUMessage, null
                // included, makes this coroutine throw instead of notifying.
                movingListener?.onHandleMovingMessage(code as MovingSDKMIGUMessage,data)
            }
        }

    }

    override fun onEpicError(code: Any?, data: Any?) {
        operationScope?.launch {
            // Only these two error codes are handled. Each one reports the error with fixed text,
            // then a user exit, then closes the game. Any other error code produces no call at
            // all.
            if (code == MovingSDKMIGUError.SDK_STARTUP_TIMED_OUT) {
                movingListener?.onMovingError(MovingSDKMIGUError.SDK_STARTUP_TIMED_OUT,"【SDK】启动超时")
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_USER_EXIT,data)
                moving.onCloseGame()
            } else if (code == MovingSDKMIGUError.SDK_START_TOKEN_FAILED){
                movingListener?.onMovingError(MovingSDKMIGUError.SDK_START_TOKEN_FAILED,"【SDK】启动异常")
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_USER_EXIT,data)
                moving.onCloseGame()
            }
        }
    }

    override fun handlerGameKeyEvent(keyEvent: KeyEvent) {
        // This call is not posted to operationScope, so it runs on whatever thread delivered the
        // key event.
        movingListener?.onHandlerGameKeyEvent(keyEvent)
    }
}
