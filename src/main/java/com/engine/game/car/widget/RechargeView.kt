/*
 * Shows a recharge badge in three visual states: a small image, a Lottie animation, and a large
 * image whose picture follows focus. showAnim moves from the small image to the animation, and the
 * animator listener hides the small image as soon as playback starts. Gaining focus, or calling
 * onClick, collapses whichever state is showing into the large image. onIvSmallGone is fired when
 * the small image is hidden by animation start or by focus.
 */
package com.engine.game.car.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.car.R

class RechargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val ivSmall: AppCompatImageView
    private val lottieAnimationView: LottieAnimationView
    private val ivLarge: AppCompatImageView
    /**
     * Invoked when the small image is hidden on animation start or on focus gain; onClick hides it
     * without invoking this.
     */
    var onIvSmallGone: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_recharge, this)
        // The !! assumes view_recharge declares all three ids, and the inflate above must come
        // first for findViewById to find them.
        ivSmall = findViewById(R.id.ivSmall)!!
        lottieAnimationView = findViewById(R.id.lottieAnimationView)!!
        ivLarge = findViewById(R.id.ivLarge)!!

        closeDefaultFocusHighlight()
        setOnFocusChangeListener { _, hasFocus ->
            LogUtils.d("RechargeView hasFocus:$hasFocus")
            if (hasFocus) {
                ivLarge.setImageResource(R.drawable.ic_recharge_focus2)
                // Cancelling a running animation triggers onAnimationCancel, which swaps the
                // animation for the large image, so this branch needs no visibility change of its
                // own.
                if (lottieAnimationView.isAnimating) {
                    lottieAnimationView.cancelAnimation()
                } else if (ivSmall.visibility == View.VISIBLE) {
                    ivSmall.visibility = View.GONE
                    lottieAnimationView.visibility = View.GONE
                    ivLarge.visibility = View.VISIBLE
                    onIvSmallGone?.invoke()
                } else if (lottieAnimationView.visibility == View.VISIBLE) {
                    lottieAnimationView.visibility = View.GONE
                    ivLarge.visibility = View.VISIBLE
                }
            } else {
                ivLarge.setImageResource(R.drawable.ic_recharge2)
            }
        }

        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                LogUtils.d("RechargeView onAnimationStart: ")
                // The check means a repeated start, with the small image already gone, does not
                // fire the callback again.
                if (ivSmall.visibility == View.VISIBLE) {
                    ivSmall.visibility = View.GONE
                    this@RechargeView.onIvSmallGone?.invoke()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                LogUtils.d("RechargeView onAnimationEnd: ")
            }

            override fun onAnimationCancel(animation: Animator) {
                LogUtils.d("RechargeView onAnimationCancel: ")
                if (lottieAnimationView.visibility == View.VISIBLE) {
                    lottieAnimationView.visibility = View.GONE
                    ivLarge.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    fun onClick() {
        LogUtils.d("RechargeView onClick()")
        if (ivSmall.visibility == View.VISIBLE) {
            ivSmall.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
            ivLarge.visibility = View.VISIBLE
        }
    }

    fun showAnim() {
        LogUtils.d("RechargeView showAnim()")
        // Plays only from the small state; once the small image is gone, further calls do nothing.
        if (ivSmall.visibility == View.VISIBLE) {
            lottieAnimationView.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
        }
    }

}
