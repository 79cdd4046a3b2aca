/*
 * Function object that stores the flag in the moving config, and does nothing while that config is
 * null.
 */
package com.veltetro.movingrtc.epic.glamorgan

import com.veltetro.movingrtc.TYMoving

internal object GamePagVibrationSetter: (Boolean) -> Unit{
    override fun invoke(value: Boolean) {
        TYMoving.movingConfig?.gamePagVibration = value
    }
}
