/*
 * Names the control that a motion event carries: a stick or trigger.
 */
package com.veltetro.movingrtc.virtualhandle.constants

enum class GamePad {
    STICK_LEFT, STICK_RIGHT, BT_RT, BT_LT
}
