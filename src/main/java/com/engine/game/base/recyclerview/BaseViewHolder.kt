/*
 * ViewHolder base that takes a data-binding object and uses its root as the item view. Subclasses
 * must bind one data item.
 */
package com.engine.game.base.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<VB : ViewDataBinding, DATA>(binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bindData(data: DATA)
}
