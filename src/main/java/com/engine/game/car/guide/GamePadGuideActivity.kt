package com.engine.game.car.guide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.api.AddUserOperationRecordParam
import com.engine.game.base.utils.loadImage
import com.engine.game.car.BR
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityGamepadGuideBinding
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import com.engine.game.car.guide.mvvm.GamepadGuideVM

/**
 * The gamepad guide: one banner per guide page the server lists; choosing one opens the page.
 * Visiting it clears the home screen's guide red dot.
 */
class GamePadGuideActivity : BaseActivity<ActivityGamepadGuideBinding, GamepadGuideVM>() {

    private val urls = mutableListOf<String>()

    override fun getLayoutResId(): Int = R.layout.activity_gamepad_guide

    override fun getBRId(): Int = BR.viewModel

    override fun initView() {
        reportPageEvent("view_gamepad_guide_page")
        mDataBinding.ivBack.setOnTouchClickListener(false) { finish() }
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.recyclerView.adapter = GuideAdapter()
        UserManager.addUserOperationRecord(
            AddUserOperationRecordParam("手柄导览", UserManager.UserOperationRecordType.CONTROLLER_INDEX.code)
        ) { UserManager.highlightGamePadGuideEntranceLiveData.value = false }
        load()
    }

    private fun load() {
        mDataBinding.stateView.visibility = View.VISIBLE
        mDataBinding.stateView.showLoading()
        mViewModel?.requestGamePadGuideUrls(onSuccess = { list ->
            urls.clear()
            urls.addAll(list)
            mDataBinding.recyclerView.adapter?.notifyDataSetChanged()
            mDataBinding.stateView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            if (list.isEmpty()) mDataBinding.stateView.showEmpty()
        }, onFailure = {
            mDataBinding.stateView.showError { load() }
        })
    }

    private fun openGuide(url: String) {
        GamePadWebViewDialog(this).apply {
            setTitle(mDataBinding.tvTitle.text?.toString())
            loadUrl(url)
            show()
        }
    }

    private inner class GuideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    getDimension(com.engine.game.base.R.dimen.v_560), getDimension(com.engine.game.base.R.dimen.v_315)
                ).apply { marginEnd = getDimension(com.engine.game.base.R.dimen.v_32) }
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundResource(R.drawable.bg_guide_banner_image_list_selector)
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun getItemCount() = urls.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val url = urls[position]
            (holder.itemView as ImageView).loadImage(url, placeholder = R.drawable.bg_gamepad_guide_banner_default_image)
            holder.itemView.setOnTouchClickListener(false) { openGuide(url) }
        }
    }
}
