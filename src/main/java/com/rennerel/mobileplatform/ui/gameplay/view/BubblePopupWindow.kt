/*
 * Shows a small popup beside an anchor view with a room title, a game server title and a room id.
 * setContent fills the three texts, and show waits for the anchor's next message-queue pass before
 * placing the popup: its left edge goes at the anchor's right edge and its top at the anchor's
 * top.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.rennerel.mobileplatform.R

class BubblePopupWindow(private val context: Context) {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_bubble, null)

    private val roomTitle: TextView = contentView.findViewById<TextView>(R.id.room_title)!!

    private val gameServerTitle: TextView = contentView.findViewById<TextView>(R.id.game_server_title)!!

    private val roomId: TextView = contentView.findViewById<TextView>(R.id.icon_room_id)!!

    private val popupWindow: PopupWindow = PopupWindow(context).apply {
        contentView = this@BubblePopupWindow.contentView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    fun setContent(roomTitleText: String, gameServerText: String, roomIdText: String) {
        roomTitle.text = roomTitleText
        gameServerTitle.text = gameServerText
        roomId.text = roomIdText
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun show(anchor: View) {
        // Posting lets the anchor finish layout, so its width and screen location are set by the
        // time they are read.
        anchor.post {
            contentView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val measuredWidth = contentView.measuredWidth

            // 获取锚点在屏幕上的绝对坐标
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)

            // 不偏移，直接紧贴锚点
            val xOff = location[0] + anchor.width
            // Example: an anchor at screen position (100, 400) with width 48 puts the popup at
            // (148, 400); NO_GRAVITY makes these absolute offsets from the top-left corner.
            val yOff = location[1]

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff)
        }
    }


    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

}
