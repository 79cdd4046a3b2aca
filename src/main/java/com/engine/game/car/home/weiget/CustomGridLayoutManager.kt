/*
 * Wraps the leanback grid layout manager so that any exception thrown during a layout pass is
 * caught and dropped, not propagated. The pass then ends wherever the superclass stopped.
 */
package com.engine.game.car.home.weiget

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CustomGridLayoutManager(baseGridView: BaseGridView) : GridLayoutManager(baseGridView) {

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ) {
        runCatching {
            super.onLayoutChildren(recycler, state)
        }
    }
}
