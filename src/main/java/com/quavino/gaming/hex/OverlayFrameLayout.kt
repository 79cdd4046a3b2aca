/*
 * FrameLayout subclass adding no behavior; only its distinct type differs.
 */
package com.quavino.gaming.hex

import android.content.Context
import android.widget.FrameLayout

class OverlayFrameLayout(context: Context) : FrameLayout(context)
