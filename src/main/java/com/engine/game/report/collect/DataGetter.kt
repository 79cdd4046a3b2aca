/*
 * A value source that is evaluated again on each call, used for common fields that change between
 * reports.
 */
package com.engine.game.report.collect

fun interface DataGetter<T : Any> {
    fun get(): T
}
