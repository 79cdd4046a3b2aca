package com.rennerel.mobileplatform.ui.game.popup

/**
 * 键盘选择事件处理
 */
interface OnKeyBoardItemClickListener {

    /**
     * 点击键盘按键
     */
    fun onItemClick(text: String)

    /**
     * 点击了清空
     */
    fun onClearClick()

    /**
     * 点击了删除
     */
    fun onDeleteClick()

}
