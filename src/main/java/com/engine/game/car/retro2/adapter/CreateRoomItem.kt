/*
 * Marker entry the lobby adapter puts first to show a create-room row.
 */
package com.engine.game.car.retro2.adapter

data class CreateRoomItem(
    val name: String = "快来创建房间吧~"
)
