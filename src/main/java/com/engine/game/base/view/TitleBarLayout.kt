/*
 * Inflates its title bar layout into itself and sets the back icon and title text from XML
 * attributes. Tapping the back icon finishes the hosting Activity, and setTitle changes the text
 * later.
 */
package com.engine.game.base.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.engine.game.base.R
import com.engine.game.base.databinding.TitleBarLayoutBinding

class TitleBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Initialized before init runs, so init can already use the bound views.
     */
    private val binding = TitleBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var title: String? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout)
        val backRes = a.getResourceId(R.styleable.TitleBarLayout_backRes, R.drawable.ic_left_arrow)
        title = a.getString(R.styleable.TitleBarLayout_title)
        a.recycle()

        binding.ivBack.setImageResource(backRes)
        binding.titleTv.text = title
        binding.ivBack.setOnClickListener {
            // Only a context that is itself an Activity passes this check; for any other context
            // the tap does nothing.
            if (this@TitleBarLayout.context is Activity) {
                (this@TitleBarLayout.context as Activity).finish()
            }
        }
    }

    /**
     * Returns this layout for call chaining; the title field keeps the XML value.
     */
    fun setTitle(text: CharSequence) = binding.run {
        titleTv.text = text
        this@TitleBarLayout
    }

}
