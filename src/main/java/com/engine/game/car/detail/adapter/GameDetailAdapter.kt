/*
 * Binds GameDetailData items into data-binding rows and keeps exactly one row selected, which is
 * the only row with its overlay mask hidden. indexOfViewHolderMap maps each bound position to its
 * current holder. This lets a focus change re-show the mask on the previously selected row before
 * it hides the mask on the new one. Focus reports the row's position through onItemHasFocus. A
 * D-pad down press goes to onKeyDown and is consumed.
 */
package com.engine.game.car.detail.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.ItemGameDetailBinding
import com.engine.game.car.detail.data.GameDetailData
import com.engine.game.car.gameprovider.isNostalgiaGame

class GameDetailAdapter : BaseQuickAdapter<GameDetailData, DataBindingHolder<ItemGameDetailBinding>>() {
    var onKeyDown: (() -> Unit)? = null
    var onItemHasFocus: ((position: Int) -> Unit)? = null // 参数为索引
    /**
     * Each holder is stored under at most one position key, because a recycled holder is removed
     * from its old key before it is stored under the new one.
     */
    private val indexOfViewHolderMap: MutableMap<Int, DataBindingHolder<ItemGameDetailBinding>> = mutableMapOf()

    /**
     * Position of the unmasked row. It starts at 0, so the first row is selected before any focus
     * event.
     */
    private var index = 0

    override fun onBindViewHolder(holder: DataBindingHolder<ItemGameDetailBinding>, position: Int, item: GameDetailData?) {
        // Drops the stale entry this holder had from an earlier position.
        indexOfViewHolderMap.values.remove(holder)
        indexOfViewHolderMap[position] = holder
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Holders are recycled, so every bind resets the margin: only position 0 gets the v_96
            // leading margin, and every other row gets 0.
            marginStart = if (position == 0) R.dimen.v_96.getDimension() else 0
            holder.itemView.layoutParams = this
        }
        holder.binding.item = item
        // Applies the new item at once instead of waiting for the next frame.
        holder.binding.executePendingBindings()
        setStyle(item, holder)
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Refocusing the row that is already selected leaves the masks alone but still
                // calls onItemHasFocus.
                if (index != holder.bindingAdapterPosition) {
                    // If the old row is not bound, the lookup returns null and nothing changes.
                    // That row is masked on its next bind, because its position will then differ
                    // from index.
                    indexOfViewHolderMap[index]?.binding?.vOverlayMask?.visibility = View.VISIBLE
                    index = holder.bindingAdapterPosition
                    holder.binding.vOverlayMask.visibility = View.GONE
                }
                onItemHasFocus?.invoke(holder.bindingAdapterPosition)
            }
        }
        holder.itemView.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                onKeyDown?.invoke()
                return@setOnKeyListener true
            }
            false
        }
        // Sets the mask again on every bind, because a recycled holder may still carry another
        // row's visibility.
        if (position == index) {
            holder.binding.vOverlayMask.visibility = View.GONE
        } else {
            holder.binding.vOverlayMask.visibility = View.VISIBLE
        }
    }


    private fun setStyle(item: GameDetailData?, holder: DataBindingHolder<ItemGameDetailBinding>) {
        // Styling runs later from the cover view's message queue, not inside this bind. Posts run
        // in order, so a later bind's styling runs after an earlier one's.
        holder.binding.cover.post {
            // Nostalgia games get the ng_ backgrounds and load the cover without the v_6
            // dimension, while other games pass v_6 to loadImage.
            if (isNostalgiaGame(item?.supplierCode)) {
                holder.binding.mainView.setBackgroundResource(com.engine.game.car.R.drawable.ng_bg_game_detail_item_selector)
                holder.binding.vOverlayMask.setBackgroundResource(com.engine.game.car.R.drawable.ng_game_detail_item_overlay_mask)
                holder.binding.cover.loadImage(item?.url)
            } else {
                holder.binding.mainView.setBackgroundResource(com.engine.game.car.R.drawable.bg_game_detail_item_selector)
                holder.binding.vOverlayMask.setBackgroundResource(com.engine.game.car.R.drawable.shape_home_overlay_mask_4dp)
                holder.binding.cover.loadImage(item?.url, R.dimen.v_6)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Releases all cached holders when the adapter is detached from its RecyclerView.
        indexOfViewHolderMap.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItemGameDetailBinding> {
        return DataBindingHolder(com.engine.game.car.R.layout.item_game_detail, parent)
    }
}
