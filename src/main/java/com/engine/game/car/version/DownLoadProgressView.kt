/*
 * Draws a horizontal gradient progress bar over a card view. setProgress stores a value and
 * invalidates the view. onDraw then draws a line as thick as the view, from the left edge to a
 * length proportional to progress over maxProgress.
 */
package com.engine.game.car.version

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class DownLoadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var progress: Float = 0f
    private var maxProgress: Float = 100f
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progressColorStart: Int = Color.parseColor("#194BFB") // 进度条颜色渐变起始色
    private var progressColorEnd: Int = Color.parseColor("#35AAFF") // 进度条颜色渐变结束色

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // For example, progress 40 of 100 on a 300 px wide view gives a 120 px bar.
        val progressWidth = (progress / maxProgress) * width
        val centerX = 0f
        val centerY = height.toFloat() / 2

        // The stroke width equals the height, so the vertically centered line fills the full
        // height.
        progressPaint.strokeWidth = height.toFloat()
        // The gradient spans only the filled part, so both end colors show at any progress.
        val gradient = LinearGradient(0f, 0f, progressWidth, height.toFloat(),
            progressColorStart, progressColorEnd, Shader.TileMode.CLAMP)
        progressPaint.shader = gradient
        canvas.drawLine(centerX, centerY, progressWidth, centerY, progressPaint)
    }

    /**
     * The value is stored as given, in the same units as maxProgress, and triggers a redraw.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
