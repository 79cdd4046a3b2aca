/*
 * Lifecycle owner contract for views handling loading dialogs and finish requests.
 */
package com.engine.game.base.mvvm

import androidx.lifecycle.LifecycleOwner

interface IView : LifecycleOwner {

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun finishActivity()
}
