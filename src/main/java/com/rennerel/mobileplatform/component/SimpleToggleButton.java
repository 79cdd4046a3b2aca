/*
 * Draws one of two bitmaps at the view's top-left corner, chosen by a boolean status. The
 * attribute constructor rasterises the enabled_src and disabled_src drawables once into bitmaps,
 * and setStatus flips the choice and forces a redraw. The view gets a non-zero size only when its
 * parent measures it with EXACTLY specs, so layouts must give it fixed dimensions.
 */
package com.rennerel.mobileplatform.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.rennerel.mobileplatform.R;

public class SimpleToggleButton extends View
{
	String TAG = "Rennerel.SimpleToggleButton";
    protected Context context;
    protected Bitmap enabledBitmap;
    protected Bitmap disabledBitmap;
    protected boolean status;
    protected Paint bgBitmapPaint;

    private int mAscent;

	public SimpleToggleButton(Context context)
	{
		super(context);
		this.context = context;

		initialize();
	}

	public SimpleToggleButton(Context context, AttributeSet attr)
	{
		super(context, attr);
		this.context = context;

		// TypedArray.getDrawable returns null for an unset attribute, so drawableToBitmap throws
		// and the catch logs it. Both conversions share one try, so a missing enabled_src also
		// leaves disabledBitmap null.
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.SimpleToggleButton);
		try
        {
			enabledBitmap = drawableToBitmap(a.getDrawable(R.styleable.SimpleToggleButton_enabled_src));
            disabledBitmap = drawableToBitmap(a.getDrawable(R.styleable.SimpleToggleButton_disabled_src));
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

		initialize();

		a.recycle();
	}

	public void initialize()
	{
		setFocusable(true);
		bgBitmapPaint = new Paint();
		bgBitmapPaint.setAntiAlias(true);
	}

	/**
	 * Width and height are each the spec size under EXACTLY and 0 otherwise. For example, a
	 * wrap_content view with an AT_MOST spec of 300 measures as 0 and shows nothing.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    int wspec = measureWidth(widthMeasureSpec);
	    int hspec = measureHeight(heightMeasureSpec);
	    setMeasuredDimension(wspec, hspec);
	}

	private int measureWidth(int measureSpec)
	{
	    int result = 0;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);

	    if (specMode == MeasureSpec.EXACTLY)
	    {
	        result = specSize;
	    }
	    return result;
	}

    private Bitmap drawableToBitmap(Drawable drawable) throws NullPointerException
    {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones use the smaller
        // RGB_565. The bitmap matches the drawable's intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth,
                intrinsicHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);

        return bitmap;

    }

    public void setStatus(boolean status)
    {
        this.status = status;

        invalidate();
    }

	private int measureHeight(int measureSpec)
	{
	    int result = 0;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);

        mAscent = (int) bgBitmapPaint.ascent();

	    if (specMode == MeasureSpec.EXACTLY)
	    {
	        // We were told how big to be
	        result = specSize;
	    }
	    else
	    {
	        result = 0;
	    }
	    return result;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		try {
            // The bitmap is drawn unscaled at the origin, so pixels beyond the measured size are
            // clipped. A null bitmap lands in the catch.
            Bitmap bitmap = status?enabledBitmap:disabledBitmap;
            canvas.drawBitmap(bitmap, 0, 0, bgBitmapPaint);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
	}
}
