/*
 * Fills a RecyclerView with an on-screen keyboard of 38 keys: clear and delete, the letters A to
 * Z, then the digits 1 to 9 followed by 0. A six-column grid gives the two command keys half a row
 * each. Clicks from KeyboardAdapter arrive as the key's text and are routed by that text to the
 * optional listener.
 */
@file:JvmName("NumDataKt")

package com.engine.game.car.mine.data

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.engine.game.car.R
import com.engine.game.car.mine.adapter.KeyboardAdapter

fun RecyclerView.bindKeyBoard(listener: OnKeyBoardItemClickListener? = null) {
    val keyBoardList = mutableListOf<NumData>().apply {
        add(NumData("清空", icon = R.drawable.ic_keyboard_clear))
        add(NumData("删除", icon = R.drawable.ic_keyboard_delete))
        for (char in 'A'..'Z') {
            add(NumData(char.toString()))
        }
        for (i in 1..10) {
            val number = (i % 10).toString()  // 0 is the last number
            add(NumData(number, bgColorStyle = R.drawable.bg_keyboard_item_selector))
        }
    }
    val mLayoutManager = GridLayoutManager(context, 6)
    mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Positions 0 and 1 are clear and delete, and a span of 3 each fills the first row of 6,
        // so the letters start on row two. The 26 letters fill four full rows and two cells of the
        // next, where the digits continue.
        override fun getSpanSize(position: Int): Int = when (position) {
            0, 1 -> 3
            else -> 1
        }
    }
    layoutManager = mLayoutManager
    val keyBoardAdapter = KeyboardAdapter()
    adapter = keyBoardAdapter
    keyBoardAdapter.updateData(keyBoardList)
    // Dispatch compares the key text, so a data key labelled 清空 or 删除 would be handled as a
    // command. With a null listener, every click is ignored.
    keyBoardAdapter.onItemClick = {
        when (it) {
            "清空" -> listener?.onClearClick()
            "删除" -> listener?.onDeleteClick()
            else -> listener?.onItemClick(it)
        }
    }
}
