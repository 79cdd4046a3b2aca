/*
 * Lobby view model based on BaseViewModel; its init override does nothing.
 */
package com.rennerel.mobileplatform.ui.game.mvvm

import android.app.Application

import com.engine.game.base.mvvm.BaseViewModel

class GameLobbyVM(application: Application) : BaseViewModel(application) {

    override fun init() {
    }

}
