/*
 * Provides a round toggle button that sits on a FrameLayout of key views, flips a shared
 * shown/hidden state for all keys, and broadcasts that state. create sizes and positions a new
 * button from a KeyConfig, and bind stores the config and listener and selects edit mode or play
 * mode. updateLayout later reapplies size, position and scale from the same config. In play mode a
 * click runs toggleAllKeys, which swaps the icon on matching sibling toggles and then posts an
 * AllKeysStateEvent on the global scope. The shown flag lives in the companion object, so all
 * instances share it. Each instance registers with the global scope when it is constructed and
 * unregisters when it is detached.
 */
package com.quavino.gaming.hex

import com.quavino.gaming.hex.HalfScreenControl.KeyClickListener
import com.quavino.gaming.hex.HalfScreenControl.KeyBinder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.tymoving.rtc.R

class AllKeysToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    View.OnTouchListener,
    View.OnClickListener, KeyBinder {

    /**
     * Carries no data: when showAllKey receives it, the state is forced to shown, and a state that
     * is already shown is left alone.
     */
    class ShowAllKeyEvent {}

    companion object {

        /**
         * Shared by every instance, so a toggle on one button changes what the next toggle on any
         * other button does; each bind overwrites it from that button's visibility.
         */
        private var allKeysShown = false

        fun create(root: FrameLayout, data: KeyConfig): AllKeysToggleButton {
            // Both sides use the same scaled size, and the margins come from the config's x and y
            // together with that size, so updateLayout can recompute identical values later.
            val size = ScreenInfo2.scaleByHeight(40)
            val key = AllKeysToggleButton(root.context)
            val params = FrameLayout.LayoutParams(size, size)
            params.topMargin = ScreenInfo2.toPixelY(data.y, size)
            params.leftMargin = ScreenInfo2.toPixelX(data.x, size)
            root.addView(key, params)
            // A centred pivot makes any view scaling grow and shrink about the middle of the
            // button rather than its top-left corner.
            key.pivotX = size / 2f
            key.pivotY = size / 2f
            return key
        }
    }

    private var data: KeyConfig? = null
    private lateinit var icon: ImageView
    private var listener: KeyClickListener? = null
    private var touchHandler: EditTouchHandler? = null

    /**
     * Posted with true after showAllKeys and with false after hideAllKeys, always after the
     * sibling icons have been updated.
     */
    class AllKeysStateEvent(private val visible: Boolean) {
        fun isVisible(): Boolean {
            return visible
        }
    }

    /**
     * The click listener is not set here; until bind calls setEdit, a click does nothing.
     */
    init {
        icon = ImageView(context)
        val size = ScreenInfo2.scaleByHeight(24.6f)
        val params = LayoutParams(size, size)
        icon.setImageResource(R.drawable.ncg_gaming_icon_all_keys_show)
        addView(icon, params)
        setBackgroundResource(R.drawable.ncg_gaming_bg_all_keys_show_or_hide)
        setOnTouchListener(this)
        MainThreadScopes.globalScope.register(this)
        gravity = Gravity.CENTER
    }

    private var editMode = false
    private fun hideAllKeys() {
        val parent = parent as? ViewGroup
        parent?.let {
            for (index in 0 until it.childCount) {
                val child = it.getChildAt(index)
                // The type check reads each sibling's bound config, and only siblings that are
                // also AllKeysToggleButton get their icon changed; other matching binders are
                // skipped in this loop.
                if (child is KeyBinder && child.get()!!.oneOfType(8)) {
                    (child as? AllKeysToggleButton)?.icon?.setImageResource(R.drawable.ncg_gaming_icon_all_keys_hide)
                }
            }
        }
        MainThreadScopes.globalScope.post(AllKeysStateEvent(false))
    }

    private fun showAllKeys() {
        val parent = parent as? ViewGroup
        parent?.let {
            for (index in 0 until it.childCount) {
                val child = it.getChildAt(index)
                if (child is KeyBinder && child.get()!!.oneOfType(8)) {
                    (child as? AllKeysToggleButton)?.icon?.setImageResource(R.drawable.ncg_gaming_icon_all_keys_show)
                }
            }
        }
        MainThreadScopes.globalScope.post(AllKeysStateEvent(true))
    }

    /**
     * The shared flag is flipped before it is read, so a hidden state (false) becomes true and
     * leads to showAllKeys.
     */
    private fun toggleAllKeys() {
        allKeysShown = !allKeysShown
        if (allKeysShown) {
            showAllKeys()
        } else {
            hideAllKeys()
        }
    }

    override fun get(): KeyConfig? {
        return data
    }

    fun isAllKeyType(config: KeyConfig?): Boolean {
        return config?.oneOfType(8) ?: false
    }

    override fun bind(config: KeyConfig?, edit: Boolean, clickListener: KeyClickListener?): KeyBinder {
        // 以当前可见性作为全部按键的显示状态
        allKeysShown = this.visibility == View.VISIBLE
        this.data = config
        this.listener = clickListener
        // A new EditTouchHandler is built on every bind, so drags in edit mode always act on the
        // latest config and listener.
        this.touchHandler = EditTouchHandler(config, clickListener)
        isAllKeyType(config)
        // This must come after the listener is assigned, because setEdit builds its click wrapper
        // from listener.
        setEdit(edit)
        // A null config applies scale 0.
        setScale(config?.scale ?: 0)
        return this
    }

    override fun onClick(v: View?) {
        toggleAllKeys()
    }

    override fun onDetachedFromWindow() {
        MainThreadScopes.globalScope.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Returning false in play mode lets the view's normal touch handling run, which is what fires
     * the click listener.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return if (editMode) {
            this.touchHandler?.onTouch(v, event) ?: false
        } else false
    }

    /**
     * In edit mode a click is only forwarded to the external listener, and a null listener removes
     * the click handler entirely; in play mode the view itself handles the click and toggles.
     */
    override fun setEdit(edit: Boolean) {
        editMode = edit
        if (edit) {
            // 编辑模式下，点击只对外抛出事件
            super.setOnClickListener(if (listener == null) null else object : OnClickListener {
                override fun onClick(view: View) {
                    listener?.onClick(view)
                }
            })
            // 编辑模式下，不执行按键点击逻辑
        } else {
            // 非编辑模式，只执行自身的点击逻辑
            super.setOnClickListener(this)
        }
    }

    /**
     * Does nothing until bind has stored a config and the view has FrameLayout params. Otherwise
     * it recomputes the same size, margins and pivot as create.
     */
    override fun updateLayout() {
        val params = layoutParams as? FrameLayout.LayoutParams
        val config = data
        if (config == null || params == null) {
            return
        }
        // 按键尺寸
        val size = ScreenInfo2.scaleByHeight(40)
        params.width = size
        params.height = size
        // 按键坐标
        params.topMargin = ScreenInfo2.toPixelY(config.y, size)
        params.leftMargin = ScreenInfo2.toPixelX(config.x, size)
        // 缩放中心点
        pivotX = size / 2f
        pivotY = size / 2f
        // Assigning layoutParams again is what makes the view pick up the changed width, height
        // and margins.
        layoutParams = params
        setScale(config.scale)
        // 图标尺寸
        val iconParams = icon.layoutParams as? LinearLayout.LayoutParams
        iconParams?.run {
            val sizeVal = ScreenInfo2.scaleByHeight(24.6f)
            iconParams.width = sizeVal
            iconParams.height = sizeVal
            icon.layoutParams = iconParams
        }
    }

    /**
     * The scale is written back into the config so that a later updateLayout reapplies the same
     * value.
     */
    override fun setScale(scale: Int) {
        KeyMapper.setScale(this, scale)
        data?.scale = scale
    }

    /**
     * Only ever shows: when the keys are hidden the flag becomes true and the icons and event
     * follow, and when they are already shown it returns at once.
     */
    @MethodLabel("show_all_key")
    fun showAllKey(event: ShowAllKeyEvent) {
        if (allKeysShown) {
            return
        }
        allKeysShown = !allKeysShown
        showAllKeys()
    }

}
