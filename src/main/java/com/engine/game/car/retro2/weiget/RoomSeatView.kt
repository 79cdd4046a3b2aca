/*
 * Shows one seat of a room: an avatar or status icon, a label and a seat-number badge. bindData
 * turns the room and seat index into a SeatInfo through toSeatInfo, applies it to the three child
 * views, and gets the badge from toSeatNo. Occupied seats get a circular border and a green badge
 * tint; empty seats get neither.
 */
package com.engine.game.car.retro2.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.engine.game.car.R
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager
import com.rennerel.mobileplatform.protobufG.Attribute
import com.rennerel.mobileplatform.utils.ResourceUtils

class RoomSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    private val ivIcon: AppCompatImageView
    private val tvName: AppCompatTextView
    private val ivNo: AppCompatImageView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Inflates into this view itself, so the ids looked up below must exist in view_room_seat.
        LayoutInflater.from(context).inflate(R.layout.view_room_seat, this)
        ivIcon = findViewById(R.id.ivIcon)!!
        tvName = findViewById(R.id.tvName)!!
        ivNo = findViewById(R.id.ivNo)!!
    }

    /**
     * Circle-crop transform for player avatars loaded by Glide.
     */
    private val requestOptions = RequestOptions.circleCropTransform()

    fun bindData(roomInfo: RoomInfo, index: Int) {
        val seatInfo = toSeatInfo(roomInfo, index)
        Log.d("RoomSeatView", "bindData: $seatInfo")
        // Only a player found in PlayerInfoManager loads a remote avatar; every other case sets a
        // local drawable.
        if (seatInfo.isPlayer) {
            Glide.with(context)
                .load(seatInfo.url)
                .apply(requestOptions)
                .into(ivIcon)
        } else {
            ivIcon.setImageResource(seatInfo.drawableResId)
        }
        // Passing 0 removes the border, so a view bound again for an empty seat loses the previous
        // player's ring.
        ivIcon.setBackgroundResource(if (seatInfo.showBackground) com.rennerel.mobileplatform.R.drawable.circle_border  else 0)
        tvName.text = seatInfo.text
        ivNo.setImageResource(toSeatNo(index))
        if (seatInfo.setColorFilter) {
            val green = Color.parseColor("#7caa47")
            ivNo.setColorFilter(green)
        } else {
            // Clearing stops an earlier green tint from staying on a seat that is now empty.
            ivNo.clearColorFilter()
        }
    }

    /**
     * Index 0 to 2 map to the 1P to 3P badges; any other value, including 3, gets the 4P badge.
     */
    private fun toSeatNo(index: Int): Int {
        return when (index) {
            0 -> com.rennerel.mobileplatform.R.drawable.ic_player_1p
            1 -> com.rennerel.mobileplatform.R.drawable.ic_player_2p

            2 -> com.rennerel.mobileplatform.R.drawable.ic_player_3p
            else -> com.rennerel.mobileplatform.R.drawable.ic_player_4p
        }
    }

    private fun toSeatInfo(roomInfo: RoomInfo, index: Int): SeatInfo {
        // index must be valid for both mPlayers and slot_status_; a player id of 0 means the seat
        // is empty.
        val playerId = roomInfo.mPlayers[index]
        if (playerId != 0) {
            val info = PlayerInfoManager.Instance().GetPlayer(playerId)
            // A seated player missing from PlayerInfoManager still counts as occupied but shows
            // the default avatar and a fixed name.
            if (info != null) {
                val name = info.nick_name_ ?: "玩家"
                val url = ResourceUtils.GetAvatarHImageUrl(info.avatar_id_)
                return SeatInfo(
                    text = name,
                    url = url,
                    isPlayer = true,
                    setColorFilter = true,
                    showBackground = true
                )
            } else {
                return SeatInfo(
                    text = "玩家",
                    drawableResId = com.rennerel.mobileplatform.R.drawable.avatar_0,
                    url = "",
                    isPlayer = false,
                    setColorFilter = true,
                    showBackground = true
                )
            }
        } else {
            // For an empty seat a closed slot wins over the password check; an open seat shows the
            // lock icon unless mNeedPassword is false.
            return if (roomInfo.slot_status_[index] == Attribute.SlotStatus.SS_CLOSE.number) {
                SeatInfo("位置关闭", R.drawable.icon_seat_close)
            } else {
                if (roomInfo.mNeedPassword == false) {
                    SeatInfo("等待加入", R.drawable.icon_seat_join)
                } else {
                    SeatInfo("密码加入", R.drawable.icon_seat_lock)
                }
            }
        }
    }

    /**
     * Display data for one seat; the defaults describe an empty seat with no remote image, tint or
     * border.
     */
    data class SeatInfo(
        val text: String,
        @DrawableRes
        val drawableResId: Int = 0,
        val url: String = "",
        val isPlayer: Boolean = false,
        val setColorFilter: Boolean = false,
        val showBackground: Boolean = false,
    )
}
