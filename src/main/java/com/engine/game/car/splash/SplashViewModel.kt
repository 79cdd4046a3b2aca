/*
 * Maps splash intents to work; the single handled intent, NetWorkConnected, asks the repository
 * for the device form inside the view model's scope.
 */
package com.engine.game.car.splash

import com.engine.game.base.mvi.MVIViewModel

class SplashViewModel(val splashRepository: SplashRepository) :
    MVIViewModel<SplashViewState, SplashViewIntent>() {

    override fun handleIntent(intent: SplashViewIntent) {
        when (intent) {
            is SplashViewIntent.NetWorkConnected -> {
                executeInViewModelScope {
                    splashRepository.getDeviceFormRemote()
                }
            }
        }
    }
}
