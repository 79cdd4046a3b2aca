/*
 * Log tag defined at package level, used by RetroGameHeaderViewHolder's debug logging.
 */
package com.engine.game.car.home.adapter

const val TAG = "RetroGameHeaderViewHolder"
