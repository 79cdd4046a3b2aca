/*
 * A horizontal tab-strip adapter that keeps a single selected index. indexOfViewHolderMap maps
 * bound positions to their holders, so a tap can clear the old tab's selected state directly
 * without rebinding it and then pass the tapped tab's gameType to onTabSelected. Detached holders
 * are dropped from the map.
 */
package com.engine.game.car.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.ItemGameCollectTabBinding
import com.engine.game.car.home.bean.HomeTabBean
import com.engine.game.car.home.ext.getDimension

class GameCollectTabAdapter(initialList: List<HomeTabBean>) : RecyclerView.Adapter<GameCollectViewHolder>() {

    var list: List<HomeTabBean> = listOf()
    /**
     * Starts at 0, so the first tab is selected and focused when it is first bound.
     */
    private var selectedIndex = 0
    val indexOfViewHolderMap = mutableMapOf<Int, GameCollectViewHolder>()
    var onTabSelected: ((Int) -> Unit)? = null

    init {
        submitList(initialList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameCollectViewHolder {
        val binding = ItemGameCollectTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameCollectViewHolder(binding)
    }

    fun submitList(newItems: List<HomeTabBean>) {
        this.list = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GameCollectViewHolder, position: Int) {
        // Overwrites any holder stored earlier for this position.
        indexOfViewHolderMap[position] = holder
        val item = list[position]
        holder.tvTab.text = item.name
        // The position is known only at bind, not while the holder is built.
        if (position == 2) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = getDimension(R.dimen.v_235)
        }
        holder.itemView.setOnTouchClickListener {
            // Uses the holder's current position rather than the captured one, so a tab that has
            // moved still compares correctly. Tapping the tab that is already selected does
            // nothing.
            if (holder.bindingAdapterPosition != selectedIndex) {
                // If the old tab is not in the map, the safe calls skip it.
                indexOfViewHolderMap[selectedIndex]?.itemView?.isSelected = false
                holder.itemView.isSelected = true
                selectedIndex = holder.bindingAdapterPosition
                onTabSelected?.invoke(item.gameType)
            }
        }

        if (position == selectedIndex) {
            holder.itemView.isSelected = true
            // The selected tab also takes focus every time it is bound.
            holder.itemView.requestFocus()
        } else {
            holder.itemView.isSelected = false
        }

    }

    override fun onViewDetachedFromWindow(holder: GameCollectViewHolder) {
        // The holder is removed under its current position, which has to match the key it was
        // stored under at bind.
        indexOfViewHolderMap.remove(holder.bindingAdapterPosition)
        super.onViewDetachedFromWindow(holder)
    }
}
