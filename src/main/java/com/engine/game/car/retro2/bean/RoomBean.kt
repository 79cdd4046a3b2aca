/*
 * Immutable record of one room: its number, name, player count and viewer count.
 */
package com.engine.game.car.retro2.bean

data class RoomBean(val no: Int, val name: String, val playerCount: Int, val viewerCount: Int)
