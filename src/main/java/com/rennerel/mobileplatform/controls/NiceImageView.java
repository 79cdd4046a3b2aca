package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.rennerel.mobileplatform.R;

/**
 * ImageView clipped to rounded corners (corner_radius, or each corner_*_radius) or to a circle
 * (is_circle), with an optional border (border_width, border_color) and a mask colour over the
 * picture (mask_color).
 */
public class NiceImageView extends AppCompatImageView {
    private final boolean isCircle;
    private final float[] radii = new float[8];
    private final float borderWidth;
    private final int borderColor;
    private final int maskColor;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyle, 0);
        isCircle = a.getBoolean(R.styleable.NiceImageView_is_circle, false);
        float r = a.getDimension(R.styleable.NiceImageView_corner_radius, 0);
        float tl = a.getDimension(R.styleable.NiceImageView_corner_top_left_radius, r);
        float tr = a.getDimension(R.styleable.NiceImageView_corner_top_right_radius, r);
        float br = a.getDimension(R.styleable.NiceImageView_corner_bottom_right_radius, r);
        float bl = a.getDimension(R.styleable.NiceImageView_corner_bottom_left_radius, r);
        borderWidth = a.getDimension(R.styleable.NiceImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.NiceImageView_border_color, Color.WHITE);
        maskColor = a.getColor(R.styleable.NiceImageView_mask_color, Color.TRANSPARENT);
        a.recycle();
        float[] corners = {tl, tr, br, bl};
        for (int i = 0; i < 4; i++) radii[2 * i] = radii[2 * i + 1] = corners[i];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (isCircle) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (maskColor != Color.TRANSPARENT) canvas.drawColor(maskColor);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawPath(path, paint);
        }
    }
}
