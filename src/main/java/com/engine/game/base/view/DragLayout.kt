/*
 * A frame layout the user can drag inside its parent; when released it slides to the nearer side
 * edge. ACTION_DOWN records the view's position and the finger's raw screen point. Each
 * ACTION_MOVE adds the finger's displacement to that position and clamps it to the parent's bounds
 * through move. On ACTION_UP, a release within touch slop counts as a click. Anything else runs
 * moveToEdge, which animates translationX toward the left or right edge.
 */
package com.engine.game.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

class DragLayout : FrameLayout {

    companion object {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    private val TAG: String = "DragLayout"

    //按下时控件左上角相对容器的x,y
    private var mOriginalX: Float = 0f
    /**
     * Together with startX/startY, these give the drag origin: the view's x/y and the finger's raw
     * coordinates at ACTION_DOWN.
     */
    private var mOriginalY: Float = 0f

    private var startX: Float = 0f
    private var startY: Float = 0f

    /**
     * Read once on first use and cached, so later parent resizes are not seen. The parent must be
     * a ViewGroup, or the cast throws.
     */
    private val mWidthLimit: Int by lazy {
        (parent as ViewGroup).measuredWidth
    }
    private val mHeightLimit: Int by lazy {
        (parent as ViewGroup).measuredHeight
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    mOriginalX = x
                    mOriginalY = y
                    startX = it.rawX
                    startY = it.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // New position = position at down + finger delta; for example x 100 at down,
                    // rawX 300 at down and rawX 350 now gives x 150.
                    move(mOriginalX + it.rawX - startX, mOriginalY + it.rawY - startY)
                }
                MotionEvent.ACTION_UP -> {
                    if (isClickEvent(it)) {//点击事件
                        performClick()
                    } else { //非点击事件:设置自动"贴边"事件
                        moveToEdge()
                    }
                }
            }
        }
        // Returning true for every event keeps the whole gesture, including ACTION_UP, in this
        // view.
        return true
    }

    /**
     * 控件位移
     */
    private fun move(positionX: Float, positionY: Float) {
        //放置已移除屏幕
        var finalX = positionX
        //已越左边界
        if (finalX <= 0) {
            finalX = 0f
        }
        //已越右边界
        if (finalX > mWidthLimit - width) {
            // Keeps the right edge inside the parent; with a parent 1080 wide and a view 200 wide,
            // x is capped at 880.
            finalX = (mWidthLimit - width).toFloat()
        }
        var finalY = positionY
        //已越上边界
        if (finalY <= 0) {
            finalY = 0f
        }
        //已越下边界
        if (finalY > mHeightLimit - height) {
            finalY = (mHeightLimit - height).toFloat()
        }
        x = finalX
        y = finalY
    }

    private fun moveToEdge() {
        // Setting x in move changes translationX, so animating translationX to 0 returns the view
        // to its layout position.
        val animPropertyValuesHolder = if (isNearestLeft()) {
            //X轴方向移动到左侧
            floatArrayOf(translationX, 0f)
        } else {
            //X轴方向移动到右侧
            val rightX = (mWidthLimit - width - ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)) - ((layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
            floatArrayOf(translationX, rightX.toFloat())
        }
        //启动动画
        val animator = ObjectAnimator.ofFloat(this, "translationX", *animPropertyValuesHolder)
        animator.start()
    }

    /**
     * 哪边离得近
     */
    private fun isNearestLeft(): Boolean = (x + measuredWidth / 2) < mWidthLimit / 2

    /**
     * @param event
     * @return true:点击事件
     */
    private fun isClickEvent(event: MotionEvent): Boolean {
        val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Uses the raw positions at down and up, so a drag that returns near its start still
        // counts as a click.
        if (Math.abs(startX - event.rawX) > scaledTouchSlop || Math.abs(startY - event.rawY) > scaledTouchSlop) {
            return false
        }
        return true
    }
}
