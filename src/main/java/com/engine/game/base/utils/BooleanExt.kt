package com.engine.game.base.utils

/**
 * Runs block when the receiver is true; returns the receiver so `.no { }` can follow.
 */
inline fun Boolean.yes(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/**
 * Runs block when condition is true; returns condition so `yes(c) { } no { }` reads as if/else.
 */
@JvmName("yesIf")
inline fun yes(condition: Boolean, block: () -> Unit): Boolean = condition.yes(block)

/**
 * Runs block when the receiver is false.
 */
inline infix fun Boolean.no(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}
