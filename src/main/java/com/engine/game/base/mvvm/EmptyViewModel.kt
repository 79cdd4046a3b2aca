/*
 * Concrete view model whose init does nothing, leaving only the base events.
 */
package com.engine.game.base.mvvm

import android.app.Application

class EmptyViewModel(application: Application) : BaseViewModel(application) {
    override fun init() {}
}
