/*
 * Turns touches on a gamepad layout into Android gamepad KeyEvents and MotionEvents, all sent to
 * one MovingGameButtonListener. At construction the layout is inflated, mViewId2CodeMap is filled
 * with view-id-to-button-code pairs, and each mapped view gets either a stick listener or this
 * class as its touch listener. Button touches go through onTouch, which turns the code into an
 * Android key code and a KeyEvent; the trigger buttons also send trigger-axis motion events. Both
 * stick listeners write the shared leftX/leftY/rightX/rightY fields, so each stick's motion event
 * also carries the other stick's last position, and both also pass positions to player1.setXY.
 */
package com.veltetro.movingrtc.Default.xbox.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.veltetro.movingrtc.Default.xbox.handle.IMovingSdkInputView
import com.veltetro.movingrtc.Default.xbox.handle.MovingGameButtonListener
import com.veltetro.movingrtc.Default.xbox.handle.MovingHandleViewController
import com.veltetro.movingrtc.Default.xbox.handle.MovingHelper
import com.veltetro.movingrtc.Default.xbox.handle.tController

abstract class MovingAbstractHandleView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context!!, attrs, defStyle), View.OnTouchListener, IMovingSdkInputView<Short> {

    private val TAG: String = MovingAbstractHandleView::class.java.name

    // 游戏手柄按钮的监听回调
    private var gameButtonListener: MovingGameButtonListener? = null
    /**
     * Every forwarding path checks this listener for null, so events made before it is set, or
     * after it is set to null, are dropped.
     */
    fun setMovingGameButtonListener(gameButtonListener: MovingGameButtonListener?) {
        this.gameButtonListener = gameButtonListener
    }

    // ID到控制器码的映射
    var mViewId2CodeMap: HashMap<Int, Short> = HashMap()

    /**
     * Created in init before any listener is attached, so stick callbacks can always call setXY on
     * it.
     */
    var player1: MovingHandleViewController

    /**
     * The order matters: the map is cleared and filled before setViewsListener walks it, otherwise
     * no view would get a listener.
     */
    init {
        player1 = MovingHandleViewController(0)
        mViewId2CodeMap.clear()

        LayoutInflater.from(context).inflate(layoutResId, this)
        initViewsAndSetId2ControllerCode(mViewId2CodeMap)
        setViewsListener()
    }

    // 为每个游戏按钮视图设置事件监听器
    private fun setViewsListener() {
        for (i in mViewId2CodeMap.keys) {
            if (i == null) {
                continue
            }
            // Ids with no view in the inflated layout, or with no code, are skipped without error.
            val view = findViewById<View>(i) ?: continue

            val code = mViewId2CodeMap[i] ?: continue

            val shortCode = code.toShort()

            // Stick views get listeners bound to their mapped code; every other mapped view sends
            // its touches to onTouch below.
            if (view is JoystickView) {
                val leftJoystickView = view
                leftJoystickView.setOnJoystickListener(getOnJoystickListener(shortCode))
            } else if (view is JoystickRightView) {
                val rightJoystickView = view
                rightJoystickView.setOnJoystickListener(
                    getOnJoystickRightListener(shortCode)
                )
            } else {
                view.setOnTouchListener(this)
            }
        }

    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Last stick positions, starting at 0, kept so that one stick's motion event can still report
     * the other stick.
     */
    private var leftX = 0f
    private var leftY = 0f
    private var rightX = 0f
    private var rightY = 0f

    // 定义为设备ID的常量整数
    private val deviceId = 9998

    // 定义为输入源的常量整数
    private val source: Int = 1281

    /**
     * Key up and down events pass through unchanged, and onVibrator does nothing.
     */
    private fun getOnJoystickRightListener(code: Short): JoystickRightView.OnJoystickListener {

        return object : JoystickRightView.OnJoystickListener {
            override fun onKeyUp(keyCode: Int, event: KeyEvent?) {
                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingKeyUp(keyCode, event)
                }
            }

            override fun onVibrator() {
            }

            override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingKeyDown(keyCode, event)
                }

            }

