/*
 * Holds the log tag that prefixes GameProfileTabAdapter's debug messages.
 */
@file:JvmName("GameProfileTabAdapterKt")

package com.engine.game.car.detail.adapter

const val TAG = "GameProfileTabAdapter"
