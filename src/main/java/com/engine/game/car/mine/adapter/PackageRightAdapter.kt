/*
 * Lists package benefits as rows with an icon and a title, with a divider after every row except
 * the last. Rows are made non-focusable. Taps are forwarded to the optional onItemClick with the
 * row view, position and bean. submitList swaps the whole list and redraws every row.
 */
package com.engine.game.car.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.mine.bean.PackageRightBean

class PackageRightAdapter(val onItemClick: ((view: View, position: Int, item: PackageRightBean) -> Unit)? = null) : RecyclerView.Adapter<PackageRightAdapter.PackageRightViewHolder>() {
    /**
     * Assigned by reference, so later changes to the caller's list appear only after the next
     * notify.
     */
    private var items: List<PackageRightBean> = emptyList()

    fun submitList(newItems: List<PackageRightBean>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageRightViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_package_right, parent, false)
        return PackageRightViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PackageRightViewHolder, position: Int) {
        // The last row is found by position; e.g. with 3 items only position 2 hides its divider.
        // After submitList every row rebinds, so the divider follows the new last row.
        val isLast = position == items.size - 1
        val item  = items[position]
        holder.bind(item, isLast)
        holder.itemView.apply {
            this.isFocusable = false
            this.isFocusableInTouchMode = false
            closeDefaultFocusHighlight()
        }

        // When no callback is given, no click listener is attached to any row.
        if (onItemClick != null){
            holder.itemView.setOnClickListener {
                onItemClick.invoke(holder.itemView, position, item)
            }
        }
    }

    inner class PackageRightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks any of these ids.
         */
        private val ivIcon: ImageView = view.findViewById(R.id.ivIcon)!!
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)!!
        private val tvDivider: View = view.findViewById(R.id.tvDivider)!!

        fun bind(item: PackageRightBean, isLast: Boolean) {
            ivIcon.loadImage(item.image)
            tvTitle.text = item.name
            tvDivider.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

}
