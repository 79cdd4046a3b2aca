/*
 * Abstract touch layer for a virtual mouse. A subclass supplies a layout and maps child view ids
 * to control codes, and touches on those views go to a MovingMouseController as cursor moves or
 * button events. Construction inflates the layout, fills the id-to-code map, and makes this view
 * the touch listener for itself and for each mapped child. The child coded -10 is the exception:
 * it is handed to the controller as the cursor view instead. Size changes pass the new width and
 * height to the controller, and the movingMouseMode styled attribute picks the controller's
 * starting mouse mode.
 */
package com.veltetro.movingrtc.Default.mouse.handle

import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.veltetro.movingrtc.Default.xbox.handle.MovingHelper
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.utils.LogUtil

import java.util.HashMap

abstract class MovingAbstractCursorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context!!, attrs, defStyleAttr), IMovingControllerView<Byte>,
    View.OnTouchListener {
    private val TAG = MovingAbstractCursorView::class.java.name

    var mViewId2CodeMap: HashMap<Int, Byte> = HashMap()
    private val movingMouseController: MovingMouseController? = MovingMouseController()
    /**
     * Assigned only from the styled attribute in init; setMouseMode does not update this field.
     */
    private var mouseMode: MovingMouseController.MouseMode = MovingMouseController.MouseMode.TOUCH
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Passed as it is, including null, to the controller for every cursor-move touch.
     */
    var curseRangeRect: RectF? = null
    private var onVirtuallyMouseListener: OnVirtuallyMouseListener? = null

    /**
     * The controller needs the view size before it can map cursor moves.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        LogUtil.e(TAG, "w =$w h = $h")
        screenWidth = w
        screenHeight = h
        movingMouseController?.setWidthAndHeight(w, h)
    }

    fun setMouseMode(mouseMode: MovingMouseController.MouseMode) {
        movingMouseController?.setMouseMode(mouseMode)
    }

    /**
     * Codes 99 and -10 move the cursor. Codes 1, 2, 4, -1, -11 and -12 go to the button handler
     * together with the down/up result from MovingHelper. Any other code, or a view id missing
     * from the map, is ignored.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val fingerCount: Int = event.pointerCount
        val viewId = v.id
        // Null when the touched view's id was never put in the map.
        val controlCode: Byte? = mViewId2CodeMap.get(viewId)

        val actionType = MovingHelper.isDownAction4GameSdk(event)
        //触摸屏幕移动鼠标
        if (controlCode != null && controlCode.toInt() == 99
            || controlCode != null && controlCode.toInt() == -10
        ) {
            //处理游戏鼠标移动事件
            movingMouseController!!.handleCursorMoveEvent(
                event, curseRangeRect
            )
        } else if (controlCode != null && controlCode.toInt() == 1 //处理游戏鼠标左右中间建单击事件
            || controlCode != null && controlCode.toInt() == -11
            || controlCode != null && controlCode.toInt() == -1
            || controlCode != null && controlCode.toInt() == -12
            || controlCode != null && controlCode.toInt() == 1
            || controlCode != null && controlCode.toInt() == 2
            || controlCode != null && controlCode.toInt() == 4
        ) {
            movingMouseController!!.handelCursorButtonEvent(
                controlCode, actionType, event
            )
        }
        // True in every case, so each touch stream that reaches this listener is consumed and is
        // not passed on.
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }


    interface OnVirtuallyMouseListener {
        fun onHandelMobile(event: MotionEvent)
        fun onHandelKeyClick(event: MotionEvent) //点击了鼠标左键
        fun onHandelSlide(event: MotionEvent) //鼠标滚轮移动事件
    }

    /**
     * Stored here and also forwarded, so the controller can report moves, clicks and slides to the
     * same listener.
     */
    fun setOnVirtuallyMouseListener(onVirtuallyMouseListener: OnVirtuallyMouseListener?) {
        this.onVirtuallyMouseListener = onVirtuallyMouseListener
        movingMouseController?.setOnVirtuallyMouseListener(onVirtuallyMouseListener)
    }

    //初始化
    init {
        // This block comes after the property declarations, so the map and the controller already
        // exist here. getLayoutResId and initViewsAndSetId2ControllerCode are called during this
        // constructor, before any property of the subclass is initialized.
        mViewId2CodeMap.clear()
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
        initViewsAndSetId2ControllerCode(mViewId2CodeMap)
        setOnTouchListener(this)

        // 轮询各id，并设置touch监听;
        for (varId in mViewId2CodeMap.keys) {
            if (varId == null) {
                continue
            }
            // Ids that the inflated layout does not contain are skipped.
            val view = findViewById<View>(varId) ?: continue

            val byteCode = mViewId2CodeMap.get(varId) ?: continue


            //判断是否是游戏页面鼠标
            if(byteCode.toInt() == -10)
            {
                //如果是鼠标则设置游戏鼠标
                movingMouseController!!.setMovingGameCursor(view)
                // The cursor view gets no touch listener.
                continue
            }

            view.setOnTouchListener(this)
        }

        if (attrs != null) {
            val typedArray: TypedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.MovingVirtuallyMouseView
            )
            //获取设置的各个值
            val mouseModeIndex = typedArray.getInt(R.styleable.MovingVirtuallyMouseView_movingMouseMode, 0)
            // With no attribute set, index 0 picks the first mode; an index past the last mode
            // throws.
            mouseMode = MovingMouseController.MouseMode.values()[mouseModeIndex]
            setMouseMode(mouseMode)
        }
    }

}
