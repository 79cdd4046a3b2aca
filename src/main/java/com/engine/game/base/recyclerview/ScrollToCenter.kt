package com.engine.game.base.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls the item at [position] to the middle of the list (lists keep the focused item centred).
 */
fun RecyclerView.scrollToCenter(position: Int) {
    val manager = layoutManager ?: return
    if (position < 0) return
    val scroller = ScrollToCenterLayoutManager.CenterSmoothScroller(context)
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}

@JvmName("scrollRecyclerViewToCenter")
fun scrollToCenter(recyclerView: RecyclerView, position: Int) = recyclerView.scrollToCenter(position)
