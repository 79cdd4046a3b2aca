/*
 * Feeds the game lobby list with a create-room row first, followed by one row per room. submit
 * replaces the whole list and redraws it. Whether an entry is the create-room marker decides the
 * view type, which in turn picks the holder that is inflated and how it is bound. Clicks are
 * forwarded through the two callback properties, which are read only at click time, so they may be
 * set before or after submit.
 */
package com.engine.game.car.retro2.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.ItemLobbyGameCreateBinding
import com.engine.game.car.databinding.ItemLobbyGameRoomBinding
import com.rennerel.mobileplatform.gameinfo.RoomInfo

const val ITEM_CREATE_ROOM = 1001
const val ITEM_1V1_ROOM = 1002

class GameLobbyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * After any submit, index 0 holds the create-room marker; the list is empty until the first
     * submit, so nothing shows.
     */
    private val items = mutableListOf<Any?>()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<RoomInfo>) {
        items.clear()
        items.add(CreateRoomItem())
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is CreateRoomItem) {
            ITEM_CREATE_ROOM
        } else {
            ITEM_1V1_ROOM
        }
    }

    var onClickItem: ((RoomInfo) -> Unit)? = null
    var onClickCreateRoom: (() -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_CREATE_ROOM) {
            val binding = ItemLobbyGameCreateBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            CreateRoomViewHolder(binding)
        } else {
            val binding = ItemLobbyGameRoomBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            RoomViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CreateRoomViewHolder) {
            holder.vBg.closeDefaultFocusHighlight()
            holder.vBg.setOnTouchClickListener(false) {
                onClickCreateRoom?.invoke()
            }
        } else if (holder is RoomViewHolder) {
            // Rooms sit one position after their list index, e.g. list entry 0 is shown at
            // position 1.
            val item = items[position] as RoomInfo
            holder.bindData(item)
            holder.vBg.closeDefaultFocusHighlight()
            // Listeners are reset on every bind because holders are reused; each click passes the
            // room bound at that time.
            holder.vBg.setOnTouchClickListener(false) {
                onClickItem?.invoke(item)
            }
        }
    }
}
