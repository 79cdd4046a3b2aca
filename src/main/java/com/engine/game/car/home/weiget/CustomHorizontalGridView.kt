/*
 * A horizontal leanback row that, when one of its items gets focus, moves the alignment line of
 * the enclosing VerticalGridView to that item's height. It finds the surrounding GameTitleListView
 * and measures where the item's vertical centre falls within it. That position becomes a
 * percentage, which is set as the outer grid's item alignment offset so the outer list lines up on
 * the focused item. Row count and row height are mirrored into read-only fields as they are set.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.car.R

class CustomHorizontalGridView : HorizontalGridView {

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * Kept in step only through the setNumRows and setRowHeight overrides below, so other code can
     * read back the values last set.
     */
    var mNumRows = 1
        private set
    var mRowHeight = 0
        private set

    override fun createLayoutManager(): GridLayoutManager {
        return HorizontalGridLayoutManager(this)
    }

    override fun setNumRows(numRows: Int) {
        mNumRows = numRows
        super.setNumRows(numRows)
    }

    override fun setRowHeight(rowHeight: Int) {
        mRowHeight = rowHeight
        super.setRowHeight(rowHeight)
    }

    private fun init() {
        setItemViewCacheSize(10)
        setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int,
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                if (child == null) return
                val itemView = child.itemView
                // Selections that happen without focus, such as programmatic moves, leave the
                // outer list's alignment unchanged.
                if (itemView.hasFocus().not()) return
                //获取titlelist
                var tempParent = itemView.parent
                // Climbs ancestors until a GameTitleListView is found or the root is passed, so
                // nesting depth does not matter.
                while (tempParent != null && tempParent !is GameTitleListView) {
                    tempParent = tempParent.parent
                }
                val gameTitleListView = tempParent as? GameTitleListView
                //获取titlelist下的顶部group
                val rvGroup = gameTitleListView?.findViewById<FrameLayout>(R.id.rv_group)

                //计算当前的view的相对title view的Y值,要加上当前列表距离title的高度,rvGroup的top
                val itemCenterY =
                    (rvGroup?.top ?: 0) + itemView.top + this@CustomHorizontalGridView.top + itemView.height / 2
                //获取verticallist
                val verticalGridView = getVerticalGridView()
                // Without a GameTitleListView ancestor there is no height to scale against, so
                // nothing is changed.
                if (gameTitleListView == null) return

                //计算比例值,方便setItemAlignmentOffsetPercent使用
                val offsetPercent = itemCenterY / 1.0f / gameTitleListView.height * 100
                // Skipping an unchanged value avoids re-setting the outer grid's alignment and
                // logging on every repeated selection.
                if (verticalGridView?.itemAlignmentOffsetPercent == offsetPercent) return
                verticalGridView?.itemAlignmentOffsetPercent = offsetPercent
                LogUtils.d("$TAG offsetPercent:$offsetPercent")
            }
        })
    }

    //获取外层的verticallist
    private val verticalGridViewLazy = lazy {
        // Resolved on first use and cached. Whatever is found then, including null, is kept for
        // the life of this view.
        var tempParent: ViewParent? = parent
        while (tempParent != null && tempParent !is VerticalGridView)
            tempParent = tempParent.parent
        tempParent as VerticalGridView?
    }

    private fun getVerticalGridView() = verticalGridViewLazy.value

    companion object {
        val TAG = CustomHorizontalGridView::class.java.simpleName
    }
}
