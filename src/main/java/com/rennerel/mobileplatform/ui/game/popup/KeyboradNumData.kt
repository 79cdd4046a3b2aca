/*
 * Builds a 38-key list (clear, delete, A–Z, then digits 1–9 and 0) and attaches it to a
 * RecyclerView as a six-column grid through KeyboardAdapter. Each click comes back as the key's
 * text, and the text picks the clear, delete or item callback on the listener.
 */
package com.rennerel.mobileplatform.ui.game.popup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.ui.adapter.KeyboardAdapter

/**
 * 键盘数据扩展函数
 */
fun RecyclerView.bindKeyBoard(onKeyBoardItemClickListener: OnKeyBoardItemClickListener? = null
) {
    val list = mutableListOf<NumData>()
    list += NumData("清空", icon = R.drawable.ic_keyboard_clear)
    list += NumData("删除", icon = R.drawable.ic_keyboard_delete)
    for (i in 'A'.code..'Z'.code) {
        list += NumData(i.toChar().toString())
    }
    for (i in 1..10) {
        // i % 10 turns 10 into 0, so zero is the last key.
        val n = i % 10
        list += NumData(n.toString(), R.drawable.bg_password_keyboard_item_selector)
    }
    apply {
        layoutManager = GridLayoutManager(context, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Positions 0 and 1 are clear and delete, and their 3 + 3 spans fill the first
                // row.
                override fun getSpanSize(position: Int): Int = if (position <= 1) 3 else 1
            }
        }
        val adapter = KeyboardAdapter(context)
        this.adapter = adapter
        // 更新数据
        adapter.updateData(list)
        adapter.onItemClick = {
            if (it == "清空") {
                onKeyBoardItemClickListener?.onClearClick()
            } else if (it == "删除") {
                onKeyBoardItemClickListener?.onDeleteClick()
            } else {
                onKeyBoardItemClickListener?.onItemClick(it)
            }
        }
    }
}
