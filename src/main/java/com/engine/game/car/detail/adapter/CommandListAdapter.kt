/*
 * Feeds a RecyclerView with one header row for role selection, followed by one RoleView row per
 * RoleBean from the inherited list. When the header is bound, its holder is cached so that later
 * calls to onRoleSelected and onRecyclerViewFocusChanged can change its label and background.
 * Until the header is bound, those calls do nothing. A click on the header sends the screen Y of
 * its bottom edge to onClickRoleSelectionItem.
 */
package com.engine.game.car.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.recyclerview.HeaderAndFooterAdapter
import com.engine.game.car.R
import com.engine.game.car.detail.bean.RoleBean

class CommandListAdapter : HeaderAndFooterAdapter<CommandListViewHolder, RoleBean>() {
    /**
     * Receives the absolute screen Y of the header's llRole bottom edge, measured fresh on each
     * click.
     */
    var onClickRoleSelectionItem: ((itemBottom: Int) -> Unit)? = null //点击角色选择
    /**
     * Set only in onBindHeaderViewHolder, so it stays null until the header has been bound.
     */
    private var commandListHeaderViewHolder: CommandListHeaderViewHolder? = null


    override fun hasHeader(): Boolean {
        return true
    }

    override fun createHeaderViewHolder(parent: ViewGroup): CommandListHeaderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.header_command_list, parent, false)
        return CommandListHeaderViewHolder(itemView)
    }

    fun onRoleSelected(roleBean: RoleBean) {
        // Replaces the whole header label with the prefix plus the chosen role's name.
        commandListHeaderViewHolder?.tvRole?.text = "人物角色：${roleBean.roleName}"
    }

    public override fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): CommandListViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_command_list, parent, false)
        return CommandListViewHolder(itemView)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder !is CommandListHeaderViewHolder) return
        commandListHeaderViewHolder = holder
        holder.llRole.setOnClickListener {
            onClickRoleSelectionItem?.invoke(getRoleSelectionItemBottom(holder.llRole))
        }
    }

    public override fun onBindViewHolder2(holder: CommandListViewHolder, position: Int) {
        holder.roleView.bindData(list[position])
    }

    fun onRecyclerViewFocusChanged(hasFocus: Boolean) {
        // A focused list gets the focus2 shape on the header container, and an unfocused list gets
        // the plain shape.
        commandListHeaderViewHolder?.llRole?.background = if (hasFocus) {
            R.drawable.shape_command_list_focus2
        } else {
            R.drawable.shape_command_list
        }.getDrawable()
    }

    private fun getRoleSelectionItemBottom(view: View): Int {
        // getLocationOnScreen writes x into index 0 and y into index 1. Adding the view's height
        // to the top y gives the bottom: a top at 200 with a height of 80 returns 280.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1] + view.height
    }
}
