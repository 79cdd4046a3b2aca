/*
 * Provides the on-screen gamepad on top of MovingAbstractHandleView, supplying its layout resource
 * and the map that pairs each control's view id with a controller code. listening forwards the
 * base class's key and motion callbacks to a listener supplied by the caller.
 */
package com.cynorel.fusionsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import com.cynorel.fusionsdk.R
import com.veltetro.movingrtc.Default.xbox.handle.MovingGameButtonListener
import com.veltetro.movingrtc.Default.xbox.view.MovingAbstractHandleView

/**
 * 手柄view
 */
class TYMovingHandleView @JvmOverloads constructor(
    context: Context?,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MovingAbstractHandleView(context, set, defStyleAttr) {

    private val TAG = TYMovingHandleView::class.java.name

    override val layoutResId: Int
        get() = R.layout.view_moving_handle_controller

    /**
     * Each button and single direction takes one bit. The diagonals are the OR of two directions:
     * up-left 0x0005 is up 0x0001 | left 0x0004, and down-right 0x000A is down 0x0002 | right
     * 0x0008. The two joysticks get distinct negative codes instead of bits.
     */
    override fun initViewsAndSetId2ControllerCode(viewId2CodeMap: HashMap<Int, Short>) {
        viewId2CodeMap.put(R.id.button_a, 0x1000)
        viewId2CodeMap.put(R.id.button_b, 0x2000)
        viewId2CodeMap.put(R.id.button_x, 0x4000)
        // 0x8000 is 32768, above Short.MAX_VALUE, so it is an Int literal that needs toShort().
        // That conversion wraps it to -32768 with the same bit pattern.
        viewId2CodeMap.put(R.id.button_y, 0x8000.toShort())
        viewId2CodeMap.put(R.id.dpad_up, 0x0001)
        viewId2CodeMap.put(R.id.dpad_down, 0x0002)
        viewId2CodeMap.put(R.id.dpad_left, 0x0004)
        viewId2CodeMap.put(R.id.dpad_right, 0x0008)
        viewId2CodeMap.put(R.id.dpad_up_left, 0x0005)
        viewId2CodeMap.put(R.id.dpad_up_right, 0x0009)
        viewId2CodeMap.put(R.id.dpad_down_left, 0x0006)
        viewId2CodeMap.put(R.id.dpad_down_right, 0x000A)
        viewId2CodeMap.put(R.id.start, 0x0010)
        viewId2CodeMap.put(R.id.back, 0x0020)
        viewId2CodeMap.put(R.id.lt, 0x0400)
        viewId2CodeMap.put(R.id.lb, 0x0100)
        viewId2CodeMap.put(R.id.rt, 0x0800)
        viewId2CodeMap.put(R.id.rb, 0x0200)
        viewId2CodeMap.put(R.id.joystickView_left, -900)
        viewId2CodeMap.put(R.id.joystickView_right, -901)
    }

    /**
     * Has the same three callbacks as MovingGameButtonListener, and listening forwards to these.
     */
    interface MovingGameDemoButtonListener {
        fun onMovingKeyDown(keyCode: Int, event: KeyEvent?)
        fun onMovingKeyUp(keyCode: Int, event: KeyEvent?)
        fun onMovingGenericMotionEvent(event: MotionEvent?)
    }

    private var gameButtonListener: MovingGameDemoButtonListener? = null

    /**
     * Stores the listener and registers an adapter with the base class that passes key down, key
     * up and generic motion events to it unchanged. The adapter calls the parameter it was built
     * with, not the stored field.
     */
    fun listening(gameButtonListener: MovingGameDemoButtonListener) {
        this.gameButtonListener = gameButtonListener
        setMovingGameButtonListener(object : MovingGameButtonListener {
            override fun onMovingKeyDown(keyCode: Int, event: KeyEvent?) {
                gameButtonListener.onMovingKeyDown(keyCode, event)
            }

            override fun onMovingKeyUp(keyCode: Int, event: KeyEvent?) {
                gameButtonListener.onMovingKeyUp(keyCode, event)
            }

            override fun onMovingGenericMotionEvent(event: MotionEvent?) {
                gameButtonListener.onMovingGenericMotionEvent(event)
            }
        })
    }
}
