/*
 * Three splash screen states carried through the MVI base: network available, network
 * disconnected, and ready.
 */
package com.engine.game.car.splash

import com.engine.game.base.mvi.ViewState

sealed class SplashViewState : ViewState {
    data object NetWorkAvailable : SplashViewState()
    data object NetWorkDisconnected : SplashViewState()
    data object Ready : SplashViewState()
}
