/*
 * Handles remote-control keys while a stick drag mode is active. toggleDragMode picks the
 * direction or eye-move controller and reports the drag state to the container's input delegate.
 * handleKeyEvent passes keys to a TapGestureDetector, which calls back onTap, onDoubleClick,
 * onTripleTap or onPress. OK-key gestures and multi-taps become a short press at a configured
 * screen point; other single taps and presses go to the current controller. setPathConfig must run
 * first, since without a config handleKeyEvent returns false.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent
import android.widget.FrameLayout
import com.quavino.gaming.api.handler.IMobileInputHandler
import com.quavino.gaming.core.MobileInputHandlerImpl

class RemoteStickHandler2(
    private val container: FrameLayout,
    private val screenSize: Point,
    private val virtualCmdSender: VirtualCmdSender,
    directionHandler: DirectionHandler,
    eyeMoveHandler: EyeMoveHandler
) : TapGestureDetector.TapListener {
    private val directionMode = DirectionInputController(container, directionHandler)
    private val eyeMode = EyeMoveInputController(container, eyeMoveHandler)
    private var currentMode: TouchInputController = directionMode
    private var config: ControlConfig? = null
    private var tapDetector: TapGestureDetector? = null
    private var dragging: Boolean = false

    /**
     * Points are percentages of the screen. For example, [50, 25] on 1920x1080 gives (960, 270).
     * The release follows 64 ms later at the same spot, and lists with fewer than two values send
     * nothing.
     */
    private fun sendStickPosition(points: List<Float>?) {
        if (points == null || points.size < 2)
            return
        val x = points[0] * screenSize.x / 100f
        val y = points[1] * screenSize.y / 100f
        virtualCmdSender.press("remote_stick_confirm", x, y)
        AppContext.handler().postDelayed(object : Runnable {
            override fun run() {
                virtualCmdSender.release("remote_stick_confirm", x, y)
            }
        }, 64)
    }

    /**
     * Returns early when nothing changes, so the delegate gets no duplicate notice. Switching
     * controllers resets the old one first.
     */
    private fun setMode(drag: Boolean, controller: TouchInputController) {
        if (dragging == drag && controller == currentMode)
            return
        if (controller != currentMode) {
            currentMode.reset()
        }
        dragging = drag
        currentMode = controller
        // notice type 2 reports the drag state: 0 when off, otherwise 1 plus 2 (direction) or 4 (eye move)
        MobileInputHandlerImpl.getDelegate(container)?.let { delegate ->
            delegate.onNoticeEvent(IMobileInputHandler.INoticeType.RS_KEYBOARD_DRAG_MODE,
                if (dragging) (if (currentMode == directionMode) IMobileInputHandler.RS_KEYBOARD_DRAG_LEFT_BALL else IMobileInputHandler.RS_KEYBOARD_DRAG_RIGHT_BALL) or IMobileInputHandler.RS_KEYBOARD_DRAG_ENTER
                else
                    IMobileInputHandler.RS_KEYBOARD_DRAG_EXIT);
        }
        // Leaving drag mode cancels any pending tap detection and calls onTap on both controllers.
        if (!drag) {
            tapDetector?.cancel()
            directionMode.onTap()
            eyeMode.onTap()
        }
    }

    fun stopDrag() {
        setMode(false, currentMode)
    }

    /**
     * Maps D-pad and OK keys to configured paths. Other keys, or a missing config, yield null, and
     * nothing is sent.
     */
    override fun onTripleTap(keyCode: Int) {
        val points = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> config?.path?.tripleUp
            KeyEvent.KEYCODE_DPAD_RIGHT -> config?.path?.tripleRight
            KeyEvent.KEYCODE_DPAD_DOWN -> config?.path?.tripleDown
            KeyEvent.KEYCODE_DPAD_LEFT -> config?.path?.tripleLeft
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> config?.path?.tripleOk
            else -> null
        }
        sendStickPosition(points)
    }

    /**
     * Cancels the old detector before replacing it. Thresholds missing from the config keep the
     * TapConfig defaults.
     */
    fun setPathConfig(config: ControlConfig?) {
        this.config = config
        tapDetector?.cancel()
        val tapConfig = TapGestureDetector.TapConfig()
        config?.thresholdMs?.let {
            tapConfig.maxTap = it.maxTap
        }
        config?.thresholdMs?.let {
            tapConfig.tapDelay = it.tapDelay
        }
        directionMode.setConfig(config)
        eyeMode.setConfig(config)
        tapDetector = TapGestureDetector(tapConfig, this)
    }

    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (config == null)
            return false
        // Outside drag mode the event is left unconsumed for other handlers.
        if (!dragging)
            return false
        return tapDetector?.onKeyEvent(event) ?: false
    }

    /**
     * DPAD_DOWN enters drag with the direction controller and DPAD_LEFT with the eye-move
     * controller. Any other key leaves drag mode and keeps the current controller.
     */
    fun toggleDragMode(keyCode: Int) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT -> {
                val controller = if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) directionMode else eyeMode
                setMode(true, controller)
                Logger.info("RsDragV2Handler", "enter drag mode by ctl", keyCode)
            }
            else -> {
                setMode(false, currentMode)
            }
        }

    }

    override fun onDoubleClick(keyCode: Int) {
        val points = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> config?.path?.doubleUp
            KeyEvent.KEYCODE_DPAD_RIGHT -> config?.path?.doubleRight
            KeyEvent.KEYCODE_DPAD_DOWN -> config?.path?.doubleDown
            KeyEvent.KEYCODE_DPAD_LEFT -> config?.path?.doubleLeft
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> config?.path?.doubleOk
            else -> null
        }
        sendStickPosition(points)
    }

    override fun onPress(event: KeyEvent?) {
        event?.let {
            // An OK key fires pressOk only on ACTION_UP and is never forwarded to the controller.
            if (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.action == KeyEvent.ACTION_UP)
                    sendStickPosition(config?.path?.pressOk)
                return
            }
            currentMode.onKeyEvent(event)
        }
    }

    /**
     * A tap on OK sends tapOk; other keys go to the current controller.
     */
    override fun onTap(keyCode: Int) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            sendStickPosition(config?.path?.tapOk)
            return
        }
        currentMode.onKey(keyCode);
    }
}
