/*
 * Shows a list of RemoteGameBeanV2 game cards with an optional trailing footer row holding a
 * wishing button. The footer is not stored in the item list: getItemCount adds one slot when
 * showFooter is true, and getItemViewType, isFooter and onBindViewHolder2 all treat the last
 * position as that slot. Focus changes and footer clicks go out through the two callback
 * properties, and a card click opens game detail through Router.
 */
package com.engine.game.car.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.R
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.ItemGameListTypeBinding
import com.engine.game.car.databinding.ItemGameListTypeWishingBinding
import com.engine.game.car.home.bean.RemoteGameBeanV2
import com.engine.game.car.mine.adapter.AutoLoadMoreAdapter
import com.engine.game.car.router.Router

class GameListAdapter : AutoLoadMoreAdapter<RemoteGameBeanV2, DataBindingHolder<ViewDataBinding>>() {
    var TYPE_NORMAL: Int = 0 // 正常数据项
        private set
    val TYPE_FOOTER: Int = 1 // 尾部项
    /**
     * Set this through showFooter(Boolean) rather than directly, so that the added or removed slot
     * is announced to RecyclerView.
     */
    var showFooter: Boolean = false // 是否显示尾部的标志

    /**
     * Receives a card's adapter position when that card gains focus, using the position from the
     * card's most recent bind.
     */
    var focusChangeListener: ((Int) -> Unit)? = null

    public var wishingClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ViewDataBinding> {
        // 根据viewType选择不同的布局文件来创建ViewHolder
        return if (viewType == TYPE_FOOTER) {
            // 加载尾部项布局
            DataBindingHolder(com.engine.game.car.R.layout.item_game_list_type_wishing, parent)
        } else {
            // 加载普通布局
            DataBindingHolder(com.engine.game.car.R.layout.item_game_list_type, parent)
        }
    }

    override fun onBindViewHolder2(
        holder: DataBindingHolder<ViewDataBinding>,
        position: Int,
        item: RemoteGameBeanV2?
    ) {
        // Checked by position rather than by item, because the footer slot has no entry in the
        // item list.
        if (getItemViewType(position) == TYPE_FOOTER) {
            // 绑定尾部数据
            val binding = holder.binding as ItemGameListTypeWishingBinding
            binding.button.setOnClickListener {
                wishingClickListener?.invoke()
            }
        } else {
            // 绑定正常数据
            if (item != null) {
                holder.binding.let { binding ->
                    binding as ItemGameListTypeBinding
                    binding.tvGameName.text = item.name
                    binding.tvDescription.text = item.description
                    binding.gameCover.loadImage(item.coverUrl, R.dimen.v_4)
                    // The tag image is hidden when tagUrl is null or empty and loaded otherwise.
                    // Both branches set visibility because a recycled view may still carry the
                    // state of its previous item.
                    if (item.tagUrl == null || StringUtils.isEmpty(item.tagUrl)) {
                        binding.tvLimitFree.visibility = View.GONE
                    } else {
                        binding.tvLimitFree.visibility = View.VISIBLE
                        binding.tvLimitFree.loadImage(item.tagUrl, R.dimen.v_4)
                    }
                    // Focusable in touch mode as well, so the card can take focus both from key
                    // navigation and from touch, and either one drives focusChangeListener.
                    binding.root.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        closeDefaultFocusHighlight()
                        setOnFocusChangeListener { view, hasFocus ->
                            if (hasFocus) {
                                focusChangeListener?.let { it(position) }
                            }
                        }
                        setOnClickListener {
                            // A null gameId makes the click do nothing; otherwise the id is
                            // converted to Long for the detail screen.
                            item.gameId?.let { gameId -> Router.startGameDetail(context, gameId.toLong()) }
                        }
                    }

                }
            }
        }
    }

    override fun getItemCount(items: List<RemoteGameBeanV2>): Int {
        // 如果showFooter为true，则将元素数量加一以包含尾部项
        return items.size + if (showFooter) 1 else 0
    }

    /**
     * itemCount here is the adapter total including the footer. With 4 games and showFooter true,
     * position 4 is the footer and positions 0 to 3 are cards.
     */
    override fun getItemViewType(position: Int, items: List<RemoteGameBeanV2>): Int {
        // 如果showFooter为true且当前位置为最后一个位置，则返回TYPE_FOOTER类型
        return if (showFooter && position == itemCount - 1) TYPE_FOOTER else TYPE_NORMAL
    }

    /**
     * Reports the whole dataset as changed, because toggling adds or removes the last slot and
     * changes what the last position means.
     */
    fun showFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    fun isFooter(pos: Int): Boolean {
        return showFooter && pos == itemCount - 1
    }
}
