/*
 * Returns a new RedeemDialog bound to the given context.
 */
package com.engine.game.car.mine.dialog

import android.content.Context

fun createRedeemDialog(context: Context): RedeemDialog = RedeemDialog(context)
