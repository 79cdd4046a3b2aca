/*
 * Callback interface that receives a Boolean whenever driving control becomes usable or unusable.
 */
package com.engine.game.base.pal.drivingcontrol.listener

interface OnDrivingControlListener {

    /**
     *  驾驶控制状态改变，enable值为true时表示控制可用，反之表示控制不可用
     * @param enable
     */
    fun onDrivingControlChange(enable: Boolean)
}
