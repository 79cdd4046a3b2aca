package com.engine.game.car.home.weiget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension

/**
 * Horizontal gap between the games of one row; the first game keeps the row's own start.
 */
class LinearItemDecoration(private val spacing: Int = getDimension(R.dimen.v_24)) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacing
    }
}
