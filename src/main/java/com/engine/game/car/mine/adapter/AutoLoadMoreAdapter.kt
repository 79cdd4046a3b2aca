/*
 * Base adapter whose subclasses bind rows through onBindViewHolder2. After each bind, if hasMore
 * is set and the last position was bound, it invokes autoLoadMore so the owner can fetch the next
 * page.
 */
package com.engine.game.car.mine.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

abstract class AutoLoadMoreAdapter<T : Any, VH : RecyclerView.ViewHolder>(override var items: List<T> = emptyList()) :
    BaseQuickAdapter<T, VH>(items) {

    /**
     * The owner sets this; while it is false, binding the last row triggers nothing.
     */
    var hasMore = false
    abstract fun onBindViewHolder2(holder: VH, position: Int, item: T?)

    override fun onBindViewHolder(holder: VH, position: Int, item: T?) {
        onBindViewHolder2(holder, position, item)
        // Request the next page once the last item is bound
        if (hasMore && position == itemCount - 1) {
            autoLoadMore?.invoke()
        }
    }

    var autoLoadMore: (() -> Unit)? = null
}
