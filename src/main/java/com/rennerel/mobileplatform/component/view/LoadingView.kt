/*
 * Draws a spinner of eight short spokes around the view center, 45 degrees apart, whose opacity
 * cycles while a ValueAnimator runs. The animator moves rotationAngle from 0 to 360 every 1.2
 * seconds and invalidates the view on each step. onDraw rotates the canvas for each spoke and gets
 * its alpha from calculateAlpha. The animation runs only while the view is attached to a window.
 */
package com.rennerel.mobileplatform.component.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 自定义加载View
 */

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
           style = Paint.Style.FILL
       }

       private val lineCount = 8
       private val dpToPx = context.resources.displayMetrics.density
       /**
        * Spokes reach radius plus lineLength, 12.5dp, which is exactly half this size, so their
        * tips touch the edges.
        */
       private val totalSizePx = 25f * dpToPx
       private val radius = 6f * dpToPx
       private val lineLength = 6.5f * dpToPx
       private val lineWidth  = dpToPx * 2f
       private val baseColor = Color.parseColor("#f4375d")

       /**
        * Never rotates the canvas; it only shifts which spoke is brightest.
        */
       private var rotationAngle = 0f
       private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
           duration = 1200
           repeatCount = ValueAnimator.INFINITE
           interpolator = LinearInterpolator()
           addUpdateListener {
               rotationAngle = it.animatedValue as Float
               invalidate()
           }
       }

       override fun onAttachedToWindow() {
           super.onAttachedToWindow()
           animator.start()
       }

       override fun onDetachedFromWindow() {
           super.onDetachedFromWindow()
           animator.cancel()
       }

       override fun onDraw(canvas: Canvas) {
           super.onDraw(canvas)
           // Puts the origin at the center so each spoke can be drawn along the positive x axis
           // after its rotation.
           canvas.translate(width / 2f, height / 2f)

           val angleStep = 360f / lineCount

           for (i in 0 until lineCount) {
               canvas.save()
               canvas.rotate(i * angleStep)

               // 计算透明度（从255到50的线性渐变）
               val alpha = calculateAlpha(i)
               paint.color = adjustAlpha(baseColor, alpha)
               paint.strokeWidth = lineWidth


               val startX = radius
               val endX = radius + lineLength
               canvas.drawLine(startX, 0f, endX, 0f, paint)

               canvas.restore()
           }
       }

       /**
        * Example at rotationAngle 90: spoke 0 gets progress 0.25 and alpha 191. Spoke 5 gets
        * 0.875, which gives 31 and is raised to 50. Spoke 6 wraps to 0 and is fully opaque.
        */
       private fun calculateAlpha(index: Int): Int {
           val progress = (rotationAngle / 360f + index.toFloat() / lineCount) % 1f
           return (255 * (1 - progress)).toInt().coerceIn(50, 255)
       }

       /**
        * Ignores the parent's measure specs and always reports a 25dp square.
        */
       override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
           setMeasuredDimension(
               totalSizePx.toInt(),
               totalSizePx.toInt()
           )
       }

        private fun adjustAlpha(color: Int, alpha: Int): Int {
            // Replaces the top byte of the ARGB color with alpha and keeps the RGB bits.
            return (alpha shl 24) or (color and 0x00FFFFFF)
        }
}