            /**
             * Stores the right stick, then sends one ACTION_MOVE with the stored left stick as
             * X/Y, this stick as Z/RZ and both triggers at 0. The third setXY argument is true
             * only when this listener's code is -901.
             */
            override fun onGenericMotionEvent(angleX: Float, angleY: Float) {
                player1.setXY(angleX, angleY, code == (-901).toShort())
                rightX = angleX
                rightY = angleY
                val event = simulateMotionEvent(leftX, leftY, 0f, 0f, rightX, rightY)
                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingGenericMotionEvent(
                        event
                    )
                }
            }
        }
    }


    private fun getOnJoystickListener(code: Short): JoystickView.OnJoystickListener {

        return object : JoystickView.OnJoystickListener {
            override fun onKeyUp(keyCode: Int, event: KeyEvent?) {
                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingKeyUp(keyCode, event)
                }
            }

            override fun onVibrator() {
            }

            override fun onKeyDown(keyCode: Int, event: KeyEvent?) {

                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingKeyDown(keyCode, event)
                }

            }

            /**
             * Same as the right-stick path, except that it stores leftX/leftY and compares the
             * code with -900. The right-stick values it sends are whatever the right listener
             * stored last.
             */
            override fun onGenericMotionEvent(angleX: Float, angleY: Float) {
                player1.setXY(angleX, angleY, code == (-900).toShort())
                leftX = angleX
                leftY = angleY
                val gamepadEvent = simulateMotionEvent(angleX, angleY, 0f, 0f, rightX, rightY)
                if (gameButtonListener != null) {
                    gameButtonListener!!.onMovingGenericMotionEvent(
                        gamepadEvent
                    )
                }
            }
        }
    }

    /**
     * Returns false in every case, so the touch is not consumed here and the view's own touch
     * handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        val isDown = MovingHelper.isDownAction4GameSdk(event)

        val id = v.id

        val code = mViewId2CodeMap[id] ?: return false

        val shortCode = code.toShort()

        @Suppress("UNUSED_VARIABLE") val isDownAction = MovingHelper.isDownAction(event)

        // The back button gets an immediate down and up pair here, and then also the down or up
        // from the general path below, so one touch event yields three key events for it.
        if (shortCode == tController.BTN_BACK) {
            simulateKeyEvent(shortCode, KeyEvent.ACTION_DOWN)
            simulateKeyEvent(shortCode, KeyEvent.ACTION_UP)
        }
        // Triggers send axis events and also the key event below. BTN_LT passes false and BTN_RT
        // passes true; see RTandLT for which axis each drives.
        if (shortCode == tController.BTN_LT) {
            RTandLT(event, false)
        }
        if (shortCode == tController.BTN_RT) {
            RTandLT(event, true)
        }
        if (isDown) {
            simulateKeyEvent(shortCode, KeyEvent.ACTION_DOWN)
        } else {
            simulateKeyEvent(shortCode, KeyEvent.ACTION_UP)
        }

        return false
    }


    // 使用Android原生KeyEvent模拟按键事件并转发给监听器
    private fun simulateKeyEvent(code: Short, action: Int) {
        try {
            val androidKeyCode = mapButtonCodeToAndroidKeyCode(code) // 转换自定义按钮代码为Android键码
            // The down time equals the event time and the repeat count is 0, so every down looks
            // like a fresh press. Codes missing from the table arrive as key code 0 and are still
            // sent. Any exception from building or delivering the event is caught here and goes no
            // further.
            val now = SystemClock.uptimeMillis()

            // 创建一个新的KeyEvent实例
            val event = KeyEvent(
                now, now, action, androidKeyCode, 0, 0,
                deviceId, 0, 0, source
            )
            // 处理 ACTION_DOWN（键按下）和 ACTION_UP（键释放）事件
            if (action == KeyEvent.ACTION_DOWN) {
                gameButtonListener?.onMovingKeyDown(androidKeyCode, event)  // 按下键的事件
            } else {
                gameButtonListener?.onMovingKeyUp(androidKeyCode, event)  // 释放键的事件
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Builds a one-pointer ACTION_MOVE. The left stick goes in pointer x/y, which MotionEvent
     * reports as AXIS_X/AXIS_Y; the triggers go in AXIS_LTRIGGER/AXIS_RTRIGGER and the right stick
     * in AXIS_Z/AXIS_RZ. Events come from MotionEvent.obtain and are handed on without being
     * recycled here.
     */
    private fun simulateMotionEvent(
        leftX: Float,
        leftY: Float,
        leftTrigger: Float,
        rightTrigger: Float,
        rightX: Float,
        rightY: Float
    ): MotionEvent {
        var motionEvent: MotionEvent? = null
        try {
            val properties = arrayOf(MotionEvent.PointerProperties())
            properties[0].id = 0

            val coords = arrayOf(MotionEvent.PointerCoords())
            coords[0].x = leftX
            coords[0].y = leftY

            coords[0].setAxisValue(MotionEvent.AXIS_LTRIGGER, leftTrigger)
            coords[0].setAxisValue(MotionEvent.AXIS_RTRIGGER, rightTrigger)

            coords[0].setAxisValue(MotionEvent.AXIS_Z, rightX)
            coords[0].setAxisValue(MotionEvent.AXIS_RZ, rightY)

            motionEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                1,
                properties,
                coords,
                0,
                0,
                1f,
                1f,
                deviceId,
                0,
                source,
                0
            )
        } catch (e: Exception) {
        }

        // If the first obtain threw, the same call is made again with null pointer arrays, and its
        // result is returned.
        if (motionEvent == null) {
            motionEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                1,
                null,
                null,
                0,
                0,
                1f,
                1f,
                deviceId,
                0,
                source,
                0
            )
        }

        return motionEvent
    }

    /**
     * When isLTTriggered is false the value goes to the left trigger, and when it is true it goes
     * to the right trigger. So the BTN_LT call (false) drives AXIS_LTRIGGER. All these events
     * carry 0 for both sticks rather than the stored stick positions.
     */
    private fun RTandLT(event: MotionEvent, isLTTriggered: Boolean) {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // On press, sends four events with the trigger at sep/3 for sep = 0..3, that is 0,
                // 0.333, 0.667 and 1.0, so the receiver sees a ramp instead of a jump.
                for (sep in 0..3) {
                    val value = sep / 3.0f
                    val motionEvent = simulateMotionEvent(
                        0.0f, 0.0f,
                        if (isLTTriggered) 0.0f else value,
                        if (isLTTriggered) value else 0.0f,
                        0.0f, 0.0f
                    )
                    gameButtonListener?.onMovingGenericMotionEvent(motionEvent)  // 发送事件
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val motionEvent = simulateMotionEvent(
                    0.0f, 0.0f,
                    if (isLTTriggered) 0.0f else 1.0f,
                    if (isLTTriggered) 1.0f else 0.0f,
                    0.0f, 0.0f
                )
                gameButtonListener?.onMovingGenericMotionEvent(motionEvent)  // 发送事件
            } else {
                val motionEvent = simulateMotionEvent(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                gameButtonListener?.onMovingGenericMotionEvent(motionEvent)  // 发送事件
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Each listed code is a single bit of a 16-bit mask; -32768 is the top bit as a signed Short.
     * Unlisted codes, including codes with more than one bit set, return 0, which is
     * KeyEvent.KEYCODE_UNKNOWN. The 1024 and 2048 entries give L2/R2 key codes, while the trigger
     * axes come separately from RTandLT.
     */
    private fun mapButtonCodeToAndroidKeyCode(code: Short): Int {
        return when (code.toInt()) {
            1 -> KeyEvent.KEYCODE_DPAD_UP  // D-pad Up
            2 -> KeyEvent.KEYCODE_DPAD_DOWN  // D-pad Down
            4 -> KeyEvent.KEYCODE_DPAD_LEFT  // D-pad Left
            8 -> KeyEvent.KEYCODE_DPAD_RIGHT  // D-pad Right
            16 -> KeyEvent.KEYCODE_BUTTON_START  // Start Button
            32 -> KeyEvent.KEYCODE_BUTTON_SELECT  // Back Button
            256 -> KeyEvent.KEYCODE_BUTTON_L1  // Left Shoulder
            512 -> KeyEvent.KEYCODE_BUTTON_R1  // Right Shoulder
            4096 -> KeyEvent.KEYCODE_BUTTON_A  // Action Button A
            8192 -> KeyEvent.KEYCODE_BUTTON_B  // Action Button B
            16384 -> KeyEvent.KEYCODE_BUTTON_X  // Action Button X
            -32768 -> KeyEvent.KEYCODE_BUTTON_Y  // Action Button Y
            64 -> KeyEvent.KEYCODE_BUTTON_THUMBL  // Left Thumbstick
            128 -> KeyEvent.KEYCODE_BUTTON_THUMBR  // Right Thumbstick
            1024 -> KeyEvent.KEYCODE_BUTTON_L2  // Left Trigger
            2048 -> KeyEvent.KEYCODE_BUTTON_R2  // Right Trigger
            else -> 0  // Unknown key code
        }
    }

}
