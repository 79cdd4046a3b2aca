/*
 * Holds one mouse state as a mutable value: absolute position, relative movement, a button bitmask
 * and a scroll byte. Each set...Button method sets or clears only its own bit of button, so
 * several buttons can be down at once and changing one leaves the others as they were.
 */
package com.veltetro.movingrtc.Default.mouse.handle

open class MouseEvent {
    /**
     * 鼠标坐标x
     */
    var x = 0f
    /**
     * 鼠标坐标y
     */
    var y = 0f
    /**
     * 鼠标坐标x轴偏移量
     */
    var x_rel = 0f
    /**
     * 鼠标坐标y轴偏移量
     */
    var y_rel = 0f
    /**
     * 按钮状态
     */
    var button: Byte = 0

    var scroll = 0.toByte()
    /**
     * 按钮是否按下。
     *
     * @param down true 按下，false弹起
     */
    fun setLeftButton(down: Boolean) {
        // Example: with button 0x02 (right down), setLeftButton(true) ORs in 0x01 to give 0x03;
        // setLeftButton(false) then ANDs with ~0x01 and gives 0x02 again.
        button = if (down) {
            (button.toInt() or BTN_LEFT.toInt()).toByte()
        } else {
            (button.toInt() and BTN_LEFT.toInt().inv()).toByte()
        }
    }

    fun setRightButton(down: Boolean) {
        button = if (down) {
            (button.toInt() or BTN_RIGHT.toInt()).toByte()
        } else {
            (button.toInt() and BTN_RIGHT.toInt().inv()).toByte()
        }
    }

    fun setScrollButton(down: Boolean) {
        button = if (down) {
            (button.toInt() or BTN_SCROLL.toInt()).toByte()
        } else {
            (button.toInt() and BTN_SCROLL.toInt().inv()).toByte()
        }
    }

    // value: 滚轮信息
    @JvmName("setScrollByte")
    fun setScrollByte(value: Byte) {
        scroll = value
    }

    override fun toString(): String {
        return "MouseEvent{" +
                "x=" + x +
                ", y=" + y +
                ", x_rel=" + x_rel +
                ", y_rel=" + y_rel +
                ", button=" + button +
                ", scroll=" + scroll +
                '}'
    }

    /**
     * The three bits do not overlap, so button holds any mix of them in the range 0 to 7.
     */
    companion object {
        /**
         * 按钮位定义，当前鼠标按钮可按多个，按位进行定义。
         */
        const val BTN_LEFT: Byte = 0x01 // 0000 0001 左键位
        const val BTN_RIGHT: Byte = 0x02 // 0000 0010 右键位
        const val BTN_SCROLL: Byte = 0x04 // 0000 0100 滚轮位
    }
}
