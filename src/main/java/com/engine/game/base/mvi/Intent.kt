/*
 * Marker type that every intent handled by MVIViewModel must implement.
 */
package com.engine.game.base.mvi

interface Intent
