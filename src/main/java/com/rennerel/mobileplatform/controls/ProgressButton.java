/*
 * A button that draws a progress bar behind its text. setProgress switches the background to the
 * track drawable and redraws. onDraw then paints the filled part, scaled to the fraction between
 * min and max, before the button draws its text. Colors, corner radius, inset and range come from
 * the ProgressButton styleable attributes. When progress reaches max, the plain button background
 * comes back and mFinish latches, after which setProgress is ignored until reset clears it.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.rennerel.mobileplatform.R;

public class ProgressButton extends AppCompatButton {

    private GradientDrawable mDrawableProgress;
    private GradientDrawable mDrawableProgressBackground;
    private GradientDrawable mDrawableButton;

    /**
     * Latched by onDraw when progress hits max, and cleared only by reset.
     */
    private boolean mFinish;
    private float mCornerRadius = 0;          // 圆角弧度
    private float mProgressMargin = 0;        // 进度条边框的 padding
    private int mProgress;                    // 当前按钮的进度
    private int mMinProgress = 0;             // 按钮进度最小值，默认为 0
    private int mMaxProgress = 100;           // 按钮进度最大值，默认为 100

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        mDrawableProgressBackground = new GradientDrawable();
        mDrawableProgress = new GradientDrawable();
        mDrawableButton = new GradientDrawable();

        final int ButtonColor = getResources().getColor(R.color.skyblue);
        final int ProgressColor = getResources().getColor(R.color.dialog_green);
        final int ProgressBackgroundColor = getResources().getColor(R.color.gray);

        // Each attribute falls back to the field default or the resource color above; the finally
        // block recycles the array even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);

        try {
            // 进度条边框的 padding
            mProgressMargin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin, mProgressMargin);
            // 按钮的圆角弧度
            mCornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius, mCornerRadius);

            // 按钮的颜色
            int button = typedArray.getColor(R.styleable.ProgressButton_buttonColor, ButtonColor);
            mDrawableButton.setColor(button);

            // 进度条的背景色
            int progress_background = typedArray.getColor(R.styleable.ProgressButton_progressBackColor, ProgressBackgroundColor);
            mDrawableProgressBackground.setColor(progress_background);

            // 进度条颜色
            int progress = typedArray.getColor(R.styleable.ProgressButton_progressColor, ProgressColor);
            mDrawableProgress.setColor(progress);

            // 默认进度
            mProgress = typedArray.getInteger(R.styleable.ProgressButton_progress, mProgress);

            // 按钮进度最小值，默认为 0
            mMinProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, mMinProgress);

            // 按钮进度最大值，默认为 100
            mMaxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, mMaxProgress);
        } finally {
            typedArray.recycle();
        }

        mDrawableButton.setCornerRadius(mCornerRadius);
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);
        // The fill is inset by mProgressMargin, so its radius shrinks by the same amount to follow
        // the outer corner; for example, radius 10 and margin 4 give 6.
        mDrawableProgress.setCornerRadius(mCornerRadius - mProgressMargin);
        setBackgroundDrawable(mDrawableButton);
        mFinish = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Progress equal to min draws no fill, and values outside the min–max range are skipped
        // entirely.
        if(mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish)
        {
            // Example: with min 0, max 100 and progress 25, a 400 px wide button gets a 100 px
            // fill.
            float progress = (float) (mProgress - mMinProgress) / (float) (mMaxProgress - mMinProgress);
            float progressLength = getMeasuredWidth() * progress;

            // The fill is never shorter than two corner radii, so its rounded ends don't overlap;
            // with radius 10, a 5 px fill becomes 20 px.
            if (progressLength < mCornerRadius * 2) {
                progressLength = mCornerRadius * 2;
            }

            // The bar is inset by the margin on every side, and its right edge is the fill length
            // minus the margin.
            mDrawableProgress.setBounds((int) mProgressMargin, (int) mProgressMargin, (int) (progressLength - mProgressMargin),
                    getMeasuredHeight() - (int) mProgressMargin);
            mDrawableProgress.draw(canvas);

            // Reaching max swaps back to the plain button background and latches mFinish, so later
            // draws skip the bar.
            if (mProgress == mMaxProgress) {
                setBackgroundDrawable(mDrawableButton);
                mFinish = true;
            }
        }

        // The text is drawn after the bar so that it stays on top of it.
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        // Once finished, new values are dropped; call reset first to show progress again.
        if(mFinish)
        {
            return;
        }
        mProgress = progress;
        // The track background replaces the plain button background while progress is shown.
        setBackgroundDrawable(mDrawableProgressBackground);
        invalidate();
    }

    /**
     * The new bound takes effect on the next draw; this setter doesn't invalidate.
     */
    public void setMaxProgress(int maxProgress)
    {
        mMaxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress)
    {
        mMinProgress = minProgress;
    }

    /**
     * Clears the latch and rewinds to min, which onDraw doesn't paint. The background and the
     * screen stay unchanged until the next setProgress.
     */
    public void reset()
    {
        mFinish = false;
        mProgress = mMinProgress;
    }
}
