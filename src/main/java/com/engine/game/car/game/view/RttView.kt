package com.engine.game.car.game.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The network delay of a cloud game, in ms, coloured by how playable it is.
 */
class RttView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setRttValue(rtt: Int) {
        text = "${rtt}ms"
        setTextColor(
            when {
                rtt <= 60 -> Color.parseColor("#2FD77F")
                rtt <= 120 -> Color.parseColor("#FFC53D")
                else -> Color.parseColor("#FF4D4F")
            }
        )
    }
}
