package com.engine.game.car.detail

private const val TAG = "GameDetailActivity2"
