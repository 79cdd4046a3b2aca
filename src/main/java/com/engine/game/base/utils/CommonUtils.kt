package com.engine.game.base.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import com.engine.game.base.ext.getDimension
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

object CommonUtils {

    /**
     * Sets the view's top margin to the given dimen resource.
     */
    @JvmStatic
    fun marginTop(view: View, @DimenRes dimenRes: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = getDimension(dimenRes)
            view.layoutParams = it
        }
    }

    /**
     * Shows a game's score, or hides the view when there is none.
     */
    @JvmStatic
    fun setGameScoreText(textView: TextView, score: String?) {
        if (score.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = score
        }
    }

    /**
     * Inflates gzip-compressed bytes.
     */
    @JvmStatic
    fun unZipByte(data: ByteArray): ByteArray {
        GZIPInputStream(ByteArrayInputStream(data)).use { input ->
            val out = ByteArrayOutputStream()
            input.copyTo(out)
            return out.toByteArray()
        }
    }
}
