/*
 * Takes a value and returns a processed value of the same type.
 */
package com.cynorel.movingblendcommon.interfaces.socket.strategy

interface ResponseStrategy<T> {
    fun analysis(data: T): T
}
