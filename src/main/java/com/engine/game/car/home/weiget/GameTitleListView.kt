/*
 * Shows a titled row of game tiles. applyViewStyle builds a leanback grid inside rvGroup and sizes
 * it from a ViewStyle, and bindData then fills in the title, the row count and the inner Adapter.
 * applyViewStyle has to run first: viewStyle is lateinit, and bindData, the Adapter and every
 * ViewHolder read it. In head-style rows, the Adapter keeps indexAndViewHolderMap of attached
 * holders by position, and index names the highlighted tile, so a focus change can turn the old
 * tile off and the new one on. Clicks and focus are passed out through onItemClick and
 * onItemSelected.
 */
package com.engine.game.car.home.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.engine.game.base.R
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.ItemGameBinding
import com.engine.game.car.databinding.ItemTitleListBinding
import com.engine.game.car.home.GameConst
import com.engine.game.car.home.bean.GameBean
import com.engine.game.car.home.bean.GameListBean
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.router.Router
import kotlin.math.ceil

/**
 * 游戏列表View
 */
class GameTitleListView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Set only by applyViewStyle; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewStyle: ViewStyle

    private val binding = ItemTitleListBinding.inflate(LayoutInflater.from(context), this, true)

    private val tvTitle: AppCompatTextView = binding.tvTitle

    private val tvMore: AppCompatTextView = binding.tvMore

    private val rvGroup: FrameLayout = binding.rvGroup

    //游戏类型
    private var gameType: Int = -1

    private var baseModuleId: String = ""

    private var title: String = ""

    private val adapter = Adapter()

    /**
     * Attached holders keyed by adapter position, filled only when viewStyle.isHead, so the holder
     * at index can be found and unhighlighted.
     */
    private val indexAndViewHolderMap = mutableMapOf<Int, ViewHolder>()

    /**
     * Reused only to measure font heights in calculateRowHeight.
     */
    private val paint = Paint()

    /**
     * Adapter position of the highlighted tile in head mode; reset to 0 on each updateData so the
     * first tile is highlighted again.
     */
    private var index = 0

    var onItemSelected: ((GameBean) -> Unit)? = null

    var onItemClick: ((GameBean) -> Unit)? = null

    //样式刷装
    fun applyViewStyle(viewStyle: ViewStyle) {
        this.viewStyle = viewStyle

        //修改padding
        val paddingL = getDimension(R.dimen.v_274)
        // With nested scrolling enabled the right padding is dropped, so the grid reaches the
        // right edge.
        val paddingR = if (viewStyle.isNestedScrollingEnabled) 0 else getDimension(R.dimen.v_96)
        setPadding(paddingL, 0, paddingR, 0)

        // Clears any grid from an earlier call, so calling this again swaps the grid rather than
        // stacking a second one.
        rvGroup.removeAllViews()

        // Horizontal styles get a single scrolling row with item decoration; others get a
        // CustomHorizontalGridView whose row count bindData sets from the data.
        val rv = if (viewStyle.isHorizontal) {
            HorizontalGridView(context).apply {
                addItemDecoration(LinearItemDecoration())
            }
        } else {
            CustomHorizontalGridView(context).apply {
                verticalSpacing = context.resources.getDimensionPixelSize(R.dimen.v_28)
                if (viewStyle.itemType != GameConst.VIEW_TYPE_CLASSICS_MINI_GAME) {
                    horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.v_8)
                }
            }
        }

        tvMore.isFocusable = true
        tvMore.isFocusableInTouchMode = true
        tvMore.closeDefaultFocusHighlight()
        tvMore.visibility = if (viewStyle.isHead) View.GONE else View.VISIBLE
        // 设置右边箭头图标
        val drawableRight = ContextCompat.getDrawable(tvMore.context, com.engine.game.car.R.drawable.ic_arrow_right)
        val size = getDimension(R.dimen.v_24)
        drawableRight?.setBounds(0, 0, size, size)
        tvMore.setCompoundDrawables(null, null, drawableRight, null)
        tvMore.setOnTouchClickListener {
            Router.startGameList(tvMore.context, baseModuleId, title)
        }

        tvMore.visibility = View.GONE

        // The grid gets a fixed id so bindData can find it again with findViewById.
        with(rv) {
            isNestedScrollingEnabled = false
            // Row height is computed from the style, not measured from items, so every tile in the
            // row reserves the same height.
            rowHeight = calculateRowHeight(viewStyle)
            id = com.engine.game.car.R.id.game_rv_id
            adapter = this@GameTitleListView.adapter
            rvGroup.addView(this)
        }

        if (!viewStyle.showTitle) {
            tvTitle.visibility = View.GONE
            //隐藏了标题，调整控件的顶部位置
            rv.layoutParams.let {
                // Only the top margin is cleared, so the grid moves up into the space the hidden
                // title leaves.
                it as ViewGroup.MarginLayoutParams
                it.topMargin = 0
            }
        }
    }

    fun findListView(): BaseGridView? {
        // Returns null before applyViewStyle has added a grid, or when the first child is not a
        // BaseGridView.
        return rvGroup.getChildAt(0) as? BaseGridView
    }

    /**
     * Adds up the image height plus optional parts. The time line adds v_86. The name adds v_16 of
     * spacing plus the line height of v_28 text. The description adds v_8 plus the line height of
     * v_24 text.
     */
    private fun calculateRowHeight(style: ViewStyle): Int {
        //图片高度
        var h = style.imageViewHeight
        //时间线
        if (style.showTimeLine) {
            h+=resources.getDimensionPixelSize(R.dimen.v_86)
        }
        //游戏名称展示
        if (style.showGameName) {
            h += resources.getDimensionPixelSize(R.dimen.v_16)

            val gameNameSize = getDimension(R.dimen.v_28)
            //计算游戏名称实际文字的高度
            paint.textSize = gameNameSize.toFloat()
            val fm = paint.fontMetrics
            // bottom minus top is the full font line height, including ascent and descent, for the
            // current text size.
            h += (fm.bottom - fm.top).toInt()
        }

        if (style.showGameDescribe) {
            //设置边距
            h += resources.getDimensionPixelSize(R.dimen.v_8)

            val describeSize = getDimension(R.dimen.v_24)
            //计算游戏描述实际文字的高度
            paint.textSize = describeSize.toFloat()
            val fm = paint.fontMetrics
            h += (fm.bottom - fm.top).toInt()
        }

        return h
    }


    fun bindData(gameListBean: GameListBean) {
        gameType = gameListBean.type
        baseModuleId = gameListBean.baseModuleId
        title = gameListBean.title
        tvTitle.text = gameListBean.title
        if (!viewStyle.isHorizontal) {
            // The non-null assertion relies on applyViewStyle having added a non-horizontal grid
            // with this id.
            val rv = rvGroup.findViewById<CustomHorizontalGridView>(com.engine.game.car.R.id.game_rv_id)!!
            //在单列表列表中，动态设置行数
            rv.numRows =
                ceil(gameListBean.list.size / 1.0 / viewStyle.spanCount).toInt()
        }

        adapter.updateData(gameListBean.list)
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        private val list = mutableListOf<GameBean>()

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(list: List<GameBean>) {
            // Before the list is replaced, the old highlighted tile is switched back to its plain
            // look, and stale positions are dropped from the map. runCatching swallows any
            // exception from that reset.
            if (viewStyle.isHead && indexAndViewHolderMap.isNotEmpty()){
                runCatching {
                    indexAndViewHolderMap[index]?.let {
                        it.gameIconView.isSelected = false
                        it.gameIconView.setOverlayMaskVisible(true)
                        it.gameIconView.setGameIconPadding()
                    }
                }
                indexAndViewHolderMap.clear()
            }
            index = 0

            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemGameBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            //判断是否时间线重复
            val onlineTime = if (position > 0) list[position - 1].onlineTime else ""
            holder.bindData(list[position],onlineTime)
        }


        override fun onViewAttachedToWindow(holder: ViewHolder) {
            //只有头模块才执行
            if (viewStyle.isHead) {
                // Registered on attach and removed on detach, so the map holds only holders that
                // are on screen.
                indexAndViewHolderMap[holder.bindingAdapterPosition] = holder
            }
            super.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            //只有头模块才执行
            if (viewStyle.isHead) {
                indexAndViewHolderMap.remove(holder.bindingAdapterPosition)
            }
            super.onViewDetachedFromWindow(holder)
        }
    }

    inner class ViewHolder(binding: ItemGameBinding) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var data: GameBean

        private val timeLineView = binding.timeLineView

        val gameIconView = binding.gameIconView

        private val tvGameName = binding.tvGameName

        private val tvGameDescribe = binding.tvGameDescribe

        init {
            itemView.run {
                // These sizes and visibilities are fixed when the holder is created, so they
                // follow the viewStyle current at that moment.
                layoutParams.width = viewStyle.itemViewWidth
            }
            gameIconView.run {
                layoutParams.height = this@GameTitleListView.viewStyle.imageViewHeight
            }
            tvGameName.run {
                tvGameDescribe.visibility = if (viewStyle.showGameDescribe) View.VISIBLE else View.GONE
                visibility = if (viewStyle.showGameName) View.VISIBLE else View.GONE
            }

            timeLineView.visibility = if (viewStyle.showTimeLine) View.VISIBLE else View.GONE

            gameIconView.requestFocus = !viewStyle.isHead
            if (viewStyle.showTimeLine){
                (gameIconView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getDimension(R.dimen.v_86)
            }

            //游戏类型
            val style = when(viewStyle.gameType){
                GameType.HOME -> GameIconView.ViewStyle.DP_4

                GameType.MINI_GAME -> GameIconView.ViewStyle.DP_24

                GameType.RETRO_GAME -> GameIconView.ViewStyle.DP_0

                else -> GameIconView.ViewStyle.DP_4
            }

            gameIconView.viewStyle = style

            gameIconView.showOverlayMask = viewStyle.showOverlayMask

            gameIconView.onGameIconClick = {
                //点击监听
                onItemClick?.invoke(data)
            }
            // In head mode, focusing a different tile unhighlights the tile at the old index,
            // records this position and highlights this tile. onItemSelected fires on every focus,
            // in any mode.
            gameIconView.onGameIconHasFocus = {
                if (index != bindingAdapterPosition && viewStyle.isHead){
                    indexAndViewHolderMap[index]?.let {
                        it.gameIconView.isSelected =false
                        it.gameIconView.setOverlayMaskVisible(true)
                        it.gameIconView.setGameIconPadding()
                    }
                    index = bindingAdapterPosition
                    gameIconView.isSelected =true
                    gameIconView.setOverlayMaskVisible(false)
                    gameIconView.setGameIconPaddingFocus()
                }

                //焦点监听
                onItemSelected?.invoke(data)
            }
        }

        fun bindData(data: GameBean,prevOnlineTime:String) {
            this.data = data
            if (viewStyle.showTimeLine) {
                // A time line equal to the previous item's is blanked, so a run of items with
                // onlineTime X shows X only on the first one.
                timeLineView.text = if (data.onlineTime == prevOnlineTime) "" else data.onlineTime
            }
            tvGameName.text = data.gameName
            tvGameDescribe.text = data.gameDescribe
            gameIconView.bindRes(data.gameIcon)

            // A null or empty tagUrl both disable the tag view.
            data.tagUrl?.let {
                if (!StringUtils.isEmpty(it)) {
                    gameIconView.setTagView(it)
                } else {
                    gameIconView.disableTagView()
                }
            } ?: gameIconView.disableTagView()

            // The tile at index is highlighted again whenever it is bound, including right after
            // updateData resets index to 0. Only head mode also reports it through onItemSelected.
            if (this.bindingAdapterPosition == index){
                //第一个默认选中
                if (viewStyle.isHead){
                    //焦点更新数据
                    onItemSelected?.invoke(data)

                    gameIconView.setOverlayMaskVisible(false)
                    gameIconView.isSelected =true
                    gameIconView.setGameIconPaddingFocus()
                }

            }
        }
    }
}
