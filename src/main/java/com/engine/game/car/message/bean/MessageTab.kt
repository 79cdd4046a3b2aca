package com.engine.game.car.message.bean

/**
 * The message centre's tabs; [type] is the message module type the server filters by.
 */
enum class MessageTab(val type: String, val tabName: String) {
    NOTICE("1", "公告"),
}
