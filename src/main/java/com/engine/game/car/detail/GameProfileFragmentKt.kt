package com.engine.game.car.detail

/**
 * Package-level log tag used by GameProfileFragment. GameIntroductionFragment uses its own TAG.
 */
const val TAG = "GameProfileFragment"
