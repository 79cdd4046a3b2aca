/*
 * Builds a row or column of tabs on LinearLayout and keeps their selection in step with an
 * optional ViewPager. newTab clears the layout, then takes one TabView per data item from a pool
 * or builds a new one, adds it with spacing, and hands it to a caller block for binding. Each
 * TabView holds an inflated tabLayout view with an indicator image under it. Tab clicks and pager
 * page changes both reach selectTab, which shows one indicator, sets isSelected, moves the pager
 * and notifies the listener.
 */
package com.engine.game.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.util.Pools
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R

/**
 * 继承LinearLayout的自定义Tab布局
 */
class SuperTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = "SuperTabLayout"

    /**
     * 当前选中Tab的索引
     */
    private var mSelectedIndex = -1

    fun getSelectedIndex(): Int {
        return mSelectedIndex
    }

    /**
     * TabView复用池
     */
    private val tabViewPool: Pools.Pool<TabView> = Pools.SimplePool(12)

    private var mViewPager: ViewPager? = null

    private var tabLayoutRes: Int = 0
    private var tabSpacing: Int = 0

    private var indicatorRes: Drawable? = null
    private var indicatorWidth: Int = 0
    private var indicatorHeight: Int = 0
    private var indicatorMarginTop: Int = 0

    /**
     * Each attribute is read once here. Missing dimensions default to 0, so an unset indicator
     * size yields a 0×0 image.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SuperTabLayout)
        tabLayoutRes = a.getResourceId(R.styleable.SuperTabLayout_tabLayout, 0)
        tabSpacing = a.getDimensionPixelSize(R.styleable.SuperTabLayout_tabSpacing, 0)
        indicatorRes = a.getDrawable(R.styleable.SuperTabLayout_indicatorRes)
        indicatorWidth = a.getDimensionPixelSize(R.styleable.SuperTabLayout_indicatorWidth, 0)
        indicatorHeight = a.getDimensionPixelSize(R.styleable.SuperTabLayout_indicatorHeight, 0)
        indicatorMarginTop =
            a.getDimensionPixelSize(R.styleable.SuperTabLayout_indicatorMarginTop, 0)
        a.recycle()
    }

    /**
     * The old listener is detached before the pager reference is replaced, or the previous pager
     * would keep driving this layout. On the first call the listener is null, so both let-blocks
     * skip and the if-branch creates and registers it. Later calls move that same listener to the
     * new pager. The pager's current item is not applied here.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        //先从ViewPager中移除已有的监听器
        mPageChangeListener?.let { mViewPager?.removeOnPageChangeListener(it) }
        mViewPager = viewPager
        //再将已有的监听器添加到ViewPager
        mViewPager?.let { mPageChangeListener?.let { listener -> mViewPager?.addOnPageChangeListener(listener) } }

        if (mPageChangeListener == null) {
            mPageChangeListener = TabLayoutOnPageChangeListener()
            mViewPager?.addOnPageChangeListener(mPageChangeListener!!)
        }
    }

    /**
     * Starts from an empty layout with no selection, then adds tabs in array order. For three
     * items the children are 0, 1 and 2, and only 1 and 2 get tabSpacing. Call selectTab
     * afterwards to mark a tab.
     */
    fun <T> newTab(array: Array<T>, block: (TabView, T, index: Int) -> Unit) {
        removeAllViews()
        array.forEachIndexed { index, t ->
            val tabView = createTabView()
            block.invoke(tabView, t, index)
        }
    }

    /**
     * Same as the Array overload, for an ArrayList.
     */
    fun <T> newTab(array: ArrayList<T>, block: (TabView, T, index: Int) -> Unit) {
        removeAllViews()
        array.forEachIndexed { index, t ->
            val tabView = createTabView()
            block.invoke(tabView, t, index)
        }
    }

    /**
     * The layout is inflated with this as parent only for its layout params and is not attached.
     * The tag stores childCount, the index the new tab is about to take, and is set only on
     * freshly inflated views.
     */
    private fun createCustomView(): View {
        val view =
            LayoutInflater.from(context).inflate(tabLayoutRes, this, false)
        view.setTag(R.id.superTabLayout_tab_index, childCount)
        return view
    }

    /**
     * Spacing is set again on every call because a pooled tab may last have been first. With
     * tabSpacing 8 in a horizontal layout, the third tab sees childCount 2 and gets marginStart 8,
     * while the first gets 0.
     */
    private fun createTabView(): TabView {
        val tabView = tabViewPool.acquire() ?: createCustomView().let {
            val view = TabView(context)
            view.addCustomView(view = it)
            view
        }
        (tabView.layoutParams as MarginLayoutParams).run {
            val spacing = if (this@SuperTabLayout.childCount > 0) tabSpacing else 0
            if (this@SuperTabLayout.orientation == VERTICAL) topMargin = spacing
            else marginStart = spacing
        }
        addView(tabView)
        return tabView
    }

    /**
     * The action must not add or remove children, because the count is read on each loop step.
     */
    inline fun forEach(action: (child: View, index: Int) -> Unit) {
        for (item in 0 until childCount) {
            action.invoke(getChildAt(item), item)
        }
    }

    /**
     * Out-of-range indexes are ignored, so an empty layout does nothing. mSelectedIndex is set
     * before the views and the pager are touched. When setCurrentItem changes the page, the
     * pager's onPageSelected re-enters selectTab with isClick false and takes the reselect branch.
     * In that case onTabReselected(index, false) fires before onTabSelected. Every child is cast
     * to TabView.
     */
    fun selectTab(index: Int, isClick: Boolean = false) {

        if (index < 0 || index >= childCount) return
        if (mSelectedIndex == index) {
            mListener?.onTabReselected(index, isClick)
            return
        }
        LogUtils.d("$TAG selectTab: $index  isClick:$isClick")
        mSelectedIndex = index

        forEach { child, itemIndex ->
            (child as TabView).indicatorView?.visibility =
                if (index == itemIndex) VISIBLE else INVISIBLE
            child.isSelected = index == itemIndex
        }
        mViewPager?.setCurrentItem(index, false)

        mListener?.onTabSelected(index, isClick)
    }

    /**
     * Every child goes to the pool before it is detached. The selection reset means the next
     * selectTab, even for index 0, counts as a new selection.
     */
    override fun removeAllViews() {
        for (item in 0 until childCount) {
            tabViewPool.release(getChildAt(item) as TabView)
        }
        mSelectedIndex = -1
        super.removeAllViews()
    }


    /**
     * 自定义tab视图
     */
    inner class TabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {

        /**
         * Stays null until addCustomView runs; selectTab toggles it between VISIBLE and INVISIBLE.
         */
        var indicatorView: View? = null
        var customView: View? = null
        /**
         * Taken from childCount only at construction, so a pooled tab keeps the value it had when
         * first built.
         */
        private var index = -1

        /**
         * The margin set here is overwritten by createTabView, which runs after construction and
         * also covers reused tabs.
         */
        init {
            orientation = VERTICAL
            setGravity(Gravity.CENTER_HORIZONTAL)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            isClickable = true
            isFocusable = true
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            index = this@SuperTabLayout.childCount
            if (index > 0)
                (layoutParams as MarginLayoutParams).run {
                    if (this@SuperTabLayout.orientation == VERTICAL) topMargin = tabSpacing
                    else marginStart = tabSpacing
                }
        }

        /**
         * Content goes first and the indicator below it, in vertical order. A second call would
         * add another indicator.
         */
        fun addCustomView(view: View) {
            customView = view
            addView(customView)
            addIndicatorView()
        }

        private fun addIndicatorView() {
            indicatorView = ImageView(context).also {
                it.layoutParams =
                    LayoutParams(indicatorWidth, indicatorHeight).also { p ->
                        p.topMargin = indicatorMarginTop
                    }
                it.setImageDrawable(indicatorRes)
                // INVISIBLE rather than GONE keeps the indicator's space, so a tab's height does
                // not change when it is selected.
                it.visibility = INVISIBLE
                addView(it)
            }
        }

        /**
         * super runs any click listener set on the tab. The index comes from the tab's current
         * position in the parent, and a detached tab yields -1, which selectTab ignores. Returning
         * true marks the click as handled.
         */
        override fun performClick(): Boolean {
            super.performClick()
            selectTab(this@SuperTabLayout.indexOfChild(this), true)
            return true
        }
    }


    /**
     * Created on the first setupWithViewPager call and reused for later pagers.
     */
    private var mPageChangeListener: TabLayoutOnPageChangeListener? = null

    /**
     * A [ViewPager.OnPageChangeListener] class which contains the necessary calls back to
     * the provided [SuperTabLayout] so that the tab position is kept in sync.
     */
    inner class TabLayoutOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        /**
         * Only page selection is forwarded, always with isClick false; scroll events are ignored.
         */
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    /**
     * 设置选中监听
     * @param listener OnTabSelectedListener
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        // Only one listener is kept; each call replaces the previous one.
        mListener = listener
    }

    private var mListener: OnTabSelectedListener? = null

    interface OnTabSelectedListener {
        /**
         * Called when a tab enters the selected state.
         *
         * @param index 新选中的tab的索引
         * @param isClick 是否点击切换selectTab(其他地方调用也会生效，如setupWithViewPager)
         *
         */
        fun onTabSelected(index: Int, isClick: Boolean)

        /**
         * Called when an already selected tab is selected again.
         *
         * @param index 当前选中的的tab的索引
         * @param isClick 是否点击切换selectTab
         */
        fun onTabReselected(index: Int, isClick: Boolean) {}
    }

    companion object


}
