/*
 * Holds the create-room row of the lobby list. vBg is shown only while room_main_section has
 * focus, and adjustBackground sizes vBg around content once the layout is done.
 */
package com.rennerel.mobileplatform.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennerel.mobileplatform.R

class LobbyGameAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var room_main_section: View? = null
    var content: LinearLayout? = null

    init {
        // The cast means the layout's room_main_section must be a LinearLayout, and vBg must exist
        // as well.
        room_main_section = itemView.findViewById<View>(R.id.room_main_section) as LinearLayout
        content = itemView.findViewById<LinearLayout>(R.id.content)

        val vBg = itemView.findViewById<View>(R.id.vBg)!!

        // 0. 自己实现选择器背景功能
        room_main_section?.setOnFocusChangeListener { v, hasFocus ->
            vBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        adjustBackground(content!!, vBg)
    }
}
