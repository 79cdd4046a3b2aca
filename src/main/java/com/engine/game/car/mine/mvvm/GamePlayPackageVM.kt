/*
 * Declares a BaseViewModel subclass whose only own member besides init is a TAG string.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application

import com.engine.game.base.mvvm.BaseViewModel

class GamePlayPackageVM(application: Application) : BaseViewModel(application) {
    val TAG: String = "GamePlayPackageVM"

    override fun init() {
        TODO("Not yet implemented")
    }

}
