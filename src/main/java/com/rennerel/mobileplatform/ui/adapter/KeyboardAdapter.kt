/*
 * Feeds a RecyclerView of password keyboard keys. updateData copies a NumData list and rebinds
 * everything. Each bound key shows its text, an optional icon and a background looked up from the
 * item, and reports its text through onItemClick when clicked.
 */
package com.rennerel.mobileplatform.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.setOnTouchClickListener
import com.rennerel.mobileplatform.databinding.ItemPasswordKeyboardBinding
import com.rennerel.mobileplatform.ui.game.popup.NumData

class KeyboardAdapter(private val context: Context) : RecyclerView.Adapter<KeyboardAdapter.ViewHolder>() {

    private val list = mutableListOf<NumData>()
    /**
     * Receives the clicked key's text; while it is null, clicks do nothing.
     */
    var onItemClick: ((string:String) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<NumData>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next updateData.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPasswordKeyboardBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val numData = list[position]
        holder.tvContent.text = numData.text
        // An icon id of 0 means no icon. The drawable is cleared as well, so a recycled row cannot
        // keep an earlier key's icon.
        if (numData.icon != 0) {
            holder.ivIcon.visibility = View.VISIBLE
            holder.ivIcon.setImageDrawable(getDrawable(numData.icon))
        } else {
            holder.ivIcon.visibility = View.GONE
            holder.ivIcon.setImageDrawable(null)
        }
        holder.itemView.background = getDrawable(numData.bgColorStyle)
        // Set on every bind so the listener always reports the item now in this row.
        holder.itemView.setOnTouchClickListener {
            onItemClick?.invoke(numData.text)
        }
    }

    inner class ViewHolder(binding: ItemPasswordKeyboardBinding) : RecyclerView.ViewHolder(binding.root) {
        val ivIcon = binding.ivIcon
        val tvContent = binding.tvContent
    }
}
