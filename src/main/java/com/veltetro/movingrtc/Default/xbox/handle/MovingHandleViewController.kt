/*
 * Holds five negative Short codes, -900 to -904, named for joysticks and buttons; the player byte
 * goes straight to the parent constructor.
 */
package com.veltetro.movingrtc.Default.xbox.handle

class MovingHandleViewController(player: Byte) : tController(player) {
    companion object {
        const val JOYSTICK_LEFT: Short = -900
        const val JOYSTICK_RIGHT: Short = -901
        const val BTN_RS: Short = -902
        const val BTN_LS: Short = -903
        const val BTN_TitleBackUp: Short = -904
    }
}
