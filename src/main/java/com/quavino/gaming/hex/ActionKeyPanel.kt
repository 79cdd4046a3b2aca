/*
 * A vertical panel, placed above a floating joystick, that holds one action key in a square
 * container with an animated up-arrow below it. `create` fills in the joystick and both configs,
 * builds the key view, adds the panel to the root and then positions it from the joystick's layout
 * params. Touches on the panel go to an `EditTouchHandler`, whose down callback forwards the
 * coordinates to the joystick. Coordinates passed to `updateHover` expand or collapse the key.
 * Expanding sends a key down for `actionItem` through the key manager, and collapsing sends the
 * matching key up.
 */
package com.quavino.gaming.hex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.tymoving.rtc.R
import kotlin.math.roundToInt

/**
 * 动作键面板。
 */
@SuppressLint("ClickableViewAccessibility")
class ActionKeyPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), HalfScreenControl.KeyBinder, View.OnTouchListener {

    companion object {
        @JvmStatic
        fun create(
            root: FrameLayout, keyBallView: FloatJoystickView,
            data: KeyConfig, actionData: KeyConfig,
        ): ActionKeyPanel {
            // The order here matters: the lateinit fields must be set before `createActionKeyView`
            // reads `actionItem`. `layoutKeyBall` comes after `addView` because it casts the
            // panel's params to `FrameLayout.LayoutParams`, which the panel only has once it is in
            // `root`.
            return ActionKeyPanel(root.context).also {
                it.keyBallView = keyBallView
                it.item = data
                it.actionItem = actionData
                it.createActionKeyView()

                val rootLayoutParams =
                    FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                root.addView(it, rootLayoutParams)
                it.layoutKeyBall()
            }
        }
    }

    private val runtime = RuntimeFactory.getRuntime(context)

    private lateinit var item: KeyConfig

    /** 展开后动作按钮配置 */
    private lateinit var actionItem: KeyConfig

    private var visible: Boolean = false
    /**
     * This is extra slack around the container that `isInside` still counts as a hit.
     */
    private var margin: Int = 5.dpToPxRounded(context)
    private var touchHandler: EditTouchHandler? = null

    private lateinit var keyBallView: FloatJoystickView
    private lateinit var actionKeyView: KeyView

    private var size: Int = ScreenInfo2.scaleByHeight(40)
    /**
     * This is the height of the arrow row. `getLayoutHeight` adds it and `layoutKeyBall` subtracts
     * it.
     */
    private val bottomOffset: Int = 55.dpToPxRounded(context)

    private val container = FrameLayout(context)

