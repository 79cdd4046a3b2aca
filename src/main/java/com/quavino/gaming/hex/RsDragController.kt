/*
 * Overlays a drag-control layer on a container and switches between two input handlers by an
 * integer mode. Mode 0 hides the active handler, mode 1 shows the primary layer with a
 * DragV3Controller, and modes 2, 4 and 8 show the secondary layer with a DragMouseController.
 * handleControl builds the views on first use and sets started, and setInputMode does nothing
 * before that. Each mode change is reported through sendModeNotice, while the primary handler's
 * text callback, toggle events and the drag flag choose the next mode. Config is held until the
 * handlers exist, and its target is sent to the runtime view when config arrives or loading ends.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.quavino.gaming.api.handler.IMobileInputHandler
import com.quavino.gaming.core.MobileInputHandlerImpl
import com.tymoving.rtc.R

class RsDragController(
    private val container: FrameLayout,
    private val screenSize: Point,
    private val cmdSender: VirtualCmdSender
) : KeyboardHost {

    @Volatile
    private var started = false

    /**
     * Current mode, one of 0, 1, 2, 4 or 8; it starts at 0, so the first non-zero mode always
     * counts as a change.
     */
    @Volatile
    private var mode: Int = 0
    private var primaryHandler: DragV3Controller? = null
    private var secondaryHandler: DragMouseController? = null
    private var activeHandler: KeyboardHost? = null
    /**
     * Config received before createViews, applied to the handlers once they are built.
     */
    private var pendingConfig: InputProfileConfig? = null
    private var rootView: OverlayFrameLayout? = null
    private var primaryLayer: FrameLayout? = null
    private var secondaryLayer: FrameLayout? = null
    private var targetConfig: String? = null

    @Volatile
    private var dragEnabled = true

    private val textListener = object : DragCallback() {
        override fun onTextChanged(text: String?) {
            dragEnabled = text.isNullOrEmpty()
            when (mode) {
                1, 2 -> {
                    // Empty text moves mode 1 to 2 and non-empty text moves mode 2 to 1; in modes
                    // 4 and 8 only a fresh notice goes out, carrying the updated flag.
                    setInputMode(if (text.isNullOrEmpty()) 2 else 1, false)
                }
                0 -> Unit
                else -> sendModeNotice(mode, false)
            }
        }
    }

    override fun hide() {
        Logger.infoTagged("RsDragV3", "focusLoss")
        secondaryHandler?.hide()
        primaryHandler?.hide()
    }

    fun handleControl(control: Int) {
        Logger.info("RsDragV3", "ctl", control)
        // Control 22 shows the layer and starts in mode 2, or in mode 1 without drag; any other
        // value hides it and sets mode 0.
        if (control == 22) {
            createViews()
            rootView?.visibility = View.VISIBLE
            setInputMode(if (dragEnabled) 2 else 1, true)
        } else {
            rootView?.visibility = View.GONE
            setInputMode(0, true)
        }
    }

    override fun setInputMode(nextMode: Int, userTriggered: Boolean) {
        Logger.info("RsDragV3", "ctlMode", nextMode)
        if (!started) return
        if (mode == nextMode) return
        mode = nextMode
        sendModeNotice(mode, userTriggered)
        if (mode == 0) {
            activeHandler?.hide()
        } else {
            // Mode 1 uses the primary layer, every other mode the secondary one
            val primary = nextMode == 1
            primaryLayer?.visibility = if (primary) View.VISIBLE else View.INVISIBLE
            secondaryLayer?.visibility = if (primary) View.INVISIBLE else View.VISIBLE
            val next: KeyboardHost? = if (primary) primaryHandler else secondaryHandler
            // The previous handler is hidden only when the layer changes, so going from 2 to 4
            // keeps the same handler and just passes it the new mode.
            if (next != activeHandler) {
                activeHandler?.hide()
                activeHandler = next
            }
            next?.setInputMode(nextMode, userTriggered)
        }
    }

    fun applyConfig(config: InputProfileConfig?) {
        pendingConfig = config
        targetConfig = config?.rsDragConfigV3?.target
        Logger.info("RsDragV3", "config", config, targetConfig)
        primaryHandler?.applyConfig(config)
        secondaryHandler?.applyConfig(config)
        startAssistance()
    }

    fun applyLayout(orientation: Int) {
        primaryHandler?.onOrientationChanged(orientation)
        secondaryHandler?.onConfigurationChanged(orientation)
    }

    // Next mode on toggle: 1 -> 4, 2/4 -> 8, 8 -> 1 without drag, otherwise 2
    private fun resolveMode(): Int {
        return when (mode) {
            1 -> 4
            2, 4 -> 8
            8 -> if (dragEnabled) 2 else 1
            else -> 2
        }
    }

    /**
     * Flags are ORed into the mode value: mode 2 with drag off and a user trigger is sent as 2 |
     * SCENE_MATCH | TRIGGERED_BY_USER.
     */
    fun sendModeNotice(value: Int, userTriggered: Boolean) {
        var actual = value
        if (!dragEnabled) {
            actual = actual or IMobileInputHandler.RS_KEYBOARD_DRAG_V3_SCENE_MATCH
        }
        if (userTriggered) {
            actual = actual or IMobileInputHandler.RS_KEYBOARD_DRAG_V3_TRIGGERED_BY_USER
        }
        val delegate = MobileInputHandlerImpl.getDelegate(rootView)
        delegate?.onNoticeEvent(IMobileInputHandler.INoticeType.RS_KEYBOARD_DRAG_MODE_v3, actual)
    }

    fun destroy() {
        Logger.infoTagged("RsDragV3", "destroy")
        primaryHandler?.hide()
        secondaryHandler?.hide()
        primaryHandler?.destroy()
        secondaryHandler?.destroy()
        primaryHandler = null
        secondaryHandler = null
        activeHandler = null
        mode = 0
        // Clearing started makes setInputMode a no-op again and lets createViews build new views.
        started = false
        MainThreadScopes.globalScope.unregister(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key event is reported as handled, even when no handler is active.
        activeHandler?.dispatchKeyEvent(event)
        return true
    }

    @MethodLabel("on_toggle")
    fun on(toggle: ToggleEvent) {
        Logger.info("RsDragV3", "on_toggle", activeHandler, toggle, mode)
        // Toggles are ignored in mode 0; otherwise, with drag on, the cycle is 2 -> 8 -> 2, and
        // with drag off it runs 1 -> 4 -> 8 -> 1.
        if (mode == 0) {
            return
        }
        setInputMode(resolveMode(), true)
    }

    @MethodLabel("on_assist")
    fun on(assist: AssistInfo) {
        Logger.info("RsDragV3", "assist", assist.type, assist.value)
        primaryHandler?.onAssist(assist)
    }

    @MethodLabel("loading")
    fun on(event: DeferredTaskQueue.LoadingStatus) {
        if (!event.loading) {
            startAssistance()
        }
    }

    private fun createViews() {
        if (started) return
        val root = OverlayFrameLayout(container.context)
        val primary = FrameLayout(container.context)
        val secondary = FrameLayout(container.context)
        root.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg)
        root.addView(primary, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(secondary, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        container.addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootView = root
        primaryLayer = primary
        secondaryLayer = secondary
        primaryHandler = DragV3Controller(primary, Point(screenSize.x, screenSize.y), cmdSender, textListener)
        secondaryHandler = DragMouseController(secondary, Point(screenSize.x, screenSize.y), cmdSender)
        // Reapplying goes through applyConfig, which stores the config again and calls
        // startAssistance, so pendingConfig is cleared only afterwards.
        pendingConfig?.let { applyConfig(it) }
        pendingConfig = null
        started = true
        MainThreadScopes.globalScope.register(this)
        Logger.infoTagged("RsDragV3", "init")
    }

    private fun startAssistance() {
        Logger.info("RsDragV3", "starting assistance:", (targetConfig ?: " 'no target config'?"))
        // Nothing is sent without a target from rsDragConfigV3 or while no runtime view is
        // available; the input config goes out before the target.
        val config = targetConfig ?: return
        val view = RuntimeFactory.getView(container.context)?.get() ?: return
        KeyUtils.sendInputConfig(view)
        view.sendInput(30, 2, config)
    }
}
