/*
 * Lays out up to four RoomSeatView children in a row and binds one room to them. roomType decides
 * whether the third and fourth seats are visible and whether bindData fills them.
 */
package com.engine.game.car.retro2.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.engine.game.car.R
import com.rennerel.mobileplatform.gameinfo.RoomInfo

class RoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {


    private val seat1: RoomSeatView
    private val seat2: RoomSeatView
    private val seat3: RoomSeatView
    private val seat4: RoomSeatView

    init {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_room_1v1, this)
        seat1 = findViewById(R.id.seat1)!!
        seat2 = findViewById(R.id.seat2)!!
        seat3 = findViewById(R.id.seat3)!!
        seat4 = findViewById(R.id.seat4)!!
    }

    /**
     * The setter reruns applyType only when the value changes; assigning the current value does
     * nothing.
     */
    var roomType: RoomType = RoomType.ROOM_2P
        set(value) {
            if (field == value) return
            field = value
            applyType()
        }

    private fun applyType() {
        // Only ROOM_4P shows seats 3 and 4; ROOM_2P sets them GONE so they take no space in the
        // row.
        val show = roomType != RoomType.ROOM_2P
        val visibility =  if (show) View.VISIBLE else View.GONE
        seat3.visibility = visibility
        seat4.visibility = visibility

    }

    fun bindData(roomInfo: RoomInfo) {
        seat1.bindData(roomInfo, 0)
        seat2.bindData(roomInfo, 1)
        // In ROOM_2P seats 3 and 4 are not bound, so they keep whatever they showed before.
        if (roomType == RoomType.ROOM_4P) {
            seat3.bindData(roomInfo, 2)
            seat4.bindData(roomInfo, 3)
        }
    }


}
