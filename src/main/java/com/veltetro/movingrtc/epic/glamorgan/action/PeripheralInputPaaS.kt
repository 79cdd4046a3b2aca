/*
 * Turns Android key and motion events into remote input sent through the current hidy. Gamepads
 * become Xbox-style controller reports, keyboard keys become scan codes, and the back key from a
 * mouse becomes a right click. Physical device ids are bound to four slots, P1 to P4, in
 * xboxDevicesLsit, and each slot's negative value keys a ControllerXboxReport in controllerState,
 * so a pad that goes away and returns can take over its slot's report. Input handlers lock on
 * controllerState, update a report, then reportController spaces sends at least 15 ms apart and
 * frees the slots of vanished devices after each send. Each new hidy from the state's flow removes
 * the old host's controllers and empties every slot, and pause releases keyboard keys still held.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.veltetro.movingrtc.Default.xbox.vibration.GamepadVibrationHelper
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.XboxOperation
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.utils.LogUtil
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every send goes through state.hidy with a safe call, so sends are skipped while it is null, and
 * connectControllerIfNeeded creates no controller then.
 */
class PeripheralInputPaaS(
    var state: StatePaaS,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    val mContext: Context
) {
    /**
     * Built lazily by handleVibration from the configured application and dropped again by
     * destroy.
     */
    private var gamepadVibrationHelper: GamepadVibrationHelper? = null
    val TAG = PeripheralInputPaaS::class.java.name

    //返回键作为鼠标右键
    var backButtonAsMouseRightClick: Boolean = true

    //保持键盘锁定与主机同步
    var shouldResyncLock: Boolean = true

    //记录当前按下的键盘按键
    val pressedKeyboardKeys: HashSet<Int> = HashSet()

    //游戏手柄的渐进自增id
    val newControllerId = AtomicInteger(1)

    /**
     * Keyed by the slot value a device resolves to, -1 for P1 through -4 for P4, not by the
     * Android device id. The input handlers synchronize on this map and change the slot table
     * inside that lock. newControllerId starts at 1, and resetHidy sets it back to 1, so the first
     * pad after a reset is controller 1.
     */
    var controllerState: HashMap<Int, Hidy.ControllerXboxReport> = hashMapOf()

    /**
     * The values are negative, so slot keys never collide with the ids that
     * numberOfHandleConnections counts, which are those above zero.
     */
    enum class XboxControl(val value: Int) {
        XBOXP1(-1),
        XBOXP2(-2),
        XBOXP3(-3),
        XBOXP4(-4)
    }

    val xboxOperation: Map<Int, XboxOperation> = LinkedHashMap()

    /**
     * xboxAided counts sent reports, and every 50th rolls into xboxCount. Counting stops once
     * xboxCount passes 15, that is after 16 × 50 = 800 reports.
     */
    private var xboxCount = 0
    private var xboxAided = 0


    //上次上报手柄数据的时间
    var lastControllerReport = Date()
    /**
     * At most one delayed send is pending, and reportController cancels it before deciding again.
     * lastControllerReport, which spaces these sends, is set only after a report has been sent.
     */
    var reportControllerJob: Job? = null

    //p1~p4 对应的设备id
    private val xboxDevicesLsit: MutableMap<XboxControl, Int> = mutableMapOf()

    //未占用手柄位置的占位id
    private val unoccupiedSlotId = -10000

    //虚拟手柄设备id
    val ignoreIds = setOf(9998, 9999)

    //本次操作的手柄
    var handleOperation: XboxControl = XboxControl.XBOXP1


    /**
     * Each slot holds either a device id or unoccupiedSlotId (-10000). All four keys are written
     * here and never removed, so the later `!!` lookups on a slot key find a value. This block
     * runs before the hidyCollectJob initializer declared below it, so the slots exist before the
     * first emission reaches resetHidy.
     */
    init {
        xboxDevicesLsit.put(XboxControl.XBOXP1, unoccupiedSlotId)
        xboxDevicesLsit.put(XboxControl.XBOXP2, unoccupiedSlotId)
        xboxDevicesLsit.put(XboxControl.XBOXP3, unoccupiedSlotId)
        xboxDevicesLsit.put(XboxControl.XBOXP4, unoccupiedSlotId)
    }

    /**
     * The previous hidy is kept across emissions, so each emission passes the one it replaces
     * to resetHidy as the one to remove controllers from. The flow is also read from the state
     * held at launch, so a later restartData does not switch which flow is collected.
     */
    val hidyCollectJob = coroutineScope.launch(ioDispatcher + CoroutineName("peripheralHidyCollector")) {
        var old = state.hidy
        state.hidyFlow.collect {
            // resetHidy takes the controllerState lock, so a hidy change cannot land halfway
            // through an input event's update.
            resetHidy(old, it)
            old = it
        }
    }

    /**
     * Swaps only the state object. Controllers and slots stay, and later sends and cursor reads
     * use the new state's hidy and cursor.
     */
    fun restartData(state: StatePaaS) {
        this.state = state
    }

    /**
     * pause runs before the collector is cancelled, so held keys are released through the hidy
     * still in the state. Controllers are not removed from the host here; only resetHidy sends
     * those removals.
     */
    fun destroy() {
        gamepadVibrationHelper = null
        pause()
        hidyCollectJob.cancel()
    }

    /**
     * Sends a key-up for each scan code in pressedKeyboardKeys, each in its own try so one
     * throwing send does not stop the rest, then empties the set. Setting shouldResyncLock makes
     * the next ordinary key carry the caps, num and scroll lock state again.
     */
    fun pause() {
        //弹起所有仍处于按下状态的键盘按键
        shouldResyncLock = true
        pressedKeyboardKeys.forEach {
            try {
                state.hidy?.sendKeyboardScanCode(false, it.toUByte())
            } catch (e: Throwable) {
            }
        }
        pressedKeyboardKeys.clear()
    }

    fun resume() {
    }

    /**
     * Removals go to oldHidy because those reports belong to the host being replaced. Slots and
     * the id counter are reset so the next pad becomes P1 with controller id 1 on newHidy. Unlike
     * cleanHandles, this also drops every report.
     */
    internal fun resetHidy(oldHidy: Hidy?, newHidy: Hidy?) {
        synchronized(controllerState) {
            controllerState.forEach { (_, xboxReport) -> oldHidy?.sendControllerRemove(xboxReport.controllerId) }
            controllerState.clear()
            xboxDevicesLsit.put(XboxControl.XBOXP1, unoccupiedSlotId)
            xboxDevicesLsit.put(XboxControl.XBOXP2, unoccupiedSlotId)
            xboxDevicesLsit.put(XboxControl.XBOXP3, unoccupiedSlotId)
            xboxDevicesLsit.put(XboxControl.XBOXP4, unoccupiedSlotId)
            newControllerId.set(1)
        }
    }

    /**
     * Callers pass either a slot key from handleQueryClass or, while controllerState is empty, the
     * raw device id. A hit does nothing, and a miss with no hidy returns without creating
     * anything. The lock is reentrant, so callers already holding it do not block.
     */
    private fun connectControllerIfNeeded(deviceId: Int) {
        synchronized(controllerState) {
            // 如果数据中没有此controller，且当前hidy为已开启，查询并建立对应的手柄映射
            if (!controllerState.containsKey(deviceId)) {
                state.hidy ?: return
                queryMethodDeviceId(deviceId)
            }
        }
    }

    /**
     * Runs after every send. setXboxStatus frees slots whose device is gone, while the reports in
     * controllerState stay, so a returning pad can take the freed slot over.
     */
    private fun removeDisconnectedControllers() {
        synchronized(controllerState) {
            controllerState.forEach { (deviceId, xboxReport) ->

            }
            // 校验手柄的可用状态
            setXboxStatus()
        }
    }

    /**
     * onKeyDown and onKeyUp run the same handler under the controllerState lock. Press or release
     * is read from event.action, not from which entry point was called.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        synchronized(controllerState) { onKeyDownUp(keyCode, event) }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?) {
        synchronized(controllerState) { onKeyDownUp(keyCode, event) }
    }

    /**
     * Copies the hat, trigger and stick axes of one motion event into the mapped pad's report and
     * queues a send. Any Exception thrown inside is swallowed.
     */
    fun onGenericMotionEvent(event: MotionEvent?) {
        //手柄相关输入 均使用MotionEvent源头的ID来进行区分对应的手柄
        if (event == null) {
            return
        }
        try { synchronized(controllerState) {
            val pointerCount = event.pointerCount
            if (pointerCount == 0) {
                return
            }
            // 第一个手指按下时的的索引
            val firstFingerId = event.findPointerIndex(0)
            if (firstFingerId == -1) {
                return
            }

            // 虚拟设备不做设备类型校验
            if (!ignoreIds.contains(event.deviceId)) {
                // Ids in ignoreIds skip this device and source check entirely. Any other event
                // must come from a device that offers a gamepad or joystick source.
                if (event.device == null) return
                // 只处理支持 SOURCE_GAMEPAD 或 SOURCE_JOYSTICK 的输入设备
                if (!event.device.supportsSource(InputDevice.SOURCE_GAMEPAD) &&
                        !event.device.supportsSource(InputDevice.SOURCE_JOYSTICK)) {
                    return
                }
            }

            // Only the first pad can be created from motion input. Once any report exists, a new
            // device gets no slot here and its motion is dropped below until a button event or an
            // insert call maps it.
            if (controllerState.size == 0) {
                connectControllerIfNeeded(event.deviceId)
            }

            // Resolves the slot key. When reports exist but every slot was freed, an unmapped
            // positive id falls back to P1's key -1, so its sticks drive P1's report.
            val finalDeviceId: Int = onGenericMotionEventHandleQueryClass(event.deviceId)
            if (!controllerState.containsKey(finalDeviceId)) {
                // 没有对应的手柄，不处理
                return
            }
            val xboxReport = controllerState[finalDeviceId]
            if (xboxReport == null){
                return
            }

            //方向键先弹起再按下，这里先处理弹起操作
            val DpadLeftKey = Hidy.XboxButton.DPadLeft
            xboxReport.buttons.remove(DpadLeftKey)

            val DpadRightKey = Hidy.XboxButton.DPadRight
            xboxReport.buttons.remove(DpadRightKey)

            // 方向键左右
            if (hasAxis(event, MotionEvent.AXIS_HAT_X)) {
                val leftRightDir = event.getAxisValue(MotionEvent.AXIS_HAT_X).toDouble()
                if (0.5 <= leftRightDir && leftRightDir <= 1.0) {
                    xboxReport.buttons.add(DpadRightKey)
                } else if (-1.0 <= leftRightDir && leftRightDir <= -0.5) {
                    xboxReport.buttons.add(DpadLeftKey)
                }
            }

            val DpadUpKey = Hidy.XboxButton.DPadUp
            xboxReport.buttons.remove(DpadUpKey)

            val DpadDownKey = Hidy.XboxButton.DPadDown
            xboxReport.buttons.remove(DpadDownKey)

            // 方向键上下
            val upDownDir = event.getAxisValue(MotionEvent.AXIS_HAT_Y).toDouble()
            if (0.5 <= upDownDir && upDownDir <= 1.0) {
                xboxReport.buttons.add(DpadDownKey)
            } else if (-1.0 <= upDownDir && upDownDir <= -0.5) {
                xboxReport.buttons.add(DpadUpKey)
            }

            // 扳机，取不到值时依次尝试其它轴
            xboxReport.leftTrigger = (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) * 255f).toInt().toUByte()
            if (xboxReport.leftTrigger == 0.toUByte()) {
                xboxReport.leftTrigger = (event.getAxisValue(MotionEvent.AXIS_BRAKE) * 255f).toInt().toUByte()
            }

            xboxReport.rightTrigger = (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) * 255f).toInt().toUByte()
            if (xboxReport.rightTrigger == 0.toUByte()) {
                xboxReport.rightTrigger = (event.getAxisValue(MotionEvent.AXIS_THROTTLE) * 255f).toInt().toUByte()
            }
            if (xboxReport.rightTrigger == 0.toUByte()) {
                xboxReport.rightTrigger = (event.getAxisValue(MotionEvent.AXIS_GAS) * 255f).toInt().toUByte()
            }


            // 左摇杆 -1.00 ～ 1.00
            xboxReport.thumbLeftX = (event.getAxisValue(MotionEvent.AXIS_X) * 32767f).toInt().toShort()
            // Sticks scale -1..1 to -32767..32767 with truncation, so 0.5 gives 16383. Both Y axes
            // have their sign flipped, so an axis value of 0.5 is sent as -16383.
            xboxReport.thumbLeftY = (event.getAxisValue(MotionEvent.AXIS_Y) * 32767f * -1f).toInt().toShort()

            // 右摇杆
            xboxReport.thumbRightX = (event.getAxisValue(MotionEvent.AXIS_Z) * 32767f).toInt().toShort()
            xboxReport.thumbRightY = (event.getAxisValue(MotionEvent.AXIS_RZ) * 32767f * -1f).toInt().toShort()

            // The report is looked up again by its slot key when the send runs, so a delayed send
            // carries the newest state of the report.
            reportController(finalDeviceId)
        } } catch (e: Exception) {
        }
    }

    /**
     * Tests for a motion range on the event's own source, and a null device counts as no axis.
     */
    private fun hasAxis(event: MotionEvent, axis: Int): Boolean {
        return event.device?.getMotionRange(axis, event.source) != null
    }

    /**
     * If the last send was under 15 ms ago, the send waits for the 15 ms mark: 4 ms since the last
     * send gives a delay of 11 ms. Otherwise it runs at once. Cancelling the pending job first
     * means a burst of events inside one window ends in a single send.
     */
    private fun reportController(deviceId: Int) {
        reportControllerJob?.cancel()
        val wait = (Date().time - lastControllerReport.time)
        if (wait < 15L) {
            reportControllerJob = coroutineScope.launch {
                delay(15 - wait)
                reportControllerImmediately(deviceId)
            }
        } else {
            reportControllerImmediately(deviceId)
        }
    }

    /**
     * Reads the report under the lock but sends outside it. The timestamp is taken after the send
     * call returns, so the next 15 ms window counts from then.
     */
    internal fun reportControllerImmediately(deviceId: Int) {
        val xboxState = synchronized(controllerState) { controllerState[deviceId] }
        if (xboxState == null) {
            return
        }
        state.hidy?.sendControllerXboxReport(xboxState)
        lastControllerReport = Date()
        removeDisconnectedControllers()
        if (xboxCount <= 15) {
            xboxAided += 1;
            if (xboxAided >= 50) {
                xboxAided = 0;
                xboxCount += 1;
            }
        }
    }

    /**
     * Exceptions from any of the handlers are swallowed, so one bad event does not reach the
     * caller.
     */
    private fun onKeyDownUp(keyCode: Int, event: KeyEvent?) {
        if (event == null) {
            return
        }
        try {
            // 忽略重复事件
            if (event.repeatCount > 0) {
                return
            }
            // The controller and keyboard handlers run on every event. Each one decides for itself
            // whether the device is its kind. The controller goes first, so a gamepad is mapped
            // before the keyboard check and its first key is not also sent as a keyboard key.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.isFromSource(InputDevice.SOURCE_MOUSE) && onBackButton(event)) {
                return
            }
            onControllerButton(event)
            onKeyboardKey(event)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false for an event with no device, or from a device that resolves to a controller
     * slot. Otherwise the key code is looked up in a fixed table, and keys missing from it are
     * dropped.
     */
    private fun onKeyboardKey(event: KeyEvent): Boolean {
        if (event.device == null) {
            return false
        }
        if (controllerState.containsKey(handleQueryClass(event.deviceId))) {
            return false
        }
        //按键翻译，把android按键转换为scancode传过去，同时同步一下服务端的锁定状态
        val scanCode = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> 82
            KeyEvent.KEYCODE_DPAD_DOWN -> 81
            KeyEvent.KEYCODE_DPAD_LEFT -> 80
            KeyEvent.KEYCODE_DPAD_RIGHT -> 79
            KeyEvent.KEYCODE_DPAD_CENTER -> 40


            KeyEvent.KEYCODE_A -> 4
            KeyEvent.KEYCODE_B -> 5
            KeyEvent.KEYCODE_C -> 6
            KeyEvent.KEYCODE_D -> 7
            KeyEvent.KEYCODE_E -> 8
            KeyEvent.KEYCODE_F -> 9
            KeyEvent.KEYCODE_G -> 10
            KeyEvent.KEYCODE_H -> 11
            KeyEvent.KEYCODE_I -> 12
            KeyEvent.KEYCODE_J -> 13
            KeyEvent.KEYCODE_K -> 14
            KeyEvent.KEYCODE_L -> 15
            KeyEvent.KEYCODE_M -> 16
            KeyEvent.KEYCODE_N -> 17
            KeyEvent.KEYCODE_O -> 18
            KeyEvent.KEYCODE_P -> 19
            KeyEvent.KEYCODE_Q -> 20
            KeyEvent.KEYCODE_R -> 21
            KeyEvent.KEYCODE_S -> 22
            KeyEvent.KEYCODE_T -> 23
            KeyEvent.KEYCODE_U -> 24
            KeyEvent.KEYCODE_V -> 25
            KeyEvent.KEYCODE_W -> 26
            KeyEvent.KEYCODE_X -> 27
            KeyEvent.KEYCODE_Y -> 28
            KeyEvent.KEYCODE_Z -> 29

            KeyEvent.KEYCODE_0 -> 39
            KeyEvent.KEYCODE_1 -> 30
            KeyEvent.KEYCODE_2 -> 31
            KeyEvent.KEYCODE_3 -> 32
            KeyEvent.KEYCODE_4 -> 33
            KeyEvent.KEYCODE_5 -> 34
            KeyEvent.KEYCODE_6 -> 35
            KeyEvent.KEYCODE_7 -> 36
            KeyEvent.KEYCODE_8 -> 37
            KeyEvent.KEYCODE_9 -> 38

            KeyEvent.KEYCODE_F1 -> 58
            KeyEvent.KEYCODE_F2 -> 59
            KeyEvent.KEYCODE_F3 -> 60
            KeyEvent.KEYCODE_F4 -> 61
            KeyEvent.KEYCODE_F5 -> 62
            KeyEvent.KEYCODE_F6 -> 63
            KeyEvent.KEYCODE_F7 -> 64
            KeyEvent.KEYCODE_F8 -> 65
            KeyEvent.KEYCODE_F9 -> 66
            KeyEvent.KEYCODE_F10 -> 67
            KeyEvent.KEYCODE_F11 -> 68
            KeyEvent.KEYCODE_F12 -> 69

            KeyEvent.KEYCODE_NUMPAD_0 -> 98
            KeyEvent.KEYCODE_NUMPAD_1 -> 89
            KeyEvent.KEYCODE_NUMPAD_2 -> 90
            KeyEvent.KEYCODE_NUMPAD_3 -> 91
            KeyEvent.KEYCODE_NUMPAD_4 -> 92
            KeyEvent.KEYCODE_NUMPAD_5 -> 93
            KeyEvent.KEYCODE_NUMPAD_6 -> 94
            KeyEvent.KEYCODE_NUMPAD_7 -> 95
            KeyEvent.KEYCODE_NUMPAD_8 -> 96
            KeyEvent.KEYCODE_NUMPAD_9 -> 97

            KeyEvent.KEYCODE_NUMPAD_DIVIDE -> 84
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> 85
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> 86
            KeyEvent.KEYCODE_NUMPAD_ADD -> 87
            KeyEvent.KEYCODE_NUMPAD_ENTER -> 88
            KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN -> 182
            KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN -> 183
            KeyEvent.KEYCODE_NUMPAD_EQUALS -> 103
            KeyEvent.KEYCODE_NUMPAD_DOT -> 99
            KeyEvent.KEYCODE_NUMPAD_COMMA -> 133

            KeyEvent.KEYCODE_NUM_LOCK -> 83

            KeyEvent.KEYCODE_VOLUME_UP -> 128
            KeyEvent.KEYCODE_VOLUME_DOWN -> 129
            KeyEvent.KEYCODE_VOLUME_MUTE -> 127

            KeyEvent.KEYCODE_MEDIA_PLAY -> 176
            KeyEvent.KEYCODE_MEDIA_PAUSE -> 177
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> 205
            KeyEvent.KEYCODE_MEDIA_STOP -> 177
            KeyEvent.KEYCODE_MEDIA_NEXT -> 181
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> 182
            KeyEvent.KEYCODE_MEDIA_REWIND -> 180
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 179

            KeyEvent.KEYCODE_ENTER -> 40
            KeyEvent.KEYCODE_TAB -> 43
            KeyEvent.KEYCODE_SPACE -> 44
            KeyEvent.KEYCODE_MINUS -> 45
            KeyEvent.KEYCODE_EQUALS -> 46
            KeyEvent.KEYCODE_LEFT_BRACKET -> 47
            KeyEvent.KEYCODE_RIGHT_BRACKET -> 48
            KeyEvent.KEYCODE_BACKSLASH -> 49
            KeyEvent.KEYCODE_SEMICOLON -> 51
            KeyEvent.KEYCODE_APOSTROPHE -> 52
            KeyEvent.KEYCODE_GRAVE -> 53
            KeyEvent.KEYCODE_COMMA -> 54
            KeyEvent.KEYCODE_PERIOD -> 55
            KeyEvent.KEYCODE_SLASH -> 56

            KeyEvent.KEYCODE_CAPS_LOCK -> 57

            KeyEvent.KEYCODE_ALT_LEFT -> 226
            KeyEvent.KEYCODE_ALT_RIGHT -> 230
            KeyEvent.KEYCODE_CTRL_LEFT -> 224
            KeyEvent.KEYCODE_CTRL_RIGHT -> 228
            KeyEvent.KEYCODE_SHIFT_LEFT -> 225
            KeyEvent.KEYCODE_SHIFT_RIGHT -> 229
            KeyEvent.KEYCODE_META_LEFT -> 227
            KeyEvent.KEYCODE_META_RIGHT -> 231
            KeyEvent.KEYCODE_DEL -> 42
            KeyEvent.KEYCODE_FORWARD_DEL -> 76

            KeyEvent.KEYCODE_ESCAPE -> 41

            KeyEvent.KEYCODE_INSERT -> 73
            KeyEvent.KEYCODE_MOVE_HOME -> 74
            KeyEvent.KEYCODE_MOVE_END -> 77
            KeyEvent.KEYCODE_PAGE_UP -> 75
            KeyEvent.KEYCODE_PAGE_DOWN -> 78
            KeyEvent.KEYCODE_BREAK -> 72
            KeyEvent.KEYCODE_SCROLL_LOCK -> 71
            else -> null
        } ?: return false

        // 锁定键本身不触发锁定状态同步
        val needSyncLockStatus: Boolean = shouldResyncLock &&
                event.keyCode != KeyEvent.KEYCODE_CAPS_LOCK &&
                event.keyCode != KeyEvent.KEYCODE_NUM_LOCK &&
                event.keyCode != KeyEvent.KEYCODE_SCROLL_LOCK

        // Sends the press or release. The caps, num and scroll flags are attached only while a
        // resync is due, and all three are null otherwise.
        state.hidy?.sendKeyboardScanCode(
            event.action == KeyEvent.ACTION_DOWN,
            scanCode.toUByte(),
            if (needSyncLockStatus) event.isCapsLockOn else null,
            if (needSyncLockStatus) event.isNumLockOn else null,
            if (needSyncLockStatus) event.isScrollLockOn else null
        )
        // Tracks the keys the host currently sees as down, so pause can release them if the key-up
        // never arrives here.
        if (event.action == KeyEvent.ACTION_DOWN) pressedKeyboardKeys.add(scanCode) else pressedKeyboardKeys.remove(scanCode)

        // Cleared only after a key has carried the lock state. A lock key pressed first leaves the
        // resync pending for the next ordinary key.
        if (needSyncLockStatus) {
            shouldResyncLock = false
        }

        return true
    }

    // 返回键作为鼠标右键发送
    private fun onBackButton(event: KeyEvent): Boolean {
        // Returning true consumes the back key. Returning false lets it continue to the controller
        // and keyboard handlers.
        if (!backButtonAsMouseRightClick) {
            return false
        }
        val device = event.device
        // Touch screens, touch navigation and virtual devices are excluded. Only other devices
        // produce the click, placed at the cursor's remote position and screen index from the
        // state.
        if (device != null && !device.supportsSource(InputDevice.SOURCE_TOUCHSCREEN) &&
                !device.supportsSource(InputDevice.SOURCE_TOUCH_NAVIGATION) && !device.isVirtual) {
            // 2 为鼠标右键
            state.hidy?.sendMouseButton(
                state.cursor.posRemoteScreenX.toUShort(),
                state.cursor.posRemoteScreenY.toUShort(),
                event.action == KeyEvent.ACTION_DOWN,
                2u,
                state.cursor.posRemoteScreenIndex
            )
            return true
        }
        return false
    }

    // 手柄的按键按下与松开
    private fun onControllerButton(event: KeyEvent): Boolean {

        //处理手柄的按键事件
        if (event.device == null) {
            // A null device is accepted only for the ids in ignoreIds, which use their own button
            // table.
            return if (ignoreIds.contains(event.deviceId)) onControllerMovingButton(event) else false
        }

        if (!event.device.supportsSource(InputDevice.SOURCE_GAMEPAD) &&
                !event.device.supportsSource(InputDevice.SOURCE_JOYSTICK)) {
            return false
        }

        //初始化手柄
        connectControllerIfNeeded(handleQueryClass(event.deviceId))


        // A button press is how a later pad normally gets its slot. The connect call above runs
        // queryMethodDeviceId for an unmapped id, and this second lookup sees the slot it was just
        // given.
        val finalDeviceId: Int = handleQueryClass(event.deviceId)
        if (!controllerState.containsKey(finalDeviceId)) {
            // 没有对应的手柄，不处理
            return false
        }


        // A button outside this table returns false without a send. The key still reaches
        // onKeyboardKey, which skips it once the device resolves to a slot.
        val button: Hidy.XboxButton = when (event.keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> Hidy.XboxButton.A

            KeyEvent.KEYCODE_BUTTON_B -> Hidy.XboxButton.B

            KeyEvent.KEYCODE_BUTTON_X -> Hidy.XboxButton.X

            KeyEvent.KEYCODE_BUTTON_Y -> Hidy.XboxButton.Y

            KeyEvent.KEYCODE_BUTTON_L1 -> Hidy.XboxButton.LeftShoulder

            KeyEvent.KEYCODE_BUTTON_R1 -> Hidy.XboxButton.RightShoulder

            // In compatible mode from the global config, the stick clicks become Start and Back
            // instead of LeftThumb and RightThumb. The config is read on each event, so a change
            // applies at once.
            KeyEvent.KEYCODE_BUTTON_THUMBL -> if (TYMoving.movingConfig?.joystickButtonsCompatible == true) {
                // 兼容模式下摇杆按键映射为 Start / Back
                Hidy.XboxButton.Start
            } else {
                Hidy.XboxButton.LeftThumb
            }

            KeyEvent.KEYCODE_BUTTON_THUMBR -> if (TYMoving.movingConfig?.joystickButtonsCompatible == true) {
                Hidy.XboxButton.Back
            } else {
                Hidy.XboxButton.RightThumb
            }

            KeyEvent.KEYCODE_BACK -> Hidy.XboxButton.Back
            KeyEvent.KEYCODE_MENU -> Hidy.XboxButton.Back
            KeyEvent.KEYCODE_BUTTON_SELECT -> Hidy.XboxButton.Back

            KeyEvent.KEYCODE_BUTTON_START -> Hidy.XboxButton.Start

            KeyEvent.KEYCODE_BUTTON_MODE -> Hidy.XboxButton.Guide

            KeyEvent.KEYCODE_DPAD_LEFT -> Hidy.XboxButton.DPadLeft

            KeyEvent.KEYCODE_DPAD_RIGHT -> Hidy.XboxButton.DPadRight

            KeyEvent.KEYCODE_DPAD_UP -> Hidy.XboxButton.DPadUp

            KeyEvent.KEYCODE_DPAD_DOWN -> Hidy.XboxButton.DPadDown

            else -> return false
        }

        // finalDeviceId is already a key in controllerState, so this call finds it and does
        // nothing.
        connectControllerIfNeeded(finalDeviceId)
        //如果是按下就加
        //如果是弹起就减
        if (event.action == KeyEvent.ACTION_DOWN) {
            controllerState[finalDeviceId]?.buttons?.add(button)
        } else {
            controllerState[finalDeviceId]?.buttons?.remove(button)
        }
        reportController(finalDeviceId)

        return true
    }

    // 虚拟手柄（ignoreIds）的按键按下与松开
    private fun onControllerMovingButton(event: KeyEvent): Boolean {
        // From onControllerButton this is reached only when event.device is null, and only for an
        // id in ignoreIds.
        if (!ignoreIds.contains(event.deviceId)) {
            return false
        }

        //初始化手柄
        connectControllerIfNeeded(handleQueryClass(event.deviceId))


        val finalDeviceId: Int = handleQueryClass(event.deviceId)
        if (!controllerState.containsKey(finalDeviceId)) {
            // 没有对应的手柄，不处理
            return false
        }
        // Unlike the physical table, this one has no back key entry and no compatible-mode swap
        // for the stick clicks.
        val button: Hidy.XboxButton = when (event.keyCode) {
            KeyEvent.KEYCODE_MENU -> Hidy.XboxButton.Back
            KeyEvent.KEYCODE_BUTTON_SELECT -> Hidy.XboxButton.Back

            KeyEvent.KEYCODE_BUTTON_X -> Hidy.XboxButton.X
            KeyEvent.KEYCODE_BUTTON_Y -> Hidy.XboxButton.Y
            KeyEvent.KEYCODE_BUTTON_L1 -> Hidy.XboxButton.LeftShoulder
            KeyEvent.KEYCODE_BUTTON_R1 -> Hidy.XboxButton.RightShoulder
            KeyEvent.KEYCODE_BUTTON_A -> Hidy.XboxButton.A
            KeyEvent.KEYCODE_BUTTON_B -> Hidy.XboxButton.B
            KeyEvent.KEYCODE_BUTTON_THUMBL -> Hidy.XboxButton.LeftThumb
            KeyEvent.KEYCODE_BUTTON_THUMBR -> Hidy.XboxButton.RightThumb
            KeyEvent.KEYCODE_BUTTON_START -> Hidy.XboxButton.Start
            KeyEvent.KEYCODE_BUTTON_MODE -> Hidy.XboxButton.Guide
            KeyEvent.KEYCODE_DPAD_LEFT -> Hidy.XboxButton.DPadLeft
            KeyEvent.KEYCODE_DPAD_RIGHT -> Hidy.XboxButton.DPadRight
            KeyEvent.KEYCODE_DPAD_UP -> Hidy.XboxButton.DPadUp
            KeyEvent.KEYCODE_DPAD_DOWN -> Hidy.XboxButton.DPadDown
            else -> return false
        }
        connectControllerIfNeeded(finalDeviceId)
        if (event.action == KeyEvent.ACTION_DOWN) {
            controllerState[finalDeviceId]!!.buttons.add(button)
        } else {
            controllerState[finalDeviceId]!!.buttons.remove(button)
        }
        reportController(finalDeviceId)
        return true
    }


    /**
     * 创建手柄
     * */
    private fun createContainer(deviceId: Int) {
        // Takes the next controller id and announces the pad to the host, then stores a report
        // with zeroed triggers and sticks. The report is stored under the key given, which callers
        // get from createASeparateHandleMethod.
        var controllerId = newControllerId.getAndAdd(1)
        // 向主机发送手柄插入的事件，哪个手柄
        state.hidy?.sendControllerXboxInsert(controllerId.toUByte())

        // 加入对应的手柄状态到集合中
        controllerState[deviceId] = Hidy.ControllerXboxReport(
            controllerId.toUByte(),
            0u,
            0u,
            0,
            0,
            0,
            0,
            xboxButtons()
        )
    }


    /**
     * 查询手柄映射关系
     * 设备返回的id不是从0开始，也不是连续的固定id，所以需要记录设备id与 p1~p4 的对应关系
     * */
    fun queryMethodDeviceId(deviceId: Int): Int {
        // Branches on how many reports exist and how many slots hold a live (positive) id. With
        // fewer live ids than reports, the device takes the first free slot and reuses that slot's
        // report, with no insert sent. With as many live ids as reports, below four, a new slot
        // and report are created. For example, with two reports, P1 freed and P2 live,
        // devicesCount is 1, P1 is free, and the device takes P1 and reuses report -1.
        val devicesCount = numberOfHandleConnections()

        if (devicesCount == 0 && controllerState.size == 0) {
            LogUtil.e(TAG, " p1    ")
            //创建  p1
            LogUtil.e(TAG, ".........创建p1 手柄......." + deviceId)
            // With an empty table the slot is P1, so the first pad's report lives under -1.
            createContainer(createASeparateHandleMethod(deviceId = deviceId));
            return XboxControl.XBOXP1.value
        } else if (controllerState.size == 1) {

            if (devicesCount == 0) {
                //没有已连接的手柄，映射到 p1
                val p1 = XboxControl.XBOXP1
                xboxDevicesLsit.put(p1, deviceId);
                return p1.value
            } else if (devicesCount == 1) {
                //创建 p2 ....
                LogUtil.e(TAG, ".........创建p2 手柄......." + deviceId)
                createContainer(createASeparateHandleMethod(deviceId = deviceId));
            }

        } else if (controllerState.size == 2) {
            LogUtil.e(TAG, " p2    ")
            if (devicesCount == 0) {
                //没有已连接的手柄，映射到 p1
                val p1 = XboxControl.XBOXP1
                xboxDevicesLsit.put(p1, deviceId);
                return p1.value
            } else if (devicesCount == 1) {
                //插上一个
                val p1 = XboxControl.XBOXP1
                // Only one of the two slots holds a live id, so if P1 is taken the free slot is
                // P2.
                val occupied: Boolean = confirmThatTheHandleChainIsBroken(p1)

                if (!occupied) {
                    //p1 未被占用
                    xboxDevicesLsit.put(p1, deviceId);
                } else {
                    //p1 已被占用
                    xboxDevicesLsit.put(XboxControl.XBOXP2, deviceId);
                }

                return XboxControl.XBOXP2.value
            } else if (devicesCount == 2) {
                //创建 p3 ....
                LogUtil.e(TAG, ".........创建p3 手柄......." + deviceId)
                createContainer(createASeparateHandleMethod(deviceId = deviceId));
                return XboxControl.XBOXP2.value
            }

        } else if (controllerState.size == 3) {
            LogUtil.e(TAG, " p3    ")
            if (devicesCount == 0) {
                //没有已连接的手柄，映射到 p1
                val p1 = XboxControl.XBOXP1
                xboxDevicesLsit.put(p1, deviceId);
                return p1.value

            } else if (devicesCount == 1 || devicesCount == 2) {
                //插上 1 个 或者    插上 两个
                val p1 = XboxControl.XBOXP1
                // 返回 true 说明该位置已被占用
                if (!confirmThatTheHandleChainIsBroken(p1)) {
                    //p1 未被占用 替换对应handle
                    xboxDevicesLsit.put(p1, deviceId);
                } else {
                    //p1 已被占用  检查 p2
                    val p2 = XboxControl.XBOXP2
                    // P1 is live here, so the device goes to P2 if that is free and to P3
                    // otherwise.
                    if (!confirmThatTheHandleChainIsBroken(p2)) {
                        //p2 未被占用 替换对应handle
                        xboxDevicesLsit.put(p2, deviceId);
                    } else {
                        //p2 已被占用  设置 p3
                        xboxDevicesLsit.put(XboxControl.XBOXP3, deviceId);
                    }
                }

                return XboxControl.XBOXP3.value
            } else if (devicesCount == 3) {
                LogUtil.e(TAG, ".........创建p4 手柄.......")
                createContainer(createASeparateHandleMethod(deviceId = deviceId));
                return XboxControl.XBOXP4.value
            }

        } else if (controllerState.size == 4) {
            // With four reports no new one is made. The device takes the first slot without a live
            // id, and if P1 to P3 are all live it is written into P4, replacing whatever id P4
            // held.
            LogUtil.e(TAG, " p4    ")

            if (devicesCount == 0) {
                //没有已连接的手柄，映射到 p1
                val p1 = XboxControl.XBOXP1
                xboxDevicesLsit.put(p1, deviceId);
                return p1.value;
            }

            //依次查找 p1 p2 p3 中未被占用的位置
            val p1 = XboxControl.XBOXP1
            // 返回 true 说明该位置已被占用
            if (!confirmThatTheHandleChainIsBroken(p1)) {
                //p1 未被占用 替换对应handle
                xboxDevicesLsit.put(p1, deviceId);
            } else {
                //p1 已被占用  检查 p2
                val p2 = XboxControl.XBOXP2
                if (!confirmThatTheHandleChainIsBroken(p2)) {
                    //p2 未被占用 替换对应handle
                    xboxDevicesLsit.put(p2, deviceId);
                } else {
                    //p2 已被占用  检查 p3
                    var p3 = XboxControl.XBOXP3
                    if (!confirmThatTheHandleChainIsBroken(p3)) {
                        //p3 未被占用 替换对应handle
                        xboxDevicesLsit.put(p3, deviceId);
                    } else {
                        //p3 已被占用  设置 p4
                        xboxDevicesLsit.put(XboxControl.XBOXP4, deviceId);
                    }
                }

            }

            return XboxControl.XBOXP4.value;

        } else {
            return deviceId;
        }

        return deviceId;
    }

    /**
     * 清掉设备Handle状态
     * */
    fun cleanHandles() {
        // Frees all four slots but keeps controllerState and the id counter, unlike resetHidy, so
        // returning pads reuse the existing reports.
        xboxDevicesLsit[XboxControl.XBOXP1] = unoccupiedSlotId
        xboxDevicesLsit[XboxControl.XBOXP2] = unoccupiedSlotId
        xboxDevicesLsit[XboxControl.XBOXP3] = unoccupiedSlotId
        xboxDevicesLsit[XboxControl.XBOXP4] = unoccupiedSlotId

        LogUtil.e(TAG, "cleanHandles.....")

    }


    /**
     *  根据当前手柄数量把 deviceId 记录到下一个 Handle 位置，返回该位置的值
     * */
    fun createASeparateHandleMethod(deviceId: Int): Int {
        // The slot is picked by report count, not by which slots are free. queryMethodDeviceId
        // calls it only when the live-slot count equals the report count. With four or more
        // reports, nothing is stored and the raw id is returned.
        when (controllerState.size) {
            0 -> {
                //创建P1
                val p1 = XboxControl.XBOXP1
                this.xboxDevicesLsit[p1] = deviceId
                return p1.value
            }

            1 -> {
                //创建P2
                val p2 = XboxControl.XBOXP2
                this.xboxDevicesLsit[p2] = deviceId
                return p2.value
            }

            2 -> {
                //创建P3
                val p3 = XboxControl.XBOXP3
                this.xboxDevicesLsit[p3] = deviceId
                return p3.value
            }

            3 -> {
                //创建P4
                val p4 = XboxControl.XBOXP4
                this.xboxDevicesLsit[p4] = deviceId
                return p4.value
            }

            else -> {
                //直接返回deviceId
                return deviceId
            }
        }
    }


    /**
     *  根据对应 操作的 deviceId 返回  手柄映射索引（多个匹配时取最后一个）  ----  未映射的依旧返回 deviceId
     */
    fun handleQueryClass(deviceId: Int): Int {
        // Slots are walked in insertion order, P1 to P4, so an id held by two slots resolves to
        // the later one, P2 over P1 for example. An unmapped id comes back unchanged and is
        // therefore not found in controllerState.
        var label = deviceId
        for ((key: XboxControl, value) in this.xboxDevicesLsit) {
            if (value == deviceId) {
                label = key.value
            }
        }
        return label;
    }


    /**
     *  键盘鼠标依旧返回 deviceId
     */
    fun onKeyboardKeyHandleQueryClass(deviceId: Int): Int {
        for (entry in this.xboxDevicesLsit) {
            entry.value
        }
        return deviceId;
    }

    /**
     *
     * 手柄遥感操作的时候 根据 deviceId 返回手柄映射索引
     * 有手柄数据但所有位置都未被占用时，未映射的正数 deviceId 返回 -1
     *
     * */
    fun onGenericMotionEventHandleQueryClass(deviceId: Int): Int {
        // For example, with one report, all slots at -10000 and device 7 arriving, no slot matches
        // and anySlotHeld stays false, so 7 becomes -1. A virtual id 9998 held in P2 sets
        // anySlotHeld and turns the fallback off.
        var finalDeviceId = deviceId
        var anySlotHeld = false;
        xboxDevicesLsit.forEach { (key, value) ->
            if (value != this.unoccupiedSlotId) {
                anySlotHeld = true
            }
            if (value == deviceId) {
                finalDeviceId = key.value
            }
        }

        if (controllerState.size > 0 && !anySlotHeld) {
            if (finalDeviceId >= 1) {
                finalDeviceId = -1
            }
        }
        return finalDeviceId
    }

    //用于记录存在多少手柄连接，从而决定多个手柄布置的顺序
    fun numberOfHandleConnections(): Int {
        // Ids in ignoreIds are positive too, so slots held by them count as connected.
        var number = 0
        xboxDevicesLsit.forEach { (key, value) ->
            //必须大于0 因为占位id是负数   确认 有手柄 连接进来
            if (value > 0) {
                number += 1
            }
        }
        return number
    }


    /**
     * Called after each send and on USB changes. A slot is freed unless the platform reports an
     * enabled device for its id or the id is in ignoreIds. The report under that slot is left
     * untouched.
     */
    fun setXboxStatus() {
        //遍历参数进行自行校验
        xboxDevicesLsit.forEach { (key, value) ->

            val enabled: Boolean? = InputDevice.getDevice(value)?.isEnabled

            //设备不存在或不可用，且不是虚拟手柄，则清掉该位置
            if (enabled != true && !ignoreIds.contains(xboxDevicesLsit[key])) {
                //写入对应占位-10000
                xboxDevicesLsit[key] = unoccupiedSlotId;
            }
        }

        if (this.numberOfHandleConnections() > 0) {
            return;
        }

    }

    //收到拔插事件
    fun notifyUSBManagerSetChanged() {

        //手柄重新组合插拔 兼容
        this.setXboxStatus();
        // Slots are rechecked first, so an unplugged pad loses its slot before the vibration
        // helper hears of the change. The helper exists only after a vibration has been handled.
        if (gamepadVibrationHelper != null) {
            gamepadVibrationHelper?.notifyUSBManagerSetChanged()
        }
    }


    /**
     * 判断 当前手柄位置是否已被占用，占用时需要顺延
     */
    fun confirmThatTheHandleChainIsBroken(slot: XboxControl): Boolean {
        // Only a positive id occupies a slot, which includes the ids in ignoreIds.
        // unoccupiedSlotId is negative, so a freed slot reads as unoccupied.
        return xboxDevicesLsit[slot]!! > 0
    }

    /**
     * Writes the same deviceId into each free slot among the first count positions. Positions past
     * 3 match no branch, so any count above 4 acts as 4. For example, with count 3 and P2 live, P1
     * and P3 get deviceId and P2 keeps its id; handleQueryClass then resolves this id to P3.
     */
    fun xboxUpdateConnectionStatus(deviceId: Int, count: Int) {

        //deviceId 必须大于 0   判定此手柄索引存在一个有效手柄
        //小于0 说明该索引手柄不存在
        for (position in 0 until count) {
            when (position) {

                0 -> {
                    val p1 = XboxControl.XBOXP1;
                    val occupied = confirmThatTheHandleChainIsBroken(p1)
                    if (!occupied) {
                        xboxDevicesLsit[p1] = deviceId
                    }
                }

                1 -> {
                    val p2 = XboxControl.XBOXP2;
                    val occupied = confirmThatTheHandleChainIsBroken(p2)
                    if (!occupied) {
                        xboxDevicesLsit[p2] = deviceId
                    }
                }
                2 -> {
                    val p3 = XboxControl.XBOXP3;
                    val occupied = confirmThatTheHandleChainIsBroken(p3)
                    if (!occupied) {
                        xboxDevicesLsit[p3] = deviceId
                    }
                }

                3 -> {
                    val p4 = XboxControl.XBOXP4;
                    val occupied = confirmThatTheHandleChainIsBroken(p4)
                    if (!occupied) {
                        xboxDevicesLsit[p4] = deviceId
                    }
                }
            }
        }

    }


    /**
     * 手柄震动处理
     *
     * */
    fun handleVibration(gamePadVibration: GamePadVibration) {
        //如果当前序列空 直接退出
        if (xboxDevicesLsit.size <= 0) {

            return;
        }

        //设置操作对应手柄  XBOX P1 P2 P3 P4，其它 id 按 P1 处理
        handleOperation = when (gamePadVibration.id) {
            1 -> XboxControl.XBOXP1


            2 -> XboxControl.XBOXP2


            3 -> XboxControl.XBOXP3


            4 -> XboxControl.XBOXP4


            else -> {
                XboxControl.XBOXP1
            }
        }

        //p1 有连接的手柄时才震动
        if (xboxDevicesLsit[XboxControl.XBOXP1]!! > 0) {


            // Vibration runs only while P1 holds a live id. The helper is built on first use from
            // the application in the moving config.
            if (gamepadVibrationHelper == null) {
                gamepadVibrationHelper =
                    GamepadVibrationHelper(TYMoving.movingConfig!!.mApplication!!)
            }

            // Targets the id stored in the slot chosen from the vibration id: id 3 picks P3's
            // device, and any id outside 1 to 4 picks P1's. The configured vibration time and the
            // event's rightVibration value are passed along with it.
            gamepadVibrationHelper?.vibrateGamepad(
                xboxDevicesLsit[handleOperation]!!,
                TYMoving.movingConfig!!.handleVibrationTime.toLong(),
                gamePadVibration.rightVibration
            )
        }
    }


    /**
     * Both insert hooks run queryMethodDeviceId directly, without first looking the device up or
     * checking for a hidy. With no hidy, the report is still stored and only its insert send is
     * skipped.
     */
    fun respondToInsertHandlesP1(deviceId: Int) {
        //这里收到手柄插入事件
        queryMethodDeviceId(deviceId = deviceId)

    }

    fun respondToInsertHandlesP2(deviceId: Int) {
        //这里收到手柄插入事件
        queryMethodDeviceId(deviceId = deviceId)
    }

}
