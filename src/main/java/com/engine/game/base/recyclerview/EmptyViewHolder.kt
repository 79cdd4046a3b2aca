/*
 * Plain ViewHolder with no binding logic. It is the default header and footer holder in
 * HeaderAndFooterAdapter.
 */
package com.engine.game.base.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
