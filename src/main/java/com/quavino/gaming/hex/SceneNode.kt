/*
 * Pairs a DragTarget with an optional View, holding no logic.
 */
package com.quavino.gaming.hex

import android.view.View

class SceneNode(
    val data: DragTarget,
    val view: View?
)
