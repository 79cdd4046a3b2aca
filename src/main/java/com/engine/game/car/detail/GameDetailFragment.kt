package com.engine.game.car.detail

private const val TAG = "GameDetailFragment"
private const val GAME_DETAIL_GUIDE = "gameDetailGuide"
