package com.engine.game.car.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home screen state shared by HomeActivity and its GameFragments: whether the recharge entry has
 * been expanded, and the delayed hint animation that invites the user to it.
 */
class HomeViewModel : ViewModel() {

    companion object {
        const val RECHARGE_ANIM_DELAY = 3000L
    }

    /** Emits when the recharge entry should play its hint animation. */
    val showRechargeAnimLiveData = MutableLiveData<Boolean>()

    private var expand = false

    private var rechargeAnimJob: Job? = null

    fun setExpand(expand: Boolean) {
        this.expand = expand
        if (expand) cancelRechargeAnim()
    }

    fun isExpand(): Boolean = expand

    /**
     * Plays the hint after a delay, once, while the entry is still collapsed. A new call restarts
     * the delay.
     */
    fun showRechargeAnimDelay() {
        if (expand) return
        cancelRechargeAnim()
        rechargeAnimJob = viewModelScope.launch {
            delay(RECHARGE_ANIM_DELAY)
            if (!expand) showRechargeAnimLiveData.value = true
        }
    }

    fun cancelRechargeAnim() {
        rechargeAnimJob?.cancel()
        rechargeAnimJob = null
    }
}
