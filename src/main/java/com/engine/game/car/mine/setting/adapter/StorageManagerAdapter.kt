/*
 * Shows stored game entries as list rows with a cover image, a name and a formatted size, and lets
 * the user delete an entry. Each row is focusable, and focus sets the row's delete view to
 * selected. A click on a focused row, or on the delete view itself, removes the entry through
 * NGameStorageManager. After a successful delete the row is removed, the optional StorageManagerVM
 * subtracts the file's size from its totals, and the empty view is shown once no rows remain.
 * focusChangeListener tells the owner which row just gained focus.
 */
package com.engine.game.car.mine.setting.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.engine.game.base.R
import com.engine.game.base.bindingadapter.ViewBindingAdapter
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.showEmpty
import com.engine.game.base.utils.NGToastUtils
import com.engine.game.car.databinding.ItemGameStorageInfoBinding
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM
import com.rennerel.base.NGameStorageManager
import com.rennerel.base.bean.GameStorageBean

/**
 * itemBgDrawable is a resource id set as the background of every row. If storageManagerVM is null,
 * deletes still happen but the storage totals are not updated.
 */
class StorageManagerAdapter(
    val storageManagerVM: StorageManagerVM?,
    val itemBgDrawable: Int,
) : BaseQuickAdapter<GameStorageBean, DataBindingHolder<ItemGameStorageInfoBinding>>() {

    /**
     * Called with the adapter position only when a row gains focus, never when it loses focus.
     */
    var focusChangeListener: ((position: Int) -> Unit)? = null

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemGameStorageInfoBinding>,
        position: Int,
        item: GameStorageBean?
    ) {
        holder.itemView.apply {
            setBackgroundResource(itemBgDrawable)
        }

        holder.binding.apply {
            ViewBindingAdapter.loadImage(cover, item?.cover, getDrawable(R.drawable.img_def_placeholder), false)
            name.text = item?.name
            // Formats the byte count with two decimal places. A null item leaves the text null.
            memory.text = item?.let { ConvertUtils.byte2FitMemorySize(it.fileLength, 2) }

            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                delete.isSelected = hasFocus
            }
            // A plain row click deletes only while the delete view is selected, which the focus
            // listeners set while the row has focus.
            holder.itemView.setOnClickListener { v: View ->
                if (v.findViewById<View>(com.engine.game.car.R.id.delete)!!.isSelected) {//selected时表示删除小部件显示了
                    // The position is read from bindingAdapterPosition when the click happens, not
                    // captured at bind time, so it still points at the right row after earlier
                    // rows have been removed.
                    delete(holder.bindingAdapterPosition)
                }
            }
            delete.setOnClickListener { delete(holder.bindingAdapterPosition) }

            root.isFocusable = true
            root.isFocusableInTouchMode = true
            root.closeDefaultFocusHighlight()
            // Does the same delete-selection mirroring on the binding root and also reports the
            // current position upward when focus arrives.
            root.setOnFocusChangeListener { _, hasFocus ->
                delete.isSelected = hasFocus
                if (hasFocus) {
                    focusChangeListener?.invoke(holder.bindingAdapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemGameStorageInfoBinding> {
        return DataBindingHolder(com.engine.game.car.R.layout.item_game_storage_info, parent)
    }

    /**
     * A null item at this position does nothing. The row is removed only when the storage delete
     * returns true, and the VM size update runs after removeAt.
     */
    private fun delete(position: Int) {
        val item = getItem(position)
        item?.apply {
            if (NGameStorageManager.delete(this)) {
                NGToastUtils.showSuccess("清理成功")
                removeAt(position)
                storageManagerVM?.updateStorageSize(this)
                if (items.isEmpty()) showEmpty()
            } else {
                NGToastUtils.showError("清理失败")
            }
        }
    }

    /**
     * Resolves filePath inside the app's assets, not on the filesystem. Any exception is printed
     * and the method returns null.
     */
    private fun getBitmapByFile(filePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val inputStream = Utils.getApp().assets.open(filePath)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
