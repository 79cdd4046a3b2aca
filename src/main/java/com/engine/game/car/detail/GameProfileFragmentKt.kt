package com.engine.game.car.detail

/**
 * File-level log tag; each file of this package keeps its own private TAG.
 */
private const val TAG = "GameProfileFragment"
