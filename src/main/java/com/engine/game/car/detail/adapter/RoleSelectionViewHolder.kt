/*
 * Looks up the avatar and name views once per inflated row; the !! makes a layout missing either
 * id fail at creation.
 */
package com.engine.game.car.detail.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R

class RoleSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivRole: AppCompatImageView = itemView.findViewById(R.id.ivRole)!!
    val tvRoleName: AppCompatTextView = itemView.findViewById(R.id.tvRoleName)!!
}
