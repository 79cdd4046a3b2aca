package com.engine.game.car.detail.mvvm

/**
 * Top-level in the mvvm package, so it does not clash with the TAG declared in the weiget package.
 */
const val TAG = "GameDetailViewModel"
