/*
 * Factory that creates a CommonPasswordDialog with its default input hint.
 */
@file:JvmName("CommonPasswordDialogKt")

package com.engine.game.car.mine.dialog

import android.content.Context

fun createCommonPasswordDialog(context: Context): CommonPasswordDialog {
    return CommonPasswordDialog(context)
}
