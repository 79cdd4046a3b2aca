/*
 * Byte codes shared by the mouse classes: button bits 1, 2 and 4, scroll directions 1 and -1, and
 * codes for scroll buttons and cursor views.
 */
package com.veltetro.movingrtc.Default.mouse.handle

object MovingVirtuallyMouseViewController:MouseEvent() {
    const val BTN_LEFT: Byte = 0x1
    const val BTN_RIGHT: Byte = 0x2
    const val BTN_SCROLL: Byte = 0x4
    const val SCROLL_UP: Byte = 0x1
    const val SCROLL_DOW: Byte = -0x1
    const val BTN_SCROLL_UP : Byte = -0xb//上滚动
    const val BTN_SCROLL_DOWN : Byte = -0xc//下滚动
    const val CURSOR_LAYOUT: Byte= 0x63//鼠标内容栏
    const val CURSOR_ICON_VIEW: Byte= -0xa//鼠标图标
}
