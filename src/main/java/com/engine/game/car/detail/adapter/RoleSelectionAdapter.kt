/*
 * Binds role entries into rows showing a name and an avatar, with one row marked selected by
 * index. Touching the selected row asks the host to hide the view. Touching any other row reports
 * its bean, moves the selection and rebinds all rows. Focus swaps a row's background and reports
 * its position and on-screen center Y, while the key listener keeps D-pad focus inside the list.
 * onAnimationEnd focuses the selected row, so it relies on that row having been bound.
 */
package com.engine.game.car.detail.adapter

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.detail.bean.RoleBean

class RoleSelectionAdapter : RecyclerView.Adapter<RoleSelectionViewHolder>() {

    init {
        setHasStableIds(true)
    }

    val list: MutableList<RoleBean> = arrayListOf()

    var onItemHasFocus: ((position: Int, y: Int) -> Unit)? = null

    var hideRoleSelectionView: (() -> Unit)? = null

    var fromHandle: (() -> Unit)? = null

    var onClickItem: ((roleBean: RoleBean) -> Unit)? = null

    /**
     * Holder currently bound at selectedIndex, or null once that holder is rebound to another
     * position.
     */
    var selectedViewHolder: RoleSelectionViewHolder? = null

    private var selectedIndex: Int = 0

    /**
     * Every entry but the first, as a view backed by list; an empty list throws here, and four
     * entries give the three at indices 1 to 3.
     */
    val roleList: List<RoleBean>
        get() = list.subList(1, list.size)

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<RoleBean>) {
        // Appends without clearing, so repeated calls add rows.
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSelectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_role_selection, parent, false)
        return RoleSelectionViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    fun onAnimationEnd() {
        // Does nothing when the selected row is not bound.
        selectedViewHolder?.itemView?.requestFocus()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RoleSelectionViewHolder, position: Int) {
        val bean = list[position]
        holder.tvRoleName.text = bean.roleName
        holder.ivRole.loadImage(bean.roleAvatar)
        holder.itemView.setOnTouchClickListener(false) {
            if (selectedIndex == holder.absoluteAdapterPosition) {
                // 已经选中则直接隐藏即可
                hideRoleSelectionView?.invoke()
            } else {
                onClickItem?.invoke(bean)
                // Moves the selection to the clicked row; the full rebind then moves
                // selectedViewHolder as well.
                selectedIndex = holder.absoluteAdapterPosition
                notifyDataSetChanged()
            }
        }
        // Reset on every bind, since a recycled holder may still carry the focus background.
        holder.itemView.background =
            getDrawable(R.drawable.shape_command_list2)
        if (selectedIndex == position) {
            selectedViewHolder = holder
        } else if (selectedViewHolder === holder) {
            selectedViewHolder = null
        }
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Reports the bindingAdapterPosition with the row's vertical center in screen
                // pixels.
                onItemHasFocus?.invoke(
                    holder.bindingAdapterPosition,
                    getItemViewCenterY(view)
                )
                holder.itemView.background =
                    getDrawable(R.drawable.shape_command_list_focus2)
            } else {
                holder.itemView.background =
                    getDrawable(R.drawable.shape_command_list2)
            }
        }
        holder.itemView.setOnKeyListener { _, keyCode, event ->
            if (holder.absoluteAdapterPosition == 0
                && event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_UP
            ) {
                // Consuming D-pad up on the first row keeps focus from leaving the list upward.
                return@setOnKeyListener true
            }
            if (holder.absoluteAdapterPosition == itemCount - 1
                && event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            ) {
                // The same applies to D-pad down on the last row.
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            ) {
                // Left and right are consumed on every row.
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            ) {
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // Runs fromHandle yet returns false, so the key still reaches the view's default
                // handling.
                fromHandle?.invoke()
            }
            false
        }
    }

    private fun getItemViewCenterY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val top = location[1]
        val height = view.height
        // For example, a top of 300 and a height of 121 give 300 + 60 = 360, since the halving is
        // integer division.
        return top + height / 2
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
