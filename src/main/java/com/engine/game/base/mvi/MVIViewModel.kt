/*
 * Base ViewModel that passes intents one at a time to handleIntent and exposes the resulting state
 * as a StateFlow. sendIntent sends into a rendezvous Channel from a viewModelScope coroutine. The
 * collector started in init receives each intent and calls handleIntent, which can publish new
 * state through updateViewState.
 */
package com.engine.game.base.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

abstract class MVIViewModel<STATE : ViewState, INTENT : Intent>(initialViewState: STATE? = null) :
    ViewModel() {

    private val _viewStateFlow: MutableStateFlow<STATE?> = MutableStateFlow(initialViewState)
    open val viewStateFlow: StateFlow<STATE?> = _viewStateFlow

    private val _intentChannel: Channel<INTENT> = Channel()
    private val intentChannel: Flow<INTENT> = _intentChannel.consumeAsFlow()

    abstract fun handleIntent(intent: INTENT)

    /**
     * This block must stay below the channel properties because initializers run in textual order,
     * and the flow from consumeAsFlow can be collected only once.
     */
    init {
        executeInViewModelScope {
            intentChannel.collect { handleIntent(it) }
        }
    }

    fun updateViewState(state: STATE) {
        _viewStateFlow.value = state
    }

    fun executeInViewModelScope(task: suspend () -> Unit) {
        viewModelScope.launch {
            task()
        }
    }

    open fun sendIntent(intent: INTENT) {
        executeInViewModelScope {
            _intentChannel.send(intent)
        }
    }
}
