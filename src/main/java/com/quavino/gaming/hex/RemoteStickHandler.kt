/*
 * Routes remote-control keys to area movement, to per-key tap and double-tap mappings, or to a
 * scroll driver, in that order of precedence. When area move is enabled, every key goes to
 * AreaMoveHandler and nothing else runs. Otherwise, a key whose button name has a Tap or DoubleTap
 * mapping becomes press and release commands at the mapping's percent position. Keys that are
 * unmapped or not consumed fall through to the KeyCursorDriver, if there is one. pressedKeys
 * tracks which names are pressed on the remote side, so that each press is matched by one release.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent
import com.quavino.gaming.api.NApi

/**
 * 遥控器按键处理器
 * 处理按键映射的点击/双击、区域移动与滚动
 */

class RemoteStickHandler(
    private val screenSize: Point,
    private val cmdSender: VirtualCmdSender
) {
    private val tag = "RemoteStickHandler"
    private var areaMoveEnabled: Boolean = false

    
    /**
     * Keyed by button names from KeyUtils.keyCodeToButtonName, with positions given as percentages
     * of screenSize.
     */
    private var keyMappings: Map<String, PositionedCommand>? = null
    private var areaMoveHandler: AreaMoveHandler = AreaMoveHandler(cmdSender)
    private var scrollHandler: KeyCursorDriver? = null
    private var scrollConfig: ScrollConfig? = null
    private var doubleTapHandler: DoubleTapDetector? = null
    private var doubleTapKeyName: String = ""
    
    /**
     * Names whose press the sender accepted and that have not been released yet; this guards
     * against duplicate presses and releases.
     */
    private val pressedKeys = mutableSetOf<String>()
    /**
     * Used only for comparison in setMode, where any change tells areaMoveHandler that the
     * configuration changed.
     */
    private var mode: Int = 2


    fun resetAreaMove() {
        areaMoveHandler.resetSelection()
    }
    fun setMode(mode: Int) {
        if (this.mode == mode) return
        this.mode = mode
        areaMoveHandler.onConfigurationChanged()
    }

    fun applyConfig(config: InputProfileConfig?) {
        // A null config clears the mappings and turns off area move.
        keyMappings = config?.remoteStickKeyMapping
        areaMoveEnabled = config?.areaMoveEnable == true
        this.scrollConfig = config?.scrollConfig

        areaMoveHandler.setAreaSource(config?.areaMoveConfig)

        val scrollCfg = scrollConfig
        if (scrollCfg != null && scrollCfg.isValid()) {
            // An invalid scroll config clears any earlier scroll handler.
            scrollHandler = KeyCursorDriver(cmdSender, scrollCfg.getScrollStep(), scrollCfg.getTotalDis())
        } else {
            scrollHandler = null
        }
    }

    
    fun onKeyEvent(event: KeyEvent): Boolean {
        if (areaMoveEnabled) {
            return areaMoveHandler.handleKeyEvent(event)
        }
        val keyboardMappings = keyMappings
        if (keyboardMappings != null && keyboardMappings.isNotEmpty()) {
            val keycode = KeyUtils.keyCodeToButtonName(event.keyCode)
            val mapping = keyboardMappings[keycode]
            if (mapping != null) {
                // Command names are matched without regard to case.
                if ("DoubleTap".equals(mapping.cmd, ignoreCase = true)) {
                    if (doubleTapHandler == null) {
                        // The detector is created once; its callback uses the name of the last
                        // DoubleTap key seen. Later DoubleTap keys update its key code.
                        doubleTapHandler = DoubleTapDetector {
                            val tapKey = doubleTapKeyName
                            sendKeyDown(tapKey)
                            // The release follows the press after 16 ms on the AppContext handler.
                            AppContext.getHandler().postDelayed({ sendKeyUp(tapKey) }, 16)
                        }
                    }
                    doubleTapKeyName = keycode
                    doubleTapHandler?.setKeyCode(event.keyCode)
                    // An event the detector does not consume falls through to the scroll handler
                    // below.
                    if (doubleTapHandler?.handleKeyEvent(event) == true) {
                        return true
                    }
                } else if ("Tap".equals(mapping.cmd, ignoreCase = true)) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        sendKeyDown(keycode)
                    }
                    if (event.action == KeyEvent.ACTION_UP) {
                        sendKeyUp(keycode)
                    }
                    // Tap keys are always consumed, whatever the action.
                    return true
                }
            }
        }

        // Returns false when no scroll handler is configured, which leaves the key unhandled.
        return scrollHandler?.handleKey(event, screenSize) == true
    }
    

    private fun sendKeyDown(keyName: String) {
        if (NApi.getIns().IS_DEV)
            Logger.infoTagged(tag, "sendKeyDown $keyName")

        // A name that is already pressed is ignored, so a key repeat does not press again.
        if (pressedKeys.contains(keyName)) return

        keyMappings?.get(keyName)?.let { mapping ->
            val screenX = mapping.getX() * screenSize.x / 100f
            val screenY = mapping.getY() * screenSize.y / 100f
            // The name is recorded only if the sender reports success, so a failed press can be
            // tried again.
            if (cmdSender.press(keyName, screenX, screenY)) {
                pressedKeys.add(keyName)
            }
        }
    }

    private fun sendKeyUp(keyName: String) {
        if (NApi.getIns().IS_DEV)
            Logger.infoTagged(tag, "sendKeyUp $keyName")

        if (!pressedKeys.contains(keyName)) return

        keyMappings?.get(keyName)?.let { mapping ->
            val screenX = mapping.getX() * screenSize.x / 100f
            val screenY = mapping.getY() * screenSize.y / 100f
            // Removal likewise depends on a successful release; after a failed release the name
            // stays recorded, and later presses of it are ignored.
            if (cmdSender.release(keyName, screenX, screenY)) {
                pressedKeys.remove(keyName)
            }
        }
    }


    fun clear() {

    }
}
