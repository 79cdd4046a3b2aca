/*
 * Draws a horizontal bar split into max equal blocks separated by gap pixels. The first progress
 * blocks are filled with progressColor and the rest with secondaryProgressColor, and the view is
 * then outlined with four separately colored edges. Attributes read in init set the colors, gap,
 * max and progress. A progressPercent attribute of zero or more overrides progress after being
 * scaled by max. Block width depends on the measured width, so it is computed in onSizeChanged and
 * again whenever max is assigned. Before the first layout the measured width is 0, so the width
 * computed during init has no use until the size is known.
 */
package com.engine.game.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import java.math.BigDecimal
import java.math.RoundingMode

class StepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "StepProgressBar"
    }

    /**
     * Assigning max recomputes blockWidth from the current measured width and gap, then redraws.
     * progress is neither clamped nor rescaled, so a progress at or above max fills every block.
     */
    var max: Int = 100
        set(value) {
            field = value
            blockWidth = (measuredWidth * 1f - paddingLeft - paddingRight - (value - 1) * gap) / value
            invalidate()
        }
    private var gap = 5
    private var progressColor = Color.WHITE
    private var secondaryProgressColor = Color.GRAY
    private var strokeColor = Color.WHITE
    private var strokeLeftColor = Color.WHITE
    private var strokeTopColor = Color.WHITE
    private var strokeRightColor = Color.WHITE
    private var strokeBottomColor = Color.WHITE
    /**
     * This counts filled blocks, not a percentage: progress 3 with max 10 colors blocks 0 to 2.
     */
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    private var blockWidth = 1f
    /**
     * The block height is the full content height, which is the measured height minus the vertical
     * padding.
     */
    private var blockHeight = 1
    private val rectF = RectF()
    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar)
        progressColor = array.getColor(R.styleable.StepProgressBar_progressColor, Color.WHITE)
        secondaryProgressColor = array.getColor(R.styleable.StepProgressBar_secondaryProgressColor, Color.GRAY)
        gap = array.getDimensionPixelSize(R.styleable.StepProgressBar_gap, 5)
        // max must be read before progressPercent is converted, because convertProgress multiplies
        // by the current max.
        max = array.getInt(R.styleable.StepProgressBar_max, 100)
        progress = array.getInt(R.styleable.StepProgressBar_progress, 0)
        // The default of -1 marks the attribute as absent. Any value of 0 or more replaces the
        // progress attribute.
        val progressPercent = array.getFloat(R.styleable.StepProgressBar_progressPercent, -1f)
        if (progressPercent >= 0) {
            progress = progressPercent.convertProgress()
        }
        strokeColor = array.getColor(R.styleable.StepProgressBar_strokeColor, Color.WHITE)
        // Each edge falls back to strokeColor when its own attribute is not set.
        strokeLeftColor = array.getColor(R.styleable.StepProgressBar_strokeLeftColor, strokeColor)
        strokeTopColor = array.getColor(R.styleable.StepProgressBar_strokeTopColor, strokeColor)
        strokeRightColor = array.getColor(R.styleable.StepProgressBar_strokeRightColor, strokeColor)
        strokeBottomColor = array.getColor(R.styleable.StepProgressBar_strokeBottomColor, strokeColor)
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Block width is recomputed on size change and when max is set, from max and gap at that moment. Example:
        // width 300, padding 10 per side, max 10, gap 5 gives (300 − 20 − 45) / 10 = 23.5 px. With
        // max 0 the division is not finite, and no block is drawn.
        blockWidth = (measuredWidth * 1f - paddingLeft - paddingRight - (max - 1) * gap) / max
        blockHeight = measuredHeight - paddingTop - paddingBottom
        LogUtils.d(TAG + " onSizeChanged blockWidth=" + blockWidth + " ,blockHeight=" + blockHeight)
    }

    /**
     * Scales a fraction by max and rounds half up. For example, 0.25 with max 10 gives 2.5, which
     * rounds to 3. Values outside 0 to 1 are not clamped.
     */
    private fun Float.convertProgress() = BigDecimal(this.toDouble() * max).setScale(0, RoundingMode.HALF_UP).toInt()

    /**
     * 设置进度百分比, 0.0 - 1.0
     */
    fun setProgressPercent(progress: Float) {
        // The result goes through the progress setter, which triggers a redraw.
        this.progress = progress.convertProgress()
    }

    /**
     * Blocks are drawn first, so the edge lines are painted over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBlock(canvas)
        drawStroke(canvas)
    }

    /**
     * The lines follow the view's outer bounds at 0 and the measured size, ignoring padding.
     * linePaint's stroke width is never set, so each edge is drawn as a hairline.
     */
    private fun drawStroke(canvas: Canvas) {
        linePaint.color = strokeLeftColor
        // 左
        canvas.drawLine(0f, 0f, 0f, measuredHeight.toFloat(), linePaint)
        // 上
        linePaint.color = strokeTopColor
        canvas.drawLine(0f, 0f, measuredWidth.toFloat(), 0f, linePaint)
        // 右
        linePaint.color = strokeRightColor
        canvas.drawLine(measuredWidth.toFloat(), 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), linePaint)
        // 下
        linePaint.color = strokeBottomColor
        canvas.drawLine(measuredWidth.toFloat(), measuredHeight.toFloat(), 0f, measuredHeight.toFloat(), linePaint)
    }

    private fun drawBlock(canvas: Canvas) {
        // rectF is reused across iterations. The first block starts at the padding origin, and
        // each later block shifts right by blockWidth plus gap, keeping the same top and bottom.
        // For example, padding 10, blockWidth 23.5 and gap 5 put block 1 at left 38.5. When max is
        // 0 or less, repeat runs no iterations.
        repeat(max) { index ->
            if (index == 0) {
                // 第一个方块从内边距处开始
                rectF.left = paddingLeft.toFloat()
                rectF.top = paddingTop.toFloat()
                rectF.right = rectF.left + blockWidth
                rectF.bottom = rectF.top + blockHeight
                LogUtils.d(TAG + " drawBlock first: " + rectF)
            } else {
                rectF.left += (blockWidth + gap)
                rectF.right = rectF.left + blockWidth
            }
            // Blocks whose index is below progress use progressColor, so a progress of 0 or less
            // leaves every block in the secondary color.
            blockPaint.color = if (index < progress) progressColor else secondaryProgressColor
            canvas.drawRect(rectF, blockPaint)
        }
    }
}
