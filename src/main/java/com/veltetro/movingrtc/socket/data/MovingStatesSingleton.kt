/*
 * Holds the current SDK, room and RTC states, each starting at IDLE, plus a game-started flag.
 */
package com.veltetro.movingrtc.socket.data

class MovingStatesSingleton {
    var isStartGame: Boolean = false

    var currentMovingState: MovingState? = MovingState.IDLE
    var currentMovingRoomState: MovingRoomState? = MovingRoomState.IDLE
    var currentMovingRTCState: MovingRTCState? = MovingRTCState.IDLE
}
