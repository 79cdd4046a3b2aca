package com.engine.game.car.retro2.repository

const val TAG = "GameZoneRepository"
