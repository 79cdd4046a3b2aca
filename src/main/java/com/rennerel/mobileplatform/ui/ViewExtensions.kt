/*
 * Attaches the same callback through setOnTouchClickListener to a view and, recursively, to every
 * descendant view.
 */
package com.rennerel.mobileplatform.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.engine.game.base.ext.setOnTouchClickListener

fun View.setOnClickRecursively(ignore: Boolean = true, onClick: ((view: View) -> Unit)) {
    this.setOnTouchClickListener(clickListener = onClick)
    if (this is ViewGroup) {
        this.children.forEach { view ->
            view.setOnClickRecursively(ignore, onClick)
        }
    }
}
