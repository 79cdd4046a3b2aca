/*
 * Wraps a RecyclerView with a StateViewLayout and a text label, showing one of the list or the
 * state view at a time. Each state method sets the state layout's content first and then calls
 * showStateView to swap visibility. showRecyclerView swaps back to the list.
 */
package com.engine.game.car.search.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.view.StateViewLayout
import com.engine.game.car.databinding.ViewStateRecyclerBinding

class StateRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = ViewStateRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    private val textView = binding.textView
    private val stateViewLayout: StateViewLayout = binding.stateViewLayout
    val recyclerView: RecyclerView = binding.recyclerView

    var text: String = ""
        set(value) {
            // Blank values are ignored, keeping the previous label rather than clearing it.
            if (value.isBlank()) return
            field = value
            textView.text = value
        }

    fun getRV():RecyclerView{
        return recyclerView
    }
    fun showLoading() {
        stateViewLayout.showLoading()
        showStateView()
    }

    fun showEmpty() {
        stateViewLayout.showEmpty()
        showStateView()

    }

    fun showSearchEmpty() {
        stateViewLayout.showSearchEmpty()
        showStateView()
    }

    /**
     * The retry callback goes to the state layout, which decides when it runs.
     */
    fun showNoNetwork(retry: () -> Unit) {
        stateViewLayout.showNoNetwork(retry)
        showStateView()
    }

    fun showError(retry: () -> Unit) {
        stateViewLayout.showError(retry)
        showStateView()
    }


    private fun showStateView() {
        // Returns early when the state layout is already visible, so switching between state kinds
        // only changes its content.
        if (stateViewLayout.isVisible) return
        recyclerView.isGone = true
        stateViewLayout.isVisible = true
    }

    fun showRecyclerView() {
        // Skipped when the list is already showing, so repeated data updates leave visibility
        // untouched.
        if (recyclerView.isVisible) return
        stateViewLayout.isGone = true
        recyclerView.isVisible = true
    }

}
