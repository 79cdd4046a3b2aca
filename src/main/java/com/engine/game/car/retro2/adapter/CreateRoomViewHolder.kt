/*
 * Holds the create-room row's binding and exposes its background view, which the lobby adapter
 * makes clickable.
 */
package com.engine.game.car.retro2.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.databinding.ItemLobbyGameCreateBinding

class CreateRoomViewHolder(val binding: ItemLobbyGameCreateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val vBg: View = binding.vBg
}
