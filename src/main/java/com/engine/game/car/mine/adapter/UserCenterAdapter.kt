/*
 * Binds user-center menu entries: an icon drawn as the image view's background, a title dimmed
 * when the entry is unavailable, and a NEW badge. The badge shows only when the user is logged in
 * and the entry is flagged for it. updateDataShowNewLabel swaps in a new list and uses DiffUtil to
 * match rows by id. Only rows whose badge flag changed are rebound.
 */
package com.engine.game.car.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.user.UserManager
import com.engine.game.car.R
import com.engine.game.car.databinding.ItemUserCenterBinding
import com.engine.game.car.mine.bean.UserCenterItemBean

class UserCenterAdapter() : BaseQuickAdapter<UserCenterItemBean, DataBindingHolder<ItemUserCenterBinding>>() {

    override fun onBindViewHolder(holder: DataBindingHolder<ItemUserCenterBinding>, position: Int, bean: UserCenterItemBean?) {
        holder.binding.image.run {
            // A null bean sets a null background, which clears any icon left from a recycled row.
            background = bean?.let {
                ResourcesCompat.getDrawable(this@UserCenterAdapter.context.resources, it.imgId, null)
            }
        }
        holder.binding.title.text = bean?.title
        // Anything but true, including a null bean, counts as unavailable and gets alpha 0.4627.
        // Only true gives full opacity.
        if (bean?.isAvailable != true) {
            holder.binding.title.alpha = 0.4627f
        } else {
            holder.binding.title.alpha = 1f
        }

        // 仅在已登录且当前项需要显示时显示NEW
        holder.binding.tvNewFeature.visibility = if (UserManager.isLogin() && bean?.showNewLabel == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemUserCenterBinding> {
        val holder = DataBindingHolder<ItemUserCenterBinding>(
            R.layout.item_user_center,
            parent
        )
        return holder
    }
    /**
     * 设置新的数据，并设置生效
     */
    fun updateDataShowNewLabel(newList: List<UserCenterItemBean>) {
        // The diff is computed against the current items before they are replaced and then
        // dispatched, so the notifications describe the change from old to new.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, newList))
        this.items = newList
        diffResult.dispatchUpdatesTo(this)
    }

     inner class ItemDiffCallback(
        private val oldList: List<UserCenterItemBean>,
        private val newList: List<UserCenterItemBean>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Only showNewLabel is compared. A row with the same id and flag counts as unchanged and
         * is not rebound, even if its title or icon differ.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].showNewLabel == newList[newItemPosition].showNewLabel
    }

}
