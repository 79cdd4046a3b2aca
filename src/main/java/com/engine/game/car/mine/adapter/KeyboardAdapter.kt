/*
 * Shows a set of keyboard keys built from NumData entries, each with text, an optional icon and a
 * background drawable. The host fills it through updateData, which replaces the whole list and
 * redraws every key. It listens through onItemClick, which receives a key's text when the key is
 * pressed via setOnTouchClickListener.
 */
package com.engine.game.car.mine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.ItemKeyboardBinding
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.mine.data.NumData

class KeyboardAdapter() : RecyclerView.Adapter<KeyboardAdapter.ViewHolder>() {

    /**
     * The adapter owns this list; updateData clears and refills it rather than keeping the
     * caller's list.
     */
    private val list = mutableListOf<NumData>()

    var onItemClick: ((String) -> Unit)? = null

    inner class ViewHolder(binding: ItemKeyboardBinding) : RecyclerView.ViewHolder(binding.root) {
        val ivIcon: AppCompatImageView = binding.ivIcon
        val tvContent: AppCompatTextView = binding.tvContent
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<NumData>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemKeyboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvContent.text = item.text
        // An icon id of 0 means no icon. The drawable is cleared and the view removed from layout,
        // so a recycled key never shows a stale icon.
        if (item.icon != 0) {
            holder.ivIcon.visibility = View.VISIBLE
            holder.ivIcon.setImageDrawable(getDrawable(item.icon))
        } else {
            holder.ivIcon.setImageDrawable(null)
            holder.ivIcon.visibility = View.GONE
        }
        holder.itemView.background = getDrawable(item.bgColorStyle)
        holder.itemView.setOnTouchClickListener {
            // Only the text is passed out, so two keys with the same text deliver the same value
            // to the callback.
            onItemClick?.invoke(item.text)
        }
    }

}
