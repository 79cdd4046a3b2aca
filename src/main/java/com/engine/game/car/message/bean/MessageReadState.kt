package com.engine.game.car.message.bean

enum class MessageReadState(val flag: Int) {
    NOT_READ(0),
    READ(1),
}
