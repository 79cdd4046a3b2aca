/*
 * Builds synthetic gamepad key events and joystick motion events, and delivers input events to the
 * window of the last DialogTask entry, or of the top activity when DialogTask is empty.
 * mDownEventMap holds each key's down time and repeat count, so a key's down and up calls must
 * come in order. mAxisMap holds the latest values of every axis group, all written into one reused
 * pointer. Callers build an event, then pass it to sendEvent.
 */
package com.engine.game.base.gamepad

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.input.InputManager
import android.os.SystemClock
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.dialog.DialogTask
import com.engine.game.base.ext.getRealTopActivity

/**
 * EventCmdDispatcher
 */
object EventCmdDispatcher {

    private val TAG = "EventCmdDispatcher"

    const val DIRECTION_KEY_CODE = 9012
    const val DEF_DEVICE_ID = 9998


    /**
     * Keys are the axis ids buildMotionEvent accepts; each maps to two MotionEvent axes and the
     * latest two values sent for them, starting at zero.
     */
    private val mAxisMap: Map<Int, Pair<List<Int>, FloatArray>> = mapOf(
        106 to Pair(
            listOf(MotionEvent.AXIS_X, MotionEvent.AXIS_Y),
            floatArrayOf(0f, 0f)
        ),
        107 to Pair(
            listOf(MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ),
            floatArrayOf(0f, 0f)
        ),
        104 to Pair(
            listOf(MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_BRAKE),
            floatArrayOf(0f, 0f)
        ),
        105 to Pair(
            listOf(MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS),
            floatArrayOf(0f, 0f)
        ),
        DIRECTION_KEY_CODE to Pair(
            listOf(MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y),
            floatArrayOf(0f, 0f)
        )
    )
    private val mPointers = arrayOf(MotionEvent.PointerCoords())
    private val mProperties = arrayOf(MotionEvent.PointerProperties())

    /**
     * An entry is created on a key's first use, and ACTION_UP resets it but never removes it.
     */
    private val mDownEventMap: MutableMap<Int, DownEventInfo> = mutableMapOf()

    @JvmStatic
    fun sendEvent(event: InputEvent?) {
        event ?: return
        // 判断是否有弹窗再执行具体逻辑
        injectEvent34(event)
    }


    private fun injectEvent34(event: InputEvent) {
        // Any Throwable from the lookup or the injection is logged and swallowed, so sendEvent
        // never throws.
        try {
            if (filterCenterCode(event)) {
                LogUtils.d("$TAG  filterCenterCode")
                return
            }
            // A non-empty DialogTask takes precedence: the event goes only to its last entry's
            // window.
            val taskEmpty = DialogTask.taskIsEmpty()
            if (taskEmpty) {
                getRealTopActivity()?.window?.injectInputEvent(event)
            } else {
                DialogTask.getTask().last()?.window?.injectInputEvent(event)
            }
        } catch (e: Throwable) {
            LogUtils.e("$TAG   $e")
        }
    }

    private fun injectEvent(event: InputEvent) {
        try {
            val im = Utils.getApp().getSystemService(Context.INPUT_SERVICE) as InputManager
            val m = InputManager::class.java.getMethod(
                "injectInputEvent", *arrayOf(
                    InputEvent::class.java, Integer.TYPE
                )
            )
            m.isAccessible = true
            m.invoke(im, event, 0)
        } catch (e: Throwable) {
            LogUtils.e("$TAG   $e")
        }
    }


    // 过滤 DPAD_CENTER 按键事件
    private fun filterCenterCode(event: InputEvent): Boolean {
        return (event is KeyEvent && (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
    }


    @JvmStatic
    fun buildKeyEvent(action: Int, keyCode: Int): KeyEvent? {
        if (keyCode <= 0) return null
        val now = SystemClock.uptimeMillis()
        val eventInfo = mDownEventMap.getOrPut(keyCode) {
            DownEventInfo()
        }
        // Example: DOWN at 1000 stores downTime 1000 and repeat 0; DOWN at 1100 keeps 1000 and
        // sets repeat 1; UP at 1200 reports downTime 1000 and repeat 0, because apply returns the
        // Long read before its block resets the entry to 0 and -1. An UP with no prior DOWN
        // reports downTime 0.
        val downTime = if (action == KeyEvent.ACTION_UP) {
            eventInfo.downTime.apply {
                eventInfo.repeatCount = -1
                eventInfo.downTime = 0
            }
        } else {
            // Any action other than ACTION_UP counts as a press; only the first one after a reset
            // records the down time.
            if (eventInfo.downTime == 0L) {
                eventInfo.downTime = now
            }
            eventInfo.downTime.also {
                eventInfo.repeatCount++
            }
        }
        return KeyEvent(
            downTime,
            now,
            action,
            keyCode,
            maxOf(eventInfo.repeatCount, 0),
            0,
            DEF_DEVICE_ID,
            0,
            0,
            InputDevice.SOURCE_GAMEPAD
        )
    }

    @SuppressLint("Recycle")
    @JvmStatic
    fun buildMotionEvent(action: Int, axis: Int, values: Array<Float>): MotionEvent? {
        if (!mAxisMap.contains(axis)) return null
        // Overwrites only the chosen group's stored values; fewer than two values leave the rest
        // as they were, and more than two throw ArrayIndexOutOfBoundsException.
        System.arraycopy(values.toFloatArray(), 0, mAxisMap[axis]!!.second, 0, values.size)
        val now = SystemClock.uptimeMillis()
        mPointers[0].apply {
            clear()
            pressure = 1f
            size = 1f
        }
        // Every group is written, so each event carries the latest value of every axis: a call for
        // 106 with [0.5, -1] sets X and Y, while Z and RZ keep the values from the last call for
        // 107.
        mAxisMap.forEach { (_, pair) ->
            pair.first.forEachIndexed { index, value ->
                mPointers[0].setAxisValue(value, pair.second[index])
            }
        }
        mProperties[0].also {
            it.clear()
            it.id = 0
        }
        return MotionEvent.obtain(
            0,
            now,
            action,
            1,
            mProperties,
            mPointers,
            0,
            0,
            1f,
            1f,
            DEF_DEVICE_ID,
            0,
            InputDevice.SOURCE_JOYSTICK,
            0
        )
    }
}
