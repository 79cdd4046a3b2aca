/*
 * Marker type that bounds the state MVIViewModel holds and publishes.
 */
package com.engine.game.base.mvi

interface ViewState