    private var arrowAnim: AnimationDrawable? = null
    private var arrowAnimStarted = false
    /**
     * `arrowAnim` is set only when the drawable really is an `AnimationDrawable`. Otherwise it
     * stays null, and `setArrowAnimStarted` just tracks the flag.
     */
    private val arrowView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.ncg_gaming_anim_arrow_up)
        arrowAnim = drawable as? AnimationDrawable
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        val padding = 13.3f.dpToPxRounded(context)
        setPadding(paddingLeft, padding, paddingRight, padding)
    }

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL

        // The container is added first and the arrow second, so in this vertical layout the arrow
        // sits under the key.
        addView(container, LayoutParams(size, size))

        addView(arrowView, LayoutParams(13.3f.dpToPxRounded(context), bottomOffset))
        setOnTouchListener(this)
    }

    override fun onReset() {
    }

    override fun setSelected(selected: Boolean) {
        keyBallView.isSelected = selected
    }

    override fun setEdit(edit: Boolean) {
        keyBallView.setEdit(edit)
    }

    /**
     * This sets the `visible` flag that gates `onTouch` and the arrow animation. The arrow is
     * hidden while the panel is shown this way.
     */
    fun applyVisibility(show: Boolean) {
        visible = show
        visibility = if (visible) View.VISIBLE else View.GONE
        arrowView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun setScale(scale: Int) {
        keyBallView.setScale(scale)
    }

    /**
     * The container is resized to the base size times the key's scale, so a size of 100 at
     * `scaleX` 1.5 gives a width of 150. It then repositions the panel, since `layoutKeyBall`
     * reads that width.
     */
    fun applyScale(scale: Int) {
        KeyMapper.applyScale(actionKeyView, scale, false)
        container.layoutParams = (container.layoutParams as ViewGroup.LayoutParams).also {
            it.width = (size * actionKeyView.scaleX).roundToInt()
            it.height = (size * actionKeyView.scaleY).roundToInt()
        }
        layoutKeyBall()
    }

    /**
     * This recomputes the base size and puts the pivot at the key's centre, so scaling grows
     * evenly around it. It resets the key's params before `applyScale` resizes the container.
     */
    fun resetScale(scale: Int) {
        size = ScreenInfo2.scaleByHeight(40)
        actionKeyView.pivotX = size.toFloat().div(2)
        actionKeyView.pivotY = size.toFloat().div(2)
        actionKeyView.layoutParams = (actionKeyView.layoutParams as FrameLayout.LayoutParams).also {
            it.width = size
            it.height = size
            it.topMargin = 0
            it.leftMargin = 0
            it.gravity = Gravity.CENTER
        }

        applyScale(scale)
    }

    override fun get(): KeyConfig {
        return item
    }

    fun setItem(item: KeyConfig) {
        this.item = item
    }

    override fun bind(
        data: KeyConfig,
        editMode: Boolean,
        listener: HalfScreenControl.KeyClickListener,
    ): ActionKeyPanel {
        // Down events return whatever `keyBallView.notifyTouch` reports, and up events are
        // ignored. The key view's own listener is removed and it is made non-clickable, so its
        // touches reach the panel's `onTouch`.
        item = data
        touchHandler = EditTouchHandler(
            data, listener,
            object : EditTouchHandler.TouchCallback {
                override fun onTouchDown(v: View, x: Float, y: Float): Boolean {
                    return keyBallView.notifyTouch(x, y)
                }

                override fun onTouchUp(v: View, x: Float, y: Float) {
                }
            }
        )
        // 动作点状按键本体不单独接收触摸事件，统一由外层面板处理
        actionKeyView.bind(actionItem, editMode, listener)
        actionKeyView.setOnTouchListener(null)
        actionKeyView.isClickable = false
        return this
    }

    private fun createActionKeyView() {
        actionKeyView = KeyView.create(container, actionItem).also {
            it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).also { p ->
                p.topMargin = 0
                p.leftMargin = 0
                p.gravity = Gravity.CENTER
            }
            it.setOnTouchListener(null)
        }
    }

    fun setViewSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    /**
     * The early return means repeated hover updates send only one key down or key up per change of
     * state. While expanded, a click on the container runs `clickListener`.
     */
    fun setExpanded(hover: Boolean) {
        if (isExpanded == hover) return
        isExpanded = hover
        updateArrowAnim()

        if (isExpanded) {
            actionKeyView.setBackgroundResource(R.drawable.ncg_gaming_icon_key_normalkey_selected_max)
            actionKeyView.setPrimaryTextColor(0xFF32FFA0.toInt())
            actionKeyView.setSecondaryTextColor(0x8032FFA0.toInt())
            container.setOnClickFastListener(clickListener)
            ScreenInfo2.getKeyManager().onKeyDown(actionItem, runtime)
        } else {
            actionKeyView.setBackgroundResource(R.drawable.ncg_gaming_icon_normalkey_bg)
            actionKeyView.setPrimaryTextColor(0xFFFFFFFF.toInt())
            actionKeyView.setSecondaryTextColor(0x80E7E7E7.toInt())
            container.setOnClickListener(null)
            container.setClickable(false)
            ScreenInfo2.getKeyManager().onKeyUp(actionItem, runtime)
        }
    }

    /**
     * A click collapses the key, which sends the key up, and then resets the joystick.
     */
    private val clickListener = { v: View ->
        setExpanded(false)
        keyBallView.resetJoystick()
    }

    var isExpanded: Boolean = false
        private set

    /**
     * This is the container height plus the arrow row. If the container params are not
     * `LinearLayout` params, `orZero` makes it count as 0.
     */
    fun getLayoutHeight(): Int {
        return (
            (container.layoutParams as? LayoutParams)?.height
        ).orZero() + bottomOffset
    }

    /**
     * This does nothing until the joystick has `FrameLayout` params. The vertical offset also uses
     * the container width `w`. Example: joystick `topMargin` 500, `bottomOffset` 150, `w` 120,
     * height 200, `scaleY` 1.2 gives 500−150−120−20 = 210. The last term is half the extra height
     * the scaled joystick gains above its top edge. The left margin centres the panel over the
     * joystick.
     */
    fun layoutKeyBall() {
        val keyBall = keyBallView.layoutParams as? FrameLayout.LayoutParams ?: return
        (container.layoutParams as? LayoutParams)?.width?.let { w ->
            layoutParams = (layoutParams as FrameLayout.LayoutParams).also {
                it.topMargin =
                    (keyBall.topMargin - bottomOffset - w
                            - keyBall.height * (keyBallView.scaleY - 1) / 2).toInt()
                it.leftMargin = keyBall.leftMargin + (keyBall.width - w) / 2
            }
        }
    }

    /**
     * The coordinates are relative to the container. With `margin` 10 and width 120, x from −10 to
     * 130 counts as inside.
     */
    private fun isInside(x: Float, y: Float): Boolean {
        return x >= -margin && x <= container.width + margin &&
                y >= -margin && y <= container.height + margin
    }

    /**
     * This returns the hit result and expands or collapses the key to match it.
     */
    fun updateHover(x: Float, y: Float): Boolean {
        return isInside(x, y).also {
            setExpanded(it)
        }
    }

    private fun updateArrowAnim() {
        setArrowAnimStarted(
            (getVisibility() == VISIBLE) && !isExpanded && !visible
        )
    }

    /**
     * The panel is repositioned only on a change to `VISIBLE`, so that it follows a joystick that
     * moved while the panel was hidden.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE && this.visibility != visibility) {
            layoutKeyBall()
        }
        super.setVisibility(visibility)
    }

    /**
     * Unlike `applyVisibility`, this leaves the `visible` field unchanged. It refreshes the arrow
     * animation after the visibility changes.
     */
    fun setVisible(visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        setVisibility(visibility)
        updateArrowAnim()
    }

    /**
     * The guard stops a running animation from being restarted. Stopping it also rewinds to the
     * first frame, so the arrow rests in its starting pose.
     */
    private fun setArrowAnimStarted(started: Boolean) {
        if (arrowAnimStarted == started) {
            return
        }

        arrowAnimStarted = started
        arrowAnim?.let { anim ->
            if (started) {
                anim.start()
            } else {
                anim.stop()
                anim.selectDrawable(0)
            }
        }
    }

    /**
     * When `visible` is false, or `bind` has not run yet, the event is left unconsumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (visible) touchHandler?.onTouch(v, event) ?: false else false
    }
}
