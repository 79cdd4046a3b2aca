/*
 * Custom view that paints a flat rectangular button with one line of text, and while pressed
 * switches to a second fill colour and adds a bar. Size, text, text size and alignment come from
 * XML attributes or setters. onMeasure reports the stored size, and onDraw recomputes the text
 * position on each frame. A listener passed to setOnTouchListener is wrapped by tListener, which
 * updates the pressed status and redraws before forwarding each event. In the constructors
 * setTextSize runs before initialize, so the new text paint picks up the converted size and font
 * metrics.
 */
package com.rennerel.mobileplatform.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.utils.DisplayParams;
import com.rennerel.mobileplatform.utils.DisplayUtil;

/**
 * 简单的按钮控件
 */
public class SimpleButton extends View
{
    String TAG = "Rennerel.SimpleButton";
    /**
     * Opaque RGB colours: the normal fill, the fill used while pressed, and the bar drawn in the
     * lower part of the button while pressed.
     */
    protected static int NORMAL_COLOR = Color.rgb(0x19, 0x21, 0x2b);   //默认颜色
    protected static int TOUCHED_COLOR = Color.rgb(0x2a, 0x38, 0x4a);   //按下时颜色
    protected static int TOUCHED_BAR_COLOR = Color.rgb(0xc6, 0xa4, 0x04);   //按下时指示条颜色
    protected static int DEFAULT_TEXT_COLOR = Color.rgb(255,255,255);
    protected static int DEFAULT_TEXT_SIZE = 12;
    protected int viewWidth;    //宽度
    protected int viewHeight;   //高度
    protected float textCenterX;    //文本中线所在X坐标
    protected float textBaselineY;  //文本基线所在Y坐标
    /**
     * One horizontal and one vertical flag are ORed, e.g. RIGHT | TOP = 0x010010; setTextLocation
     * handles only the nine pairs it lists.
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
    protected Paint bgNormalPaint;  //无选中时颜色
    protected Paint bgTouchedPaint; //选中时颜色
    protected Paint bgTouchBarPaint;
    protected Paint bgTextPaint;

    /** 文本**/
    protected TextView textView;
    protected String text;
    protected int textSize;
    protected int textColor;
    protected int textAlign;
    protected Paint.FontMetrics fm;

    public SimpleButton(Context context)
    {
        super(context);
        this.context = context;
        // Called before initialize, so bgTextPaint is still null and only textSize is stored;
        // initialize then applies it to the paint.
        setTextSize(DEFAULT_TEXT_SIZE);
        initialize();
    }

