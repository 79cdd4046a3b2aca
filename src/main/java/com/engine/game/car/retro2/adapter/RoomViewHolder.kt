/*
 * Fills one lobby room row from a RoomInfo: a title from the zone's version and difficulty, a 2P
 * or 4P layout from the zone slot count, the room id, the seated count and the observer count.
 * Zone data comes from RetroGameManager.zoneInfo, so the title stays blank while it is null.
 */
package com.engine.game.car.retro2.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.car.databinding.ItemLobbyGameRoomBinding
import com.engine.game.car.retro2.manager.RetroGameManager
import com.engine.game.car.retro2.weiget.RoomType
import com.engine.game.car.retro2.weiget.RoomView
import com.rennerel.mobileplatform.gameinfo.RoomInfo

class RoomViewHolder(binding: ItemLobbyGameRoomBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val vBg: View = binding.vBg
    val tvRoomName: AppCompatTextView = binding.tvRoomName
    val roomView: RoomView = binding.roomView
    val tvRoomId: TextView = binding.tvRoomId
    val tvPlayerCount: TextView = binding.tvPlayerCount
    val tvViewCount: TextView = binding.tvViewCount
    fun bindData(roomInfo: RoomInfo) {
        Log.d("dhao", "bindData: dhroomInfo = ${roomInfo.toJson()}")
        // 设置房间名称
        val roomName = RetroGameManager.zoneInfo?.GetVersionInfo(roomInfo.version_id_)?.let { versionInfo ->
            val versionTitle = versionInfo.title_
            // A missing difficulty still yields the version title, e.g. "Title | ".
            val diffName = versionInfo.GetDifficultInfo(roomInfo.difficult_id_)?.title_?: ""
            "$versionTitle | $diffName"
        }?: run {
            // No zone or no matching version leaves the name empty and logs an error.
            LogUtils.e("RoomViewHolder bindData: versionInfo is null")
            ""
        }
        tvRoomName.text = roomName

        // 设置房间类型（2P或4P）- 从 ZoneInfo 获取
        RetroGameManager.zoneInfo?.let { zoneInfo ->
            roomView.roomType = if (zoneInfo.slot_ <= 2) RoomType.ROOM_2P else RoomType.ROOM_4P
        }

        // The type comes from the slot count: 2 or fewer gives 2P, and e.g. 4 gives 4P. With no
        // zone info, a reused view keeps its earlier type.
        roomView.bindData(roomInfo)

        // 设置房间ID
        tvRoomId.text = roomInfo.room_id_.toString()
        // 计算在座（有效 mPlayers 数量），设置在座人数
        val seated = roomInfo.mPlayers.filter { it > 0 }
        // Only positive player entries count as seated, e.g. [7, 0, 3, 0] shows 2.
        tvPlayerCount.text = seated.size.toString()
        // 设置观战人数
        tvViewCount.text = roomInfo.observer_num_.toString()
    }

}
