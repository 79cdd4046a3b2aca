/*
 * Implements a fixed-size floating view with two stacked icon slots that the user can drag around
 * the screen and tap. onTouchEvent records the view and pointer positions on down. On move it
 * shifts the view by the pointer's travel, kept inside the screen. On up, a release within touch
 * slop counts as a tap, and exeClick maps the tap's height inside the view to the settings or
 * volume callback.
 */
package com.engine.game.car.game.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.engine.game.base.R
import com.engine.game.base.ext.toJson
import com.engine.game.car.home.ext.getDimension
import kotlin.math.abs

class SettingMenuView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The view's own position, captured on ACTION_DOWN as the base the drag offset is added to.
     */
    private var originalX = 0f
    private var originalY = 0f
    /**
     * Raw screen coordinates of the pointer at ACTION_DOWN, used both for the drag offset and for
     * the tap test.
     */
    private var startX = 0f
    private var startY = 0f
    private val centerX =  ScreenUtils.getAppScreenWidth() / 2
    /**
     * Serves as the view's width and as the height of each tap band in exeClick.
     */
    private val iconSize = getDimension(R.dimen.v_78)
    private val iconGap = getDimension(R.dimen.v_8)
    private val marginRight = getDimension(R.dimen.v_72)

    private val ivExit : AppCompatImageView
    private val ivVolume : AppCompatImageView

    init {
        LayoutInflater.from(context).inflate(com.engine.game.car.R.layout.shandw_menu_view2, this)
        ivExit = findViewById(com.engine.game.car.R.id.ivExit)!!
        ivVolume = findViewById(com.engine.game.car.R.id.ivVolume)!!
    }

    /**
     * super.onMeasure still runs so the inflated children get measured, but the view's own size is
     * then forced to one icon wide and two icons plus one gap tall, matching the bands exeClick
     * checks.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(iconSize, iconSize * 2 + iconGap)
    }

    /**
     * Returns the same icon instance that onClickVolume receives, so callers can change its image.
     */
    fun getAudioIv() : AppCompatImageView {
        return ivVolume
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only down, move and up are handled; a cancel leaves the view wherever the last move put
        // it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are used for the pointer because event.x and event.y are
                // relative to this view, which itself moves during the drag.
                originalX = x
                originalY = y
                startX = event.rawX
                startY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: the view at x 100, pressed at rawX 300 and moved to rawX 340, gives
                // targetX 140.
                val targetX = originalX + event.rawX - startX
                val targetY = originalY + event.rawY - startY
                move(targetX, targetY)
            }

            MotionEvent.ACTION_UP -> {
                // Only the up position is compared with the down position, so a drag that returns
                // within slop of its start still counts as a tap.
                if(isClickEvent(event)) {
                    exeClick(event);
                }
            }
        }
        // Returning true claims the gesture, so move and up events keep arriving after down.
        return true
    }

    private fun exeClick(event: MotionEvent) {
        // event.y is relative to this view's top, which is where the first band starts.
        val y = event.y.toInt()
        // The bands are 0..iconSize for settings and iconSize+iconGap..iconSize*2+iconGap for
        // volume. For example, iconSize 78 and gap 8 give 0..78 and 86..164. A tap between the
        // bands does nothing.
        if(y in 0..iconSize) {
            onClickSetting()
        } else if(iconSize + iconGap <= y && y <= iconSize * 2 + iconGap) {
            onClickVolume()
        }
    }

    /**
     * Settings callback for a tap in the top band; when null, a tap there only logs.
     */
    var onClickSetting:(() ->Unit)? = null
    /**
     * Volume callback; it is handed ivVolume so the handler can update that icon.
     */
    var onClickVolume : ((AppCompatImageView) -> Unit)? = null
    @SuppressLint("RestrictedApi")
    private fun onClickSetting() {
        LogUtils.d("SettingMenuView2 onClickSetting")
        onClickSetting?.invoke()
    }

    @SuppressLint("RestrictedApi")
    private fun onClickVolume() {
        LogUtils.d("SettingMenuView2 onClickVolume")
        onClickVolume?.invoke(ivVolume)
    }

    /**
     * Keeps the whole view on the app screen: x stays in 0..screenWidth-width and y in
     * 0..screenHeight-height.
     */
    private fun move(targetX: Float, targetY: Float) {
        var clampedX = targetX
        var clampedY = targetY
        if (clampedX < 0) {
            clampedX = 0f
        }

        // Example: screen width 1080 and view width 78 cap x at 1002, so a target of 1050 becomes
        // 1002.
        if (clampedX > ScreenUtils.getAppScreenWidth() - width ) {
            clampedX = (ScreenUtils.getAppScreenWidth() - width).toFloat()
        }

        if (clampedY < 0) {
            clampedY = 0f
        }

        if (clampedY > ScreenUtils.getAppScreenHeight() - height) {
            clampedY = (ScreenUtils.getAppScreenHeight() - height).toFloat()
        }
        // Setting x and y changes the view's translation relative to its layout position.
        x = clampedX
        y = clampedY
    }

    private fun moveToEdge() {
        val floatArray =  if(x < centerX) {
            floatArrayOf(x, marginRight.toFloat())
        } else {
            floatArrayOf(x, (ScreenUtils.getAppScreenWidth() - iconSize - marginRight).toFloat())
        }
        LogUtils.d("SettingMenuView2 moveToEdge.floatArray:" + floatArray.toJson())
        ObjectAnimator.ofFloat(this, "translationX", *floatArray).start();
    }


    /**
     * A release counts as a tap only if it stays within the scaled touch slop of the down point on
     * both axes, inclusive. For example, with slop 24 a move of 20 by 10 is a tap, while 30 on
     * either axis is a drag.
     */
    private fun isClickEvent(event: MotionEvent): Boolean {
        val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        if (abs(startX - event.rawX) <= scaledTouchSlop
            && abs(startY - event.rawY) <= scaledTouchSlop
        ) {
            return true
        }
        return false
    }
}
