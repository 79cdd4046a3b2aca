/*
 * Custom view that draws a nine-patch bitmap stretched to a fixed width and height, then one line
 * of text placed by an alignment bit mask. Image and text come from setters or XML attributes.
 * setImage builds the NinePatch and its target rectangle, and setTextSize converts sp to pixels
 * and refreshes the font metrics. onDraw recomputes the text position from these values before
 * drawing. In the constructors initialize runs after the text size is set, because it copies
 * textSize into the new text paint and reads the metrics that setTextLocation uses. Touch handling
 * calls a reflected Method when a press is released.
 */
package com.rennerel.mobileplatform.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.utils.DisplayParams;
import com.rennerel.mobileplatform.utils.DisplayUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 简单按钮控件，采用NinePath显示格式，支持在图片内部显示文字
 */
public class NinePointSimpleButton extends View
{
    String TAG = "Rennerel.SimpleButton";
    protected static int DEFAULT_TEXT_COLOR = Color.rgb(255,255,255);
    protected static int DEFAULT_TEXT_SIZE = 12;
    /**
     * Written by setTextLocation and read by onDraw; because the text paint is CENTER aligned, the
     * x value is the horizontal middle of the string.
     */
    protected float textCenterX;    //文本中线所在X坐标
    protected float textBaselineY;  //文本基线所在Y坐标
    /**
     * Each flag sits in its own hex digit, so one horizontal and one vertical flag can be ORed
     * together, e.g. LEFT | CENTER_VERTICAL = 0x0101; setTextLocation recognises only the nine
     * pairs it lists.
     */
    public static final int TEXT_ALIGN_LEFT = 0x0001;   //文本左对齐
    public static final int TEXT_ALIGN_RIGHT = 0x0010;   // 文本右对齐
    public static final int TEXT_ALIGN_TOP = 0x010000;   // 文本上对齐
    public static final int TEXT_ALIGN_BOTTOM = 0x0100000;   //文本下对齐
    public static final int TEXT_ALIGN_CENTER_VERTICAL = 0x0100;   // 文本居中对齐
    public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0x01000;   // 文本居中对齐

    /** 按钮当前状态**/
    public enum ButtonStatus {ButtonNormal, ButtonTouched}
    protected Context context;

    /** 画笔 **/
    protected Paint bgBitmapPaint;
    protected Paint bgTextPaint;

    /** 位图**/
    private Bitmap bitmap9;
    /**
     * Target size in pixels, shared by the nine-patch rectangle and the text placement.
     */
    protected int viewWidth;    //宽度
    protected int viewHeight;   //高度
    private NinePatch ninePatch;
    private RectF rectf9;

    /** 文本**/
    protected String text;
    protected int textSize;
    protected int textColor;
    protected int textAlign;
    protected Paint.FontMetrics fm;

    public NinePointSimpleButton(Context context)
    {
        super(context);
        this.context = context;
        initialize();
    }

    public NinePointSimpleButton(Context context, Bitmap bitmap, int w, int h, String text)
    {
        super(context);
        this.context = context;
        setImage(bitmap, w, h);
        // setTextSize runs before initialize while bgTextPaint is still null, so it only stores
        // the pixel size; initialize then applies it to the new paint.
        setText(text);
        setTextSize(DEFAULT_TEXT_SIZE);
        setTextAlign(TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL);
        initialize();
    }

