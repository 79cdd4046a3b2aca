/*
 * Holds the top-level log tag that ActivationVM puts before its channel failure log.
 */
package com.engine.game.car.splash.mvvm

const val TAG = "ActivationVM"
