package com.engine.game.car.retro.weiget

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.DialogSaveRecordBinding
import com.engine.game.car.databinding.ItemSaveRecordBinding
import com.rennerel.mobileplatform.data.GameQuickSave

/**
 * The arcade game's local quick saves: each row shows the save's screenshot, name and time, and
 * can be started or deleted. An empty list shows the empty view.
 */
class SaveRecordDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogSaveRecordBinding.inflate(LayoutInflater.from(context))

    private val list = mutableListOf<GameQuickSave>()

    private var onClickStart: ((GameQuickSave) -> Unit)? = null

    private var onClickDelete: ((GameQuickSave) -> Unit)? = null

    private val adapter = RecordAdapter()

    init {
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.ivClose.setOnTouchClickListener(false) { dismiss() }
    }

    fun setOnClickStart(block: (GameQuickSave) -> Unit) { onClickStart = block }

    fun setOnClickDelete(block: (GameQuickSave) -> Unit) { onClickDelete = block }

    fun bindData(saves: List<GameQuickSave>?) {
        list.clear()
        saves?.let { list.addAll(it) }
        adapter.notifyDataSetChanged()
        updateEmpty()
    }

    /** Drops a save whose file was deleted. */
    fun remove(save: GameQuickSave) {
        val index = list.indexOf(save)
        if (index < 0) return
        list.removeAt(index)
        adapter.notifyItemRemoved(index)
        updateEmpty()
    }

    private fun updateEmpty() {
        val empty = list.isEmpty()
        binding.llEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private inner class RecordAdapter : RecyclerView.Adapter<RecordHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(ItemSaveRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            val save = list[position]
            holder.binding.tvName.text = save.name_ ?: save.version_title_
            holder.binding.tvTime.text = save.date_string
            holder.binding.ivContent.setImageBitmap(save.png_path_?.let { BitmapFactory.decodeFile(it) })
            holder.binding.tvStart.setOnTouchClickListener(false) { onClickStart?.invoke(save) }
            holder.binding.tvDelete.setOnTouchClickListener(false) { onClickDelete?.invoke(save) }
        }
    }

    private class RecordHolder(val binding: ItemSaveRecordBinding) : RecyclerView.ViewHolder(binding.root)
}