    public SimpleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        //获取属性值
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleButton);
        // Width and height are plain pixel integers, default 0; onMeasure reports them as they
        // are, so a button declared without them measures 0 by 0.
        this.viewWidth = attributeArray.getInteger(R.styleable.SimpleButton_buttonWidth, 0);
        this.viewHeight = attributeArray.getInteger(R.styleable.SimpleButton_buttonHeight, 0);
        // Read as an sp value and converted to pixels by the setTextSize call below.
        this.textSize = attributeArray.getInteger(R.styleable.SimpleButton_textSize, 0);
        this.text = attributeArray.getString(R.styleable.SimpleButton_textValue);
        // The default 0 matches none of the pairs in setTextLocation, so without textAlign the
        // text's x and baseline stay 0.
        this.textAlign = attributeArray.getInteger(R.styleable.SimpleButton_textAlign, 0);
       setTextSize(textSize);
        initialize();
        attributeArray.recycle();
    }

    public SimpleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /** 获取按钮当前状态**/
    protected ButtonStatus status;

    public void initialize()
    {
        setFocusable(true);

        //1. 初始化无选中时颜色
        bgNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgNormalPaint.setColor(NORMAL_COLOR);
        bgNormalPaint.setStrokeWidth(1);
        bgNormalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //1.1 初始化选中时颜色
        bgTouchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgTouchedPaint.setColor(TOUCHED_COLOR);
        bgTouchedPaint.setStrokeWidth(1);
        bgTouchedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //1.2 初始化选中时底部颜色
        bgTouchBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgTouchBarPaint.setColor(TOUCHED_BAR_COLOR);
        bgTouchBarPaint.setStrokeWidth(1);
        bgTouchBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //2. 初始化文字化绘制
        bgTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgTextPaint.setColor(DEFAULT_TEXT_COLOR);
        bgTextPaint.setStrokeWidth(1);
        bgTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgTextPaint.setTextSize(textSize);
        bgTextPaint.setTextAlign(Paint.Align.CENTER);
        fm = bgTextPaint.getFontMetrics();
    }

    /**
     * Left empty; the view has no children to place.
     */
    @Override
    public void  onLayout (boolean changed, int left, int top, int right, int bottom)
    {
        //SimpleButton上的布局
    }

    /**
     * Ignores the parent's measure specs and reports the stored size; setSize changes that size
     * and calls measure so the new values take effect.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //测量自身
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        //1、绘制背景
        try {
            // Recomputed on every draw from the current text, size and alignment.
            setTextLocation();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if( this.isTouched() )
        {
            // The fill starts at (10,10), so a 10-pixel strip along the top and left edges stays
            // unpainted.
            canvas.drawRect( new Rect(10, 10, viewWidth, viewHeight), bgTouchedPaint);
            // The bar spans the middle half horizontally and runs from 2/3 to 23/30 of the height
            // in integer math, e.g. 120x60 gives x 30..90 and y 40..46.
            canvas.drawRect( new Rect(
                    viewWidth/4,
                    viewHeight*2/3,
                    viewWidth*3/4,
                    viewHeight*23/30
            ), bgTouchBarPaint);
        }
        else
        {
            canvas.drawRect( new Rect(10, 10, viewWidth, viewHeight), bgNormalPaint);
        }

        //2、绘制文本
        if( text != null )
        {
            bgTextPaint.setTextSize(textSize);
            // bgTextPaint is CENTER aligned, so textCenterX is the middle of the drawn string.
            canvas.drawText(text, textCenterX, textBaselineY, bgTextPaint);
        }
    }

    /** 获取当前按钮是否按下**/
    public boolean isTouched()
    {
        return status == ButtonStatus.ButtonTouched;
    }

    /** 设置文本**/
    public void setText(String text){
        this.text = text;
    }
    public void setTextSize(int sp)
    {
        // Converts sp to pixels with the font scale from DisplayParams; the paint and its metrics
        // are updated only once initialize has created the paint.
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
        // Passes the pixel sizes to measure, which reaches onMeasure and sets the measured size
        // from these fields.
        measure(viewWidth, viewHeight);
    }

    /** 设置鼠标事件处理 **/
    protected View.OnTouchListener touchListener;
    /**
     * Overrides View's method: the caller's listener is kept and the internal tListener is
     * installed in its place, or touch handling is removed when null is passed.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener)
    {
        this.touchListener = listener;
        if( listener == null )
            super.setOnTouchListener(null);
        else
            super.setOnTouchListener(this.tListener);
    }

    protected View.OnTouchListener tListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            int action = event.getAction();
            // ACTION_MASK strips the pointer index, so a second finger's down and up events are
            // handled like the first finger's.
            switch ( action & MotionEvent.ACTION_MASK )
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    status = ButtonStatus.ButtonTouched;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // Up and cancel both return the button to normal before the caller's listener sees
                // the event.
                case MotionEvent.ACTION_CANCEL:
                    status = ButtonStatus.ButtonNormal;
                    invalidate();
                    break;
            }
            // The wrapped listener gets every event after the status update, and its return value
            // decides whether the gesture is consumed.
            result = touchListener.onTouch(v, event);
            return result;
        }};

    /**
     * 设置文本位置
     */
    private void setTextLocation() throws IllegalArgumentException
    {
        if( this.text == null )
            return;
        float textLen = bgTextPaint.measureText(this.text);
        // viewHeight / 2 is integer division before the float conversion, e.g. 61 gives 30.0.
        float halfHeight = viewHeight / 2;
        float fontHeight = fm.descent - fm.ascent;
        /** 垂直居中时的基线Y位置*/
        float baselineVCY = halfHeight - fm.descent + fontHeight/2;
        // Only exact flag pairs match; any other mask leaves textCenterX and textBaselineY at
        // their previous values.
        switch (textAlign)
        {
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:
                this.textCenterX = textLen / 2;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:
                // With the paint CENTER aligned, width minus half the text length puts the text's
                // right edge at viewWidth.
                this.textCenterX = this.viewWidth - textLen/2;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL:
                this.textCenterX = viewWidth / 2.0f;
                this.textBaselineY = baselineVCY;
                break;
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_CENTER_HORIZONTAL:
                this.textCenterX = viewWidth / 2;
                // Uses the font's bottom metric so descenders stay inside the view; the TOP cases
                // use -ascent so the ascent line sits at y 0.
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