    public NinePointSimpleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        //获取属性值
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.NinePointSimpleButton);
        // If imagesrc is not set, getDrawable returns null and drawableToBitmap throws
        // NullPointerException, which is printed here; img stays null and setImage then builds no
        // NinePatch.
        Bitmap img = null;
        try{
            img = drawableToBitmap(attributeArray.getDrawable(R.styleable.NinePointSimpleButton_imagesrc ));
        }catch(NullPointerException except){
            except.printStackTrace();
        }
        // Width and height are read as plain integers, default 0, and passed unchanged to setImage
        // as pixel sizes.
        int w = attributeArray.getInteger(R.styleable.NinePointSimpleButton_targetwidth, 0 );
        int h = attributeArray.getInteger(R.styleable.NinePointSimpleButton_targetheight, 0);
        String buttonText = attributeArray.getString(R.styleable.NinePointSimpleButton_buttontext);

        setImage(img, w, h);
        setText(buttonText);
        setTextSize(DEFAULT_TEXT_SIZE);
        setTextAlign(TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL);
        initialize();
        // Recycled last because the TypedArray must not be read after it is handed back.
        attributeArray.recycle();
    }

    public NinePointSimpleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /** 获取按钮当前状态**/
    protected ButtonStatus status;

    /** Drawble转换为Bitmap **/
    private Bitmap drawableToBitmap(Drawable drawable) throws NullPointerException{
        // Renders the drawable at its intrinsic size into a new bitmap; opaque drawables get
        // RGB_565, which has no alpha channel, and all others get ARGB_8888 so transparency is
        // kept.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void initialize()
    {
        setFocusable(true);

        //1. 初始化图片绘制
        bgBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //2. 初始化文字化绘制
        bgTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgTextPaint.setColor(DEFAULT_TEXT_COLOR);
        bgTextPaint.setStrokeWidth(1);
        bgTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgTextPaint.setTextSize(textSize);
        bgTextPaint.setTextAlign(Paint.Align.CENTER);
        // Metrics are cached here and refreshed by setTextSize; setTextLocation reads ascent,
        // descent and bottom from them.
        fm = bgTextPaint.getFontMetrics();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        //1、绘制图片
        try {
            //1.1. 确认文本位置
            setTextLocation();

            // With no image, ninePatch is null; the NullPointerException is caught below so the
            // text is still drawn.
            ninePatch.draw(canvas, rectf9);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //2、绘制文本
        if( text != null )
        {
            bgTextPaint.setTextSize(textSize);
            canvas.drawText(text, textCenterX, textBaselineY, bgTextPaint);
        }
    }

    /** 获取当前按钮是否按下**/
    public boolean isTouched()
    {
        return status == ButtonStatus.ButtonTouched;
    }

    /** 设置图片及尺寸 **/
    public void setImage(Bitmap bitmap, int width, int height)
    {
        bitmap9 = bitmap;
        // setSize runs first so viewWidth and viewHeight match the rectangle built below; a null
        // bitmap leaves any earlier NinePatch and rectangle unchanged.
        this.setSize(width, height);

        if(bitmap9 != null){
            rectf9 = new RectF(0, 0, width, height);
            // The bitmap's nine-patch chunk defines the stretchable areas; the rectangle spans
            // (0,0) to (width,height) in the view's own coordinates.
            ninePatch = new NinePatch(bitmap9, bitmap9.getNinePatchChunk(), null);
        }
    }

    /** 设置文本**/
    public void setText(String text){
        this.text = text;
    }
    public void setTextSize(int sp)
    {
        // Converts sp to pixels through DisplayUtil with the font scale from DisplayParams; before
        // initialize the paint is null and only the field is set.
        textSize = DisplayUtil.sp2px(sp, DisplayParams.getInstance(context).fontScale);
        if( bgTextPaint != null )
        {
            bgTextPaint.setTextSize(textSize);
            fm = bgTextPaint.getFontMetrics();
        }
        invalidate();
    }
    public void setTextAlign(int align)
    {
        textAlign = align;
        invalidate();
    }
    public void setTextColor(int color)
    {
        textColor = color;
        bgTextPaint.setColor(color);
        invalidate();
    }

    public void setSize(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
        // Stores the size used by setTextLocation, then passes the pixel values straight to
        // measure.
        measure(viewWidth, viewHeight);
    }

    /** 设置鼠标事件处理 **/
    protected Method touchListener;
    protected Object receiver;
    /**
     * Overload that takes a reflected Method and its receiver instead of a View.OnTouchListener; a
     * null Method removes the view's touch listener, otherwise tListener is installed to track the
     * press and call the Method.
     */
    public void setOnTouchListener(Method touchListener, Object receiver)
    {
        this.touchListener = touchListener;
        this.receiver = receiver;
        if( touchListener == null )
            super.setOnTouchListener(null);
        else
            super.setOnTouchListener(this.tListener);
    }

    protected View.OnTouchListener tListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // ACTION_MASK strips the pointer index, so a second finger's POINTER_DOWN and
            // POINTER_UP are handled like the first finger's events.
            switch ( action & MotionEvent.ACTION_MASK )
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    status = ButtonStatus.ButtonTouched;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    status = ButtonStatus.ButtonNormal;
                    try {
                        // The Method is called with exactly one argument, null, so it must declare
                        // a single reference-type parameter; status is reset before the call so
                        // the redraw shows the normal state.
                        touchListener.invoke(receiver, new Object[]{ null });
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture resets the pressed state without calling the Method.
                    status = ButtonStatus.ButtonNormal;
                    invalidate();
                    break;
            }
            // Returning true consumes every event, so the rest of the gesture keeps reaching this
            // listener.
            return true;
    }};

    /** 设置文本位置 **/
    private void setTextLocation() throws IllegalArgumentException
    {
        // Without text nothing is positioned, and onDraw skips the text as well.
        if( this.text == null )
            return;
        float textLen = bgTextPaint.measureText(this.text);
        // viewHeight / 2 is integer division before the float conversion, e.g. 41 gives 20.0.
        float halfHeight = viewHeight / 2;
        float fontHeight = fm.descent - fm.ascent;
        /** 垂直居中时的基线Y位置*/
        float baselineVCY = halfHeight - fm.descent + fontHeight/2;
        // Only exact flag pairs match; any other mask, such as 0 or a single flag, leaves
        // textCenterX and textBaselineY at their previous values.
        switch (textAlign)
        {
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:
                // With the paint CENTER aligned, half the text width as x puts the text's left
                // edge at 0.
                this.textCenterX = textLen / 2;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:
                this.textCenterX = this.viewWidth - textLen/2;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL:
                this.textCenterX = viewWidth / 2.0f;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_CENTER_HORIZONTAL:
                this.textCenterX = viewWidth / 2;
                // The baseline sits where the font's bottom metric touches the lower edge; the TOP
                // cases use -ascent so the ascent line touches y 0.
                this.textBaselineY = viewHeight - fm.bottom;
                break;
            case TEXT_ALIGN_TOP | TEXT_ALIGN_CENTER_HORIZONTAL :
                this.textCenterX = viewWidth / 2;
                this.textBaselineY = - fm.ascent;
                break;
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP:
                this.textCenterX = textLen / 2.0f;
                this.textBaselineY = - fm.ascent;
                break;
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM:
                this.textCenterX = textLen / 2.0f;
                this.textBaselineY = viewHeight - fm.bottom;
                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM:
                this.textCenterX = viewWidth - textLen / 2.0f;
                this.textBaselineY = viewHeight - fm.bottom;
                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP:
                this.textCenterX = viewWidth - textLen / 2.0f;
                this.textBaselineY = - fm.ascent;
                break;
        }
    }
}
