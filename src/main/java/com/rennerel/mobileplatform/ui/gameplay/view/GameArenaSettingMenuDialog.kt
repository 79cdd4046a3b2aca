/*
 * Builds the in-game settings menu from a fixed list and dispatches row clicks by index. Each
 * entry's place in getGameMenuBeanList is its meaning: index 0 is the switch row and 1 to 3 call
 * the hint, exit and dismiss callbacks, so reordering the list changes behaviour. Rows repaint
 * when focus changes, and the container slides in on show and slides out before dismissal.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.dialog.BaseDialog
import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.databinding.DialogGameArenaSetingMenuBinding
import com.rennerel.mobileplatform.databinding.ItemGameSettingMenuBinding

/**
 * Each call builds new beans, so every dialog holds its own isOpen state for the switch row.
 */
fun getGameMenuBeanList(): List<GameMenuBean> {
    return listOf(
        GameMenuBean("虚拟手柄", R.drawable.ic_retro_menu_3, R.drawable.ic_retro_menu_3_focus),
        GameMenuBean("出招表", R.drawable.ic_retro_menu_4, R.drawable.ic_retro_menu_4_focus),
        GameMenuBean("退出", R.drawable.ic_retro_menu_6, R.drawable.ic_retro_menu_6_focus),
        GameMenuBean("关闭设置", R.drawable.ic_retro_menu_7, R.drawable.ic_retro_menu_7_focus),
    )
}

/**
 * The right-hand settings menu of the online game screen: the items of getGameMenuBeanList in a
 * list sliding in from the right. The pad item is a switch whose new state is kept only when
 * onHandShankClick accepts it; the others call onHintClick, onExitClick and onDismissClick.
 */
class GameArenaSettingMenuDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogGameArenaSetingMenuBinding.inflate(LayoutInflater.from(context))
    private val items = getGameMenuBeanList()

    /**
     * Receives the requested new switch state and returns whether to keep it; a null callback or a
     * false result leaves the switch unchanged.
     */
    var onHandShankClick: ((Boolean) -> Boolean)? = null
    var onHintClick: (() -> Unit)? = null
    var onExitClick: (() -> Unit)? = null
    var onDismissClick: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = MenuAdapter()
        // When onDismissClick is set, its Unit result is non-null, so the elvis branch runs only
        // when no callback is set; otherwise the callback alone decides how to close.
        binding.vBg.setOnClickListener { onDismissClick?.invoke() ?: dismissWithAnimation() }
    }

    private fun onItemClick(position: Int) {
        val item = items[position]
        when (position) {
            // Example: with isOpen false the callback gets true, and if it returns true, isOpen
            // becomes true and only row 0 is rebound to show the new switch icon.
            0 -> if (onHandShankClick?.invoke(!item.isOpen) == true) {
                item.isOpen = !item.isOpen
                binding.recyclerView.adapter?.notifyItemChanged(position)
            }
            1 -> onHintClick?.invoke()
            2 -> onExitClick?.invoke()
            else -> onDismissClick?.invoke()
        }
    }

    override fun show() {
        super.show()
        // The width is read after layout. Starting at a translationX equal to the width puts the
        // panel just past its right edge, and it then slides to 0 over 300 ms.
        binding.clContainer.post {
            binding.clContainer.translationX = binding.clContainer.width.toFloat()
            binding.clContainer.animate().translationX(0f).setDuration(300).start()
        }
    }

    /** Slides the menu out, then dismisses. */
    fun dismissWithAnimation() {
        // dismiss runs only after the slide ends, so the panel stays visible while it moves out.
        binding.clContainer.animate().translationX(binding.clContainer.width.toFloat())
            .setDuration(300).withEndAction { dismiss() }.start()
    }

    private inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.Holder>() {
        inner class Holder(val item: ItemGameSettingMenuBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemGameSettingMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = items[position]
            val view = holder.item
            view.tvName.text = bean.text
            view.ivSwitch.visibility = if (position == 0) View.VISIBLE else View.GONE
            fun paint(focused: Boolean) {
                view.ivIcon.setImageResource(if (focused) bean.iconFocus else bean.icon)
                view.tvName.setTextColor(ContextCompat.getColor(view.root.context, if (focused) bean.textColorFocus else bean.textColor))
                view.ivSwitch.setImageResource(
                    if (bean.isOpen) (if (focused) bean.switchOpenIconFocus else bean.switchOpenIcon)
                    else (if (focused) bean.switchCloseIconFocus else bean.switchCloseIcon)
                )
            }
            // The row is painted from its current focus at bind time, since a recycled row may
            // already hold focus, and the listener repaints it on later changes.
            paint(view.root.hasFocus())
            view.root.isFocusable = true
            view.root.setOnFocusChangeListener { _, focused -> paint(focused) }
            // The position is read when the click happens rather than captured at bind time, so it
            // follows the row if the adapter moves it.
            view.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }
    }
}
