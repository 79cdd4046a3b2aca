/*
 * Fills a dialog with a vertical RecyclerView built from gameMenuBeanList and maps each row click,
 * by its adapter position, to a callback the caller registers through the setters. Positions are
 * fixed in onItemClick, so the list order and the when-branches must change together. The row at
 * GAMEPAD_POWER_POSITION is a toggle: it flips isOpen on this dialog's list, repaints that row and
 * passes the new state to onHandShankClick. Focus drives each row's colours and icons, and show()
 * focuses the first row.
 */
package com.engine.game.car.retro.weiget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.getColor
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogRetroGameMenuBinding
import com.engine.game.car.databinding.ItemRetroGameMenuBinding

/**
 * The arcade game's side menu: save, restore, screen ratio, move list, virtual pad on/off, pad
 * layout, exit and close, in the order of [gameMenuBeanList]. Each entry calls the action the
 * game screen set for it.
 */
class RetroGameMenuDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogRetroGameMenuBinding.inflate(LayoutInflater.from(context))

    /**
     * The gameMenuBeanList getter builds new GameMenuBean objects on every access. Toggle state
     * therefore lives only in this dialog instance and starts from GameMenuBean's own isOpen
     * value.
     */
    private val menuList = gameMenuBeanList

    private var onSaveClick: (() -> Unit)? = null
    private var onRestoreClick: (() -> Unit)? = null
    private var onScreenClick: (() -> Unit)? = null
    private var onHintClick: (() -> Unit)? = null
    private var onHandShankClick: ((Boolean) -> Unit)? = null
    private var onGamePadSettingClick: (() -> Unit)? = null
    private var onExitClick: (() -> Unit)? = null
    private var onDismissClick: (() -> Unit)? = null
    private var onRestartClick: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = MenuAdapter()
    }

    fun setOnSaveClick(block: () -> Unit) { onSaveClick = block }
    fun setOnRestoreClick(block: () -> Unit) { onRestoreClick = block }
    fun setOnScreenClick(block: () -> Unit) { onScreenClick = block }
    fun setOnHintClick(block: () -> Unit) { onHintClick = block }
    fun setOnHandShankClick(block: (Boolean) -> Unit) { onHandShankClick = block }
    fun setOnGamePadSettingClick(block: () -> Unit) { onGamePadSettingClick = block }
    fun setOnExitClick(block: () -> Unit) { onExitClick = block }
    fun setOnDismissClick(block: () -> Unit) { onDismissClick = block }
    fun setOnRestartClick(block: () -> Unit) { onRestartClick = block }

    override fun show() {
        super.show()
        // Resets the offset left by an earlier dismissWithAnimation, so a reshown dialog is not
        // stuck off-screen.
        binding.root.translationX = 0f
        // This is posted because rows exist only after layout. With an empty list, getChildAt
        // returns null and no focus is requested.
        binding.recyclerView.post { binding.recyclerView.getChildAt(0)?.requestFocus() }
    }

    fun dismissWithAnimation() {
        // Slides left by the root's own width over 300 ms and dismisses at the end. If the root
        // has not been laid out, its width is 0 and the dialog simply closes after the delay.
        binding.root.animate().translationX(-binding.root.width.toFloat()).setDuration(300)
            .withEndAction { dismiss() }.start()
    }

    /**
     * Position 7 only invokes onDismissClick; the dialog does not close itself here. A position
     * with no branch, such as -1, does nothing.
     */
    private fun onItemClick(position: Int) {
        when (position) {
            0 -> onSaveClick?.invoke()
            1 -> onRestoreClick?.invoke()
            2 -> onScreenClick?.invoke()
            3 -> onHintClick?.invoke()
            GAMEPAD_POWER_POSITION -> {
                val item = menuList[position]
                item.isOpen = !item.isOpen
                // Rebinding calls paint again, so the switch icon shows the new isOpen value.
                binding.recyclerView.adapter?.notifyItemChanged(position)
                onHandShankClick?.invoke(item.isOpen)
            }
            5 -> onGamePadSettingClick?.invoke()
            6 -> onExitClick?.invoke()
            7 -> onDismissClick?.invoke()
        }
    }

    private inner class MenuAdapter : RecyclerView.Adapter<MenuHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MenuHolder(ItemRetroGameMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = menuList.size

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            val item = menuList[position]
            val itemBinding = holder.binding
            itemBinding.tvTitle.text = item.text
            // Only the toggle row shows the switch image.
            itemBinding.ivSwitch.visibility = if (position == GAMEPAD_POWER_POSITION) android.view.View.VISIBLE else android.view.View.GONE
            // Picks the switch icon from two flags. For example, isOpen true and focused gives
            // switchOpenIconFocus, while isOpen false and unfocused gives switchCloseIcon.
            fun paint(focused: Boolean) {
                itemBinding.ivIcon.setImageResource(if (focused) item.iconFocus else item.icon)
                itemBinding.tvTitle.setTextColor(getColor(if (focused) item.textColorFocus else item.textColor))
                itemBinding.ivSwitch.setImageResource(
                    when {
                        item.isOpen && focused -> item.switchOpenIconFocus
                        item.isOpen -> item.switchOpenIcon
                        focused -> item.switchCloseIconFocus
                        else -> item.switchCloseIcon
                    }
                )
            }
            paint(holder.itemView.hasFocus())
            // Each bind replaces the focus listener, so a recycled holder paints the item it is
            // bound to now.
            holder.itemView.setOnFocusChangeListener { _, hasFocus -> paint(hasFocus) }
            // The position is read at click time from bindingAdapterPosition instead of the bound
            // position, so it follows the holder's current binding.
            holder.itemView.setOnTouchClickListener(false) { onItemClick(holder.bindingAdapterPosition) }
        }
    }

    private class MenuHolder(val binding: ItemRetroGameMenuBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * 游戏菜单列表
 * 存档、读档、屏幕比例、出招表、虚拟手柄、手柄布局、退出、关闭设置
 */
val gameMenuBeanList: List<GameMenuBean>
    get() = listOf(
        GameMenuBean(
            "存档",
            R.drawable.ic_retro_menu_1, R.drawable.ic_retro_menu_1_focus
        ),
        GameMenuBean(
            "读档",
            R.drawable.ic_retro_menu_2, R.drawable.ic_retro_menu_2_focus
        ),
        GameMenuBean(
            "屏幕比例",
            R.drawable.ic_retro_menu_8, R.drawable.ic_retro_menu_8_focus
        ),
        GameMenuBean(
            "出招表",
            R.drawable.ic_retro_menu_4, R.drawable.ic_retro_menu_4_focus
        ),
        GameMenuBean(
            "虚拟手柄",
            R.drawable.ic_retro_menu_3, R.drawable.ic_retro_menu_3_focus
        ),
        GameMenuBean(
            "手柄布局",
            R.drawable.ic_retro_menu_9, R.drawable.ic_retro_menu_9_focus
        ),
        GameMenuBean(
            "退出",
            R.drawable.ic_retro_menu_6, R.drawable.ic_retro_menu_6_focus
        ),
        GameMenuBean(
            "关闭设置",
            R.drawable.ic_retro_menu_7, R.drawable.ic_retro_menu_7_focus
        ),
    )

/**
 * 游戏手柄面板默认显示手柄开关的位置
 */
val GAMEPAD_POWER_POSITION = 4
