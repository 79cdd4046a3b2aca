/*
 * Selects whether a RoomView shows two seats or four.
 */
package com.engine.game.car.retro2.weiget

enum class RoomType {
    ROOM_2P,
    ROOM_4P,
}
