package com.engine.game.car.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension

/**
 * Vertical room between the rows of a game tab (other than home): a gap above each row after the
 * first, and space below the last one so it can scroll clear of the screen's edge.
 */
class GameItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val rowSpacing = getDimension(R.dimen.v_40)
    private val bottomSpacing = getDimension(R.dimen.v_96)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position > 0) outRect.top = rowSpacing
        if (position == (recyclerView.adapter?.itemCount ?: 0) - 1) outRect.bottom = bottomSpacing
    }
}
