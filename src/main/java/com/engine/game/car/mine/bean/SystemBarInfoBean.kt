/*
 * Holds status and dock bar flags; a bar shows only when its flag is 1.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class SystemBarInfoBean(
    val infoBar: Int,
    val dockBar: Int
) {
    fun showStatusBar(): Boolean {
        return infoBar == 1
    }

    fun showDockBar(): Boolean {
        return dockBar == 1
    }
}
