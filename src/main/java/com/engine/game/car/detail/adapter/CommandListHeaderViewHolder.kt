/*
 * Holds the header's role label and its clickable container. Because both lookups use !!, the
 * header layout must contain tvRole and llRole.
 */
package com.engine.game.car.detail.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R

class CommandListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvRole: AppCompatTextView = itemView.findViewById(R.id.tvRole)!!
    val llRole: LinearLayoutCompat = itemView.findViewById(R.id.llRole)!!
}
