/*
 * Callback contract used by bindKeyBoard: one method for character keys, which receives the key
 * text, and one each for clear and delete.
 */
package com.engine.game.car.mine.data

interface OnKeyBoardItemClickListener {
    fun onItemClick(text: String)
    fun onClearClick()
    fun onDeleteClick()
}
