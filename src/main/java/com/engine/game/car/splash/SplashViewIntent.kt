/*
 * Sealed splash MVI intents; the only case signals a network connection.
 */
package com.engine.game.car.splash

import com.engine.game.base.mvi.Intent

sealed class SplashViewIntent: Intent {
    data object NetWorkConnected : SplashViewIntent()
}
