package com.engine.game.base.dialog

import android.app.Dialog

/**
 * The BaseDialogs now showing, oldest first; the last one gets injected input first.
 */
object DialogTask {
    private val task = mutableListOf<Dialog>()

    fun add(dialog: Dialog) {
        task.remove(dialog)
        task.add(dialog)
    }

    fun remove(dialog: Dialog) {
        task.remove(dialog)
    }

    fun taskIsEmpty(): Boolean = task.isEmpty()

    fun getTask(): List<Dialog> = task
}
