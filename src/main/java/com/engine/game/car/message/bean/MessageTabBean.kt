package com.engine.game.car.message.bean

/**
 * A tab of the message centre. [hasRead] is true while the tab holds messages not yet read
 * (its red dot shows).
 */
data class MessageTabBean(
    val tab: MessageTab,
    var hasRead: Boolean = false,
) {
    val tabName: String get() = tab.tabName
}
