/*
 * Returns the stored resources as a plain function, and fails before AppHolder.init runs.
 */
@file:JvmName("AppHolderKt")

package com.engine.game.car.home.ext

import android.content.res.Resources

fun requestResources(): Resources {
    return AppHolder.resources
}
