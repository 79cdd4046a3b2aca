/*
 * A leanback vertical grid whose rows may hold horizontal grids. It adjusts itself in four ways.
 * It throttles held-down key repeats. It re-aligns the selected row so that the focused item of a
 * multi-row horizontal list sits at the alignment point. It sends D-pad up and left focus out of
 * the grid to other views on the screen. It intercepts touch only when the drag runs along an axis
 * its layout manager scrolls. The constructor runs init. The layout manager kept by
 * createLayoutManager is what the key listener asks for row view types, and the touch origin
 * recorded on DOWN is read again on MOVE.
 */
package com.engine.game.car.home.weiget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.car.R
import com.engine.game.car.home.GameConst

class CustomVerticalGridView : VerticalGridView {
    /**
     * Rounded coordinates of the tracked pointer at gesture start; ACTION_MOVE subtracts them to
     * get dx and dy.
     */
    private var mInitialTouchX = 0

    private var mInitialTouchY = 0

    /**
     * Id of the pointer whose movement decides interception; a new POINTER_DOWN takes it over.
     */
    private var mScrollPointerId = 0

    /**
     * Minimum movement in pixels along the dominant axis before a drag is intercepted; init sets
     * it and setScrollingTouchSlop updates it.
     */
    private var mTouchSlop = 0
    /**
     * Wall-clock time of the last repeated key event let through; starting at 0 lets the first
     * throttled repeat pass.
     */
    private var mOldTime: Long = 0

    /**
     * Minimum gap in milliseconds between repeated key events passed on, changeable through
     * setKeyScrollTime.
     */
    private var mTimeStamp = 50L

    /**
     * Assigned only in createLayoutManager, so it stays null until the superclass asks for a
     * manager; readers use a safe call.
     */
    private var mManager:GridLayoutManager? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    override fun createLayoutManager(): GridLayoutManager {
        mManager = CustomGridLayoutManager(this)
        return mManager!!
    }

