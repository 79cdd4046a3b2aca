/*
 * Generic RecyclerView adapter that keeps its own copy of the items and leaves binding to each
 * holder's bindData. Subclasses only need to create view holders.
 */
package com.engine.game.base.recyclerview

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<DATA, VH : BaseViewHolder<*, DATA>> : RecyclerView.Adapter<VH>() {

    private val list = arrayListOf<DATA>()

    /**
     * Every change triggers a full notifyDataSetChanged, so all visible rows rebind.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(dataList: List<DATA>) {
        list.run {
            clear()
            addAll(dataList)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeData(data: DATA) {
        // Only the first element equal to data is removed. If nothing matches, the list is
        // unchanged but the adapter still refreshes.
        list.remove(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = list[position]
        holder.bindData(data)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
