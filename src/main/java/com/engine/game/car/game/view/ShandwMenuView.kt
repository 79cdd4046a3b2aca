/*
 * Implements a draggable floating menu with switch, volume and exit icons that expands into a
 * three-slot column and collapses back to one slot. Down and move events drag the view inside the
 * screen. On up, the view either opens the menu, picks the icon under the tap by its vertical
 * band, or, after a drag, animates to the left or right edge. openMenu decides whether the icons
 * unfold below or above the switch, and closeMenu reuses that choice to slide them back and undo
 * any shift. isExpanded, isSwitchOnTop and animatorEnd are shared by measuring, animation and tap
 * handling.
 */
package com.engine.game.car.game.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.engine.game.base.R
import com.engine.game.base.ext.toJson
import com.engine.game.base.report.reportClickEvent
import com.engine.game.car.game.VolumeManager
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.ext.getDrawable
import kotlin.math.abs

class ShandwMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Controls the measured height and whether a tap opens the menu or picks an item. It becomes
     * true when opening starts and false only when closing ends.
     */
    private var isExpanded = false
    private var originalX = 0f
    private var originalY = 0f
    private var startX = 0f
    private var startY = 0f
    /**
     * Both screen centers are read once at construction. centerY picks the unfold direction and
     * centerX picks the snap edge.
     */
    private val centerY =  ScreenUtils.getAppScreenHeight() / 2
    private val centerX =  ScreenUtils.getAppScreenWidth() / 2
    /**
     * Set in openMenu and kept until closeMenu finishes, so closing reverses the same direction
     * and undoes the same shift.
     */
    private var isSwitchOnTop = true
    private val iconSize = getDimension(R.dimen.v_96)
    private val iconGap = getDimension(R.dimen.v_32)

    private val ivExit : AppCompatImageView
    private val ivVolume : AppCompatImageView
    private val ivSwitch : AppCompatImageView

    /**
     * False while an open or close animation runs; ACTION_UP is ignored during that time.
     */
    private var animatorEnd = true
    init {
        LayoutInflater.from(context).inflate(com.engine.game.car.R.layout.shandw_menu_view, this)
        ivExit = findViewById(com.engine.game.car.R.id.ivExit)!!
        ivVolume = findViewById(com.engine.game.car.R.id.ivVolume)!!
        ivSwitch = findViewById(com.engine.game.car.R.id.ivSwitch)!!
        // The top and bottom padding of iconGap put the first icon slot at iconGap, which is where
        // the tap bands in exeClick begin.
        setPadding(getDimension(R.dimen.v_30), iconGap, getDimension(R.dimen.v_30), iconGap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is the two side paddings plus one icon. For example, iconSize 96 and gap 32 give a
        // height of 160 collapsed and 416 expanded.
        val w = getDimension(R.dimen.v_30) * 2 + iconSize
        val h = if(isExpanded) {
            iconGap * 4  + iconSize * 3
        } else {
            iconGap * 2  + iconSize
        }
        setMeasuredDimension(w, h)
    }


    private fun openMenu() {
        reportClickEvent("click_mini_game_settings", "type" to "展开")
        // This evaluates as y - iconSize/2 + iconGap. For example, y 300, size 96, gap 32 and
        // centerY 540 give 284 < 540, so the icons unfold downward.
        isSwitchOnTop = (y - iconSize  / 2 + iconGap) < centerY
        LogUtils.d("ShandwMenuView openMenu: $top   $centerY  $isSwitchOnTop" )
        if(isSwitchOnTop) {
            layoutChild(0)
        } else {
            // To unfold upward, all children move down two slots and the view shifts up by the
            // same amount. The switch keeps its place on screen while exit and volume end up above
            // it.
            layoutChild(iconSize * 2  + iconGap * 2)
            translationY -= (iconSize * 2 + iconGap * 2)
        }
        // Set before the animation so onMeasure already reports the expanded height; requestLayout
        // on each frame then re-measures.
        isExpanded = true
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 200
        // Each frame moves exit up to two slots and volume up to one slot away from the switch,
        // down or up by direction. For example, a ratio of 0.5 with size 96 and gap 32 gives 128
        // and 64.
        animator.addUpdateListener {
            val radio = it.animatedValue as Float
            val moveRadioCancel = iconSize * 2  + iconGap * 2
            val moveRadioCancel2 = iconSize  + iconGap
            val moveCancel = radio * moveRadioCancel
            val moveCancel2 = radio * moveRadioCancel2
            ivExit.translationY =  if(isSwitchOnTop) {
                moveCancel
            } else {
                -moveCancel
            }

            ivVolume.translationY =  if(isSwitchOnTop) {
                moveCancel2
            } else {
                -moveCancel2
            }
            requestLayout()
        }

        // The first listener clears animatorEnd at start; the second swaps the switch icon and
        // sets animatorEnd back at the end.
        animator.addListener(object  : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
               animatorEnd = false
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                ivSwitch.setImageDrawable(getDrawable(com.engine.game.car.R.drawable.ic_shandw_fold_up))

                animatorEnd = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Reads VolumeManager at call time, so it must be called after the volume changes; any value
     * other than 0 shows the volume icon.
     */
    fun updateVolumeIcon() {
        ivVolume.setImageDrawable(if(VolumeManager.currentVolumePct == 0) {
            getDrawable(com.engine.game.car.R.drawable.ic_shandw_mute)
        } else {
            getDrawable(com.engine.game.car.R.drawable.ic_shandw_volume)
        })


    }

    /**
     * All three children share one top margin, so when collapsed they overlap in one slot and only
     * translationY separates them.
     */
    private fun layoutChild(topMargin: Int) {
        listOf(ivExit, ivVolume, ivSwitch).forEach {
            (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        }
    }

    /**
     * Runs the animator from 1 to 0 so the icons slide back onto the switch. isExpanded stays true
     * until the end, so the view keeps its full height while the icons move.
     */
    private fun closeMenu() {
        reportClickEvent("click_mini_game_settings", "type" to "折叠")
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 200
        animator.addUpdateListener {
            val radio = it.animatedValue as Float
            val moveRadioCancel = iconSize * 2  + iconGap * 2
            val moveRadioCancel2 = iconSize  + iconGap
            val moveCancel = radio * moveRadioCancel
            val moveCancel2 = radio * moveRadioCancel2
            ivExit.translationY =  if(isSwitchOnTop) {
                moveCancel
            } else {
                -moveCancel
            }

            ivVolume.translationY =  if(isSwitchOnTop) {
                moveCancel2
            } else {
                -moveCancel2
            }
            requestLayout()
        }

        animator.addListener(object  : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                animatorEnd = false
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Clears isExpanded, then undoes the upward unfold from openMenu by resetting the
            // margins to 0 and moving the view down two slots, which leaves the switch where it
            // was.
            override fun onAnimationEnd(animation: Animator) {
                isExpanded = false
                if(!isSwitchOnTop) {
                    layoutChild(0)
                    this@ShandwMenuView.translationY += (iconSize * 2 + iconGap * 2 )
                }
                ivSwitch.setImageDrawable(getDrawable(com.engine.game.car.R.drawable.ic_shandw_expand))

                animatorEnd = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Down and move drag the view even while an open or close animation runs.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                originalX = x
                originalY = y
                startX = event.rawX
                startY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val targetX = originalX + event.rawX - startX
                val targetY = originalY + event.rawY - startY
                move(targetX, targetY)
            }
            // A tap opens a collapsed menu or picks an item in an expanded one. A release beyond
            // slop snaps the view to an edge, even when the menu is expanded.
            MotionEvent.ACTION_UP -> if(animatorEnd) {
                if(isClickEvent(event)) {
                    if(isExpanded) {
                        exeClick(event)
                    } else {
                        openMenu()
                    }
                } else {
                    moveToEdge()
                }
            }
        }
        return true
    }

    /**
     * Bands: for example, size 96 and gap 32 give 32..128 for the top slot, 160..256 for the
     * middle and 288..384 for the bottom; taps in gaps or padding do nothing. The top slot is the
     * switch when isSwitchOnTop and exit otherwise, the bottom slot is the reverse, and the middle
     * is always volume.
     */
    private fun exeClick(event: MotionEvent) {
        val y = event.y.toInt()
        when (y) {
            in iconGap..(iconGap + iconSize) -> {
                LogUtils.d("ShandwMenuView exeClick: 1 $isSwitchOnTop" )
                if(isSwitchOnTop) {
                    closeMenu()
                } else {
                    reportClickEvent("click_mini_game_settings", "type" to "退出游戏")
                    onClickExit()
                }
            }
            in (iconGap * 2 + iconSize)..(iconGap * 2 + iconSize * 2) -> {
                LogUtils.d("ShandwMenuView exeClick: 2" )
                reportClickEvent("click_mini_game_settings", "type" to "音量控制")
                onClickVolume()
            }
            in (iconGap * 3 + iconSize * 2) ..(iconGap * 3 + iconSize * 3 ) -> {
                LogUtils.d("ShandwMenuView exeClick: 3 $isSwitchOnTop" )
                if(isSwitchOnTop) {
                    reportClickEvent("click_mini_game_settings", "type" to "退出游戏")
                    onClickExit()
                } else {
                    closeMenu()
                }
            }
        }

    }

    /**
     * When either callback is null, the tap still reports a click event but otherwise does
     * nothing.
     */
    var onClickExit:(() ->Unit)? = null
    var onClickVolume : (() -> Unit)? = null
    @SuppressLint("RestrictedApi")
    private fun onClickExit() {
        onClickExit?.invoke()
    }

    @SuppressLint("RestrictedApi")
    private fun onClickVolume() {
        onClickVolume?.invoke()
    }

    /**
     * Same clamping as a plain drag. The height used is the current measured one, so an expanded
     * menu is kept higher up the screen.
     */
    private fun move(targetX: Float, targetY: Float) {
        var clampedX = targetX
        var clampedY = targetY
        if (clampedX < 0) {
            clampedX = 0f
        }

        if (clampedX > ScreenUtils.getAppScreenWidth() - width ) {
            clampedX = (ScreenUtils.getAppScreenWidth() - width).toFloat()
        }

        if (clampedY < 0) {
            clampedY = 0f
        }

        if (clampedY > ScreenUtils.getAppScreenHeight() - height) {
            clampedY = (ScreenUtils.getAppScreenHeight() - height).toFloat()
        }
        x = clampedX
        y = clampedY
    }

    /**
     * Animates translationX from x to 0, or to screenWidth - width, by which side of centerX the
     * view is on. For example, width 1080, view width 156 and x 700 go to 924.
     */
    private fun moveToEdge() {
        val floatArray =  if(x < centerX) {
            floatArrayOf(x, 0f)
        } else {
            floatArrayOf(x, (ScreenUtils.getAppScreenWidth() - width).toFloat())
        }
        LogUtils.d("ShandwMenuView moveToEdge.floatArray:" + floatArray.toJson())
        ObjectAnimator.ofFloat(this, "translationX", *floatArray).start();
    }


    /**
     * Same tap rule as the two-icon view: travel within the scaled touch slop on both axes,
     * inclusive.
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
