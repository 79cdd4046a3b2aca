/*
 * Listener for start, progress and end events; every callback defaults to doing nothing.
 */
package com.engine.game.car.game.view

interface OnProgressChangedListener {
    fun onStart() {}
    fun onProgressChanged(progress: Int) {}
    fun onEnd() {}
}