    private fun init() {
        //这里是控制 VerticalGridView 的 ViewCache 数量，便于快速滑动等情况下，防止item attach和detach频率太高而使ViewCache失效而进行createViewHolder，需要考虑多快最多滑到第几个。
        itemViewCacheSize = 20
        //用于VerticalGridView嵌套HorizontalGridView时，在onInterceptTouchEvent中判断滑动方向
        val vc = ViewConfiguration.get(context)
        mTouchSlop = vc.scaledTouchSlop

        setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subPosition)
                // Alignment is only recomputed when focus lies inside the newly selected row;
                // otherwise the current percent stays.
                if (child == null) return
                if (!child.itemView.hasFocus()) return
                val unit = child.itemView
                if (unit is GameTitleListView) {
                    val unitGroup = unit.findViewById<FrameLayout>(R.id.rv_group)!!
                    val rvGameTitle = unitGroup.findViewById<HorizontalGridView>(R.id.game_rv_id)!!
                    if (rvGameTitle is CustomHorizontalGridView) {
                        // Single-row lists set nothing here, so they keep whatever percent was
                        // last applied.
                        if (rvGameTitle.mNumRows > 1) {
                            val focusedChild = rvGameTitle.focusedChild
                            focusedChild?.let {
                                val offset = unit.height / 2 - (unitGroup.top + rvGameTitle.top
                                        + focusedChild.top + focusedChild.height / 2)
                                // Center of the focused item, measured from the row's top, as a
                                // percent of row height; dividing by a Float avoids integer
                                // division. Example: group top 0, list top 40, item top 200, item
                                // height 100 gives center 290, and a row height of 400 gives 72.5.
                                val offsetPercent =
                                    ((unitGroup.top + rvGameTitle.top + focusedChild.top + focusedChild.height / 2) / 1.toFloat() / unit.height * 100)
                                setItemAlignmentOffsetPercent(offsetPercent)
                                LogUtils.d("$TAG offset:$offset,offsetPercent:$itemAlignmentOffsetPercent")
                            }
                        }
                    }

                } else {
                    // Rows of any other type are aligned at their middle.
                    setItemAlignmentOffsetPercent(50F)
                }
            }
        })

        // Header row types where D-pad up from the play button leaves the grid for the recharge
        // list.
        val layoutTypeList= listOf(GameConst.VIEW_TYPE_HEADER_HOME, GameConst.VIEW_TYPE_HEADER_CLOUD_GAME, GameConst.VIEW_TYPE_HEADER_MINI_GAME)
        this.setOnKeyInterceptListener { event ->
            try {
                // Only key-down is handled; key-up and other actions fall through to false, so the
                // grid processes them normally.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val focusedChild = focusedChild ?: return@setOnKeyInterceptListener false

                    // If the manager cannot resolve the type, the null result matches no header
                    // type and the header branch is skipped.
                    val itemType = try {
                        this.mManager?.getItemViewType(focusedChild)
                    }catch (e:Throwable){
                        null
                    }

                    if (itemType in layoutTypeList) {
                        val tvPlayGame: View? = focusedChild.findViewById(R.id.tvPlayGame)
                        if (tvPlayGame != null && tvPlayGame.hasFocus()) {
                            // When the context is not an Activity, the lookup chain yields null
                            // and an up press returns false below.
                            val activity: Activity? = context as? Activity
                            val window: Window? = activity?.window
                            val decorView: View? = window?.decorView
                            // 查找 id 为 content 的 View
                            val contentView: View? = decorView?.findViewById(android.R.id.content)

                            // Only up is redirected here; other keys continue to the
                            // left-navigation check.
                            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                val rvRechargeCenter: View =
                                    contentView?.findViewById(R.id.rvRechargeCenter)
                                        ?: return@setOnKeyInterceptListener false
                                rvRechargeCenter.requestFocus(View.FOCUS_UP)
                                return@setOnKeyInterceptListener true
                            }
                        }
                    }
                    // Nearest horizontal grid inside the focused row, found by findListView.
                    val find: View? = findListView(focusedChild)
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        //是第一个
                        val isLeft: Boolean =
                            if (find is HorizontalGridView) find.selectedPosition == 0 else false
                        //多行
                        val isRow = if (find is CustomHorizontalGridView) {
                            // Leanback places positions 0 to mNumRows-1 in the first column, so
                            // with 2 rows, positions 0 and 1 count as the left edge.
                            val mNumRows = find.mNumRows
                            val selectedPosition =
                                if (find is HorizontalGridView) find.selectedPosition else -1
                            selectedPosition in 0..<mNumRows
                        } else false
                        if (isLeft || isRow) {
                            // A missing navigation bar leaves the key unconsumed so normal focus
                            // search runs.
                            val navLeft =
                                this@CustomVerticalGridView.rootView?.findViewById<View?>(R.id.leftNavigationBar)
                                    ?: return@setOnKeyInterceptListener false
                            navLeft.requestFocus(FOCUS_LEFT)
                            return@setOnKeyInterceptListener true
                        }
                    }
                }
            }catch (e:Throwable){
                // Any exception is logged and the key is treated as not handled.
                LogUtils.e("$TAG OnKeyInterceptListener error = $e")
            }
            return@setOnKeyInterceptListener false
        }
    }

    /**
     * Depth-first, pre-order search that returns the view itself if it is a HorizontalGridView,
     * the first match among its descendants otherwise, or null.
     */
    fun findListView(view: View): View? {
        if (view is HorizontalGridView) return view
        (view as? ViewGroup)?.let { v ->
            for (i in 0 until v.childCount) {
                val childView: View = v.getChildAt(i)
                val result: View? = findListView(childView)

                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * 设置长按[KeyEvent.ACTION_DOWN]时有效间隔时间
     *
     * @param timeStamp 间隔时间
     */
    fun setKeyScrollTime(timeStamp: Long) {
        mTimeStamp = timeStamp
    }

    /**
     * 处理按键过快的逻辑
     *
     * @param event 按键事件
     * @return 是否拦截
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The first press and first repeat (counts 0 and 1) always pass. Later repeats pass only
        // when more than mTimeStamp ms have elapsed since the last one that passed. Example: with
        // 50 ms and repeats every 30 ms, those at 0 and 60 ms pass and the one at 30 ms is
        // consumed without moving focus.
        if (event.repeatCount >= 2 && event.action == KeyEvent.ACTION_DOWN) {
            val nowTime = System.currentTimeMillis()
            return if ((nowTime - mOldTime) > mTimeStamp) {
                mOldTime = nowTime
                super.dispatchKeyEvent(event)
            } else {
                //丢弃本次按键
                true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Keeps mTouchSlop in line with the slop mode given to the superclass; other constants leave
     * it unchanged.
     */
    override fun setScrollingTouchSlop(slopConstant: Int) {
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> mTouchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> mTouchSlop = vc.scaledPagingTouchSlop
        }
        super.setScrollingTouchSlop(slopConstant)
    }

    /**
     * 处理滑动冲突的问题
     *
     * @param e 触碰事件
     * @return 是否拦截
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // These are nullable; without a layout manager neither axis compares equal to true, so no
        // move is intercepted before dragging.
        val canScrollHorizontally = layoutManager?.canScrollHorizontally()
        val canScrollVertically = layoutManager?.canScrollVertically()
        val action = e.actionMasked
        val actionIndex = e.actionIndex
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mScrollPointerId = e.getPointerId(0)
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = (e.x + 0.5f).toInt()
                mInitialTouchY = (e.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }

            // The newest pointer becomes the tracked one and resets the origin, so dx and dy are
            // measured from where it landed.
            MotionEvent.ACTION_POINTER_DOWN -> {
                mScrollPointerId = e.getPointerId(actionIndex)
                mInitialTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                mInitialTouchY = (e.getY(actionIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(mScrollPointerId)
                // The tracked pointer is absent from this event, so the move is left to children.
                if (index < 0) {
                    return false
                }

                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                // Before dragging starts, a move is claimed only if it passes the slop on a
                // scrollable axis and dominates the other axis. With slop 16, dx 5 and dy 20
                // qualify vertically. dx 30 and dy 20 do not, so a nested horizontal grid gets the
                // move.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - mInitialTouchX
                    val dy = y - mInitialTouchY
                    var startScroll = false
                    if (canScrollHorizontally == true && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(dy)
                    ) {
                        startScroll = true
                    }

                    if (canScrollVertically == true && Math.abs(dy) > mTouchSlop
                        && Math.abs(dy) > Math.abs(dx)
                    ) {
                        startScroll = true
                    }

                    // The superclass is consulted only when the axis test passes; otherwise false
                    // is returned at once.
                    return startScroll && super.onInterceptTouchEvent(e)
                }

                return super.onInterceptTouchEvent(e)
            }


            else -> return super.onInterceptTouchEvent(e)
        }
    }


    companion object {
        const val TAG = "CustomVerticalGridView"
    }
}
