/*
 * A TextView that draws its text centred, white in the top half and a second fixed color in the
 * bottom half. It draws the same string twice under complementary clip rectangles. onDraw skips
 * the superclass text drawing, and both paints copy the text size only once, at construction.
 */
package com.rennerel.mobileplatform.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SplitColorTextView extends AppCompatTextView {
    public SplitColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Paint topPaint;
    private Paint bottomPaint;

    private void init() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setColor(Color.WHITE);
        topPaint.setTextSize(this.getTextSize());

        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setColor(Color.parseColor("#ffb0dc"));
        bottomPaint.setTextSize(this.getTextSize());
    }

    @Override
    public void onDraw(Canvas canvas) {
        String textStr = getText().toString();
        if (textStr.isEmpty()) {
            return;
        }

        float textWidth = topPaint.measureText(textStr);
        Paint.FontMetrics fontMetrics = topPaint.getFontMetrics();
        // 计算基线高度
        float titled = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // With top -40, bottom 10 and height 100, titled is 15 and baseline is 65. The font box
        // then spans 25 to 75, centred in the view.
        float baseline = getHeight() / 2.0F + titled;
        // 计算文本指定 Y 位置的绘制起点和长度
        float startX = (getWidth() - textWidth) / 2;
        // Algebraically this equals getHeight()/2; with the numbers above it is -15 + 65 = 50.
        float splitY = (fontMetrics.bottom + fontMetrics.top) / 2 + baseline;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), splitY);
        canvas.drawText(textStr, startX, baseline, topPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, splitY, getWidth(), getHeight());
        canvas.drawText(textStr, startX, baseline, bottomPaint);
        canvas.restore();
    }
}
