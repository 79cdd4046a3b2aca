/*
 * Drives D-pad and keyboard navigation over the on-screen keys of the current scene. applyConfig
 * stores the V3 config and drag step. onAssist messages then pick a scene by name from that
 * config, load its keys into keyState and report the scene name, or null, to the callback. A
 * navigation key goes first to dragState. If it is not consumed there, confirm keys become a press
 * or release at the selected key's position. Other keys move the selection on key up. screenSize
 * is updated in place when orientation changes.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.KeyEvent
import android.widget.FrameLayout

class DragV3Controller(
    private val layout: FrameLayout,
    private val screenSize: Point,
    private val virtualCmdSender: VirtualCmdSender,
    private val callback: DragCallback
) : KeyboardHost {

    private val TAG = "RsDragV3"

    /**
     * Stays null until applyConfig; while null, a new scene cannot load and the current one is
     * kept.
     */
    private var rsDragConfig: RsDragConfig? = null
    private var lastScene: String? = null
    private val keyState = KeyNavigator()
    private val dragState = DragController(screenSize, virtualCmdSender)

    fun applyConfig(config: InputProfileConfig?) {
        val rsDragConfigV3 = config?.rsDragConfigV3
        this.rsDragConfig = rsDragConfigV3
        // Falls back to 15f when there is no V3 config or no sensitivity.
        dragState.dragStep = rsDragConfigV3?.scrollSensitivity ?: 15f
    }

    fun onAssist(assist: AssistInfo) {
        Logger.infoTagged(TAG, "assist:${assist.getValue()}")
        // A skipped scene leaves the current scene and its keys untouched.
        val skipScene = rsDragConfig?.skipScene ?: emptyList()
        if (skipScene.contains(assist.getValue())) {
            return
        }
        refreshScene(assist)
    }

    fun destroy() {
        Logger.infoTagged(TAG, "destroy,turn off control")
        keyState.clear(layout)
        dragState.stopDrag()
    }

    /**
     * 按键依次交给拖拽控制、确认键处理和方向导航
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Non-navigation keys return false so the host can handle them.
        if (!DeviceInputHub.isNavigationKey(event)) {
            return false
        }
        var currentKey = keyState.selectedKey
        // The drag controller gets the first claim on the key.
        if (dragState.onKeyEvent(event, currentKey)) {
            return true
        }
        if (handleDragKey(event, currentKey)) {
            return true
        }
        // Every navigation key that reaches here is consumed.
        return handleKeyUp(event)
    }

    override fun hide() {
        Logger.infoTagged(TAG, "focusLoss")
        dragState.stopDrag()
    }

    fun onOrientationChanged(orientation: Int) {
        // lastOrientation starts at -1, so the first call always goes on.
        if (lastOrientation == orientation) {
            return
        }
        lastOrientation = orientation
        // Size is read when the posted block runs, not at call time.
        layout.post {
            Logger.infoTagged(TAG, "handing config change ${layout.width}x${layout.height}")
            if (screenSize.x == layout.width && screenSize.y == layout.height) {
                return@post
            }
            screenSize.set(layout.width, layout.height)
        }
    }

    override fun setInputMode(mode: Int, userTriggered: Boolean) {
    }

    /**
     * 确认键在选中按键的位置按下或抬起
     */
    private fun handleDragKey(event: KeyEvent, node: SceneNode?): Boolean {
        // Only center and enter count as confirm keys.
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && event.keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        if (node != null) {
            val keyEntry = node.data
            if (keyEntry != null) {
                // Key positions are percentages, e.g. x=50 on a 1920-wide screen gives 960.
                val px = keyEntry.x * screenSize.x / 100f
                val py = keyEntry.y * screenSize.y / 100f
                if (event.action == KeyEvent.ACTION_UP) {
                    virtualCmdSender.release("RsDragV3", px, py)
                } else {
                    virtualCmdSender.press("RsDragV3", px, py)
                }
            }
        }
        // Returns true even with nothing selected, so confirm keys are always consumed.
        return true
    }

    /**
     * 根据辅助消息刷新当前场景
     */
    private fun refreshScene(assist: AssistInfo) {
        Logger.info(TAG, "refresh", assist.getValue(), assist.getEntries(), layout, rsDragConfig?.map)
        // 同场景不刷新
        if (assist.getValue() == lastScene) {
            Logger.info(TAG, "same scene ignore", assist.getValue())
            applyAssistKeys(assist)
            return
        }

        // 匹配新场景
        val config = rsDragConfig ?: return
        val scenes = config.map ?: emptyList()
        for (scene in scenes) {
            if (scene.scene != assist.getValue()) {
                continue
            }
            lastScene = assist.getValue()
            keyState.loadScene(layout, screenSize, scene)
            applyAssistKeys(assist)
            callback.onSceneChanged(scene.scene)
            return
        }
        // No scene matched, so all scene state is cleared.
        clearScene()
    }

    /**
     * 清空场景控制数据
     */
    private fun clearScene() {
        // Set to "" rather than null, so a later assist with an empty value counts as the same
        // scene.
        lastScene = ""
        callback.onSceneChanged(null)
        keyState.clear(layout)
        dragState.stopDrag()
    }

    private fun applyAssistKeys(assist: AssistInfo) {
        // Only "KEY" assists change keys.
        if (assist.getType() != "KEY") {
            return
        }
        // An empty entry list removes keys added earlier.
        if (assist.getEntries().isNullOrEmpty()) {
            keyState.removeAddedKeys()
        } else {
            keyState.addKeys(layout, screenSize, assist.getEntries())
        }
    }

    // 上一次配置变化
    private var lastOrientation: Int = -1

    private fun handleKeyUp(event: KeyEvent): Boolean {
        // Key-down is consumed without moving, so the selection moves once per press, on release.
        if (event.action != KeyEvent.ACTION_UP) {
            return true
        }
        keyState.moveSelection(event.keyCode)
        return true
    }
}
