/*
 * Lets a view model ask its view to show or hide a loading dialog or to finish, by setting true on
 * one LiveData per request; subclasses implement init.
 */
package com.engine.game.base.mvvm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    internal var pShowDialogEvent = MutableLiveData<Boolean>()
    internal var pDismissDialogEvent = MutableLiveData<Boolean>()
    internal var pFinishEvent = MutableLiveData<Boolean>()

    /**
     * LiveData value assignment must run on the main thread, so call these three from it.
     */
    fun finishActivity() {
        pFinishEvent.value = true
    }

    fun showLoadingDialog() {
        pShowDialogEvent.value = true
    }

    fun dismissLoadingDialog() {
        pDismissDialogEvent.value = true
    }

    abstract fun init()
}
