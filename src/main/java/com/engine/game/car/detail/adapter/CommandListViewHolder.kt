/*
 * Holds the RoleView of one command-list row, and creating the holder fails if the layout lacks
 * roleView.
 */
package com.engine.game.car.detail.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.detail.weiget.RoleView

class CommandListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val roleView: RoleView = itemView.findViewById(R.id.roleView)!!
}
