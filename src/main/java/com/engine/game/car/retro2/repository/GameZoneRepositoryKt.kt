/*
 * Declares a file-private log tag named after the repository.
 */
package com.engine.game.car.retro2.repository

private const val TAG = "GameZoneRepository"
