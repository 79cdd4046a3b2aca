/*
 * Switches one inflated layout between a loading indicator and a content panel made of an icon, a
 * title, a subtitle and zero, one or two buttons. Each content state hides the loading view, fills
 * in the image and texts, then calls showBtnCount to choose which button group is visible before
 * attaching callbacks to those buttons. showBtnCount resets the single button's background and
 * text color to the values captured at construction. As a result, any later content state undoes
 * the blue styling that showWishing applies. showLoading only toggles visibility, so the content
 * panel keeps whatever the previous state set.
 */
package com.engine.game.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.engine.game.base.R
import com.engine.game.base.databinding.StateViewLayoutBinding
import com.engine.game.base.ext.setOnTouchClickListener

/**
 * 通用状态页
 */
class StateViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout's children to this FrameLayout during
     * construction. Callers can reach those views through this public binding.
     */
    val binding: StateViewLayoutBinding = StateViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These are captured once, before any show method runs, so showBtnCount can restore the single
     * button's original look after showWishing replaces it.
     */
    private val defaultBtnBackground = binding.stateBtnSingle.background
    private val defaultBtnTextColors = binding.stateBtnSingle.textColors

    /**
     * A count of 0 hides both button groups, 1 shows only the single button, and 2 shows only the
     * left/right pair. Any other value hides both. The single button's style is reset whatever the
     * count.
     */
    private fun showBtnCount(count: Int) {
        binding.stateBtnSingle.isVisible = count == 1
        binding.stateBtnSingle.background = defaultBtnBackground
        binding.stateBtnSingle.setTextColor(defaultBtnTextColors)
        binding.stateBtnMulti.isVisible = count == 2
    }

    /**
     * Only visibility changes here. The image, texts and button listeners from the previous state
     * stay in place and reappear with the content panel.
     */
    fun showLoading() {
        binding.stateLoading.isVisible = true
        binding.stateContent.isVisible = false
    }

    // 空页面
    fun showEmpty() {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_empty)
        binding.stateTv.text = "暂无数据"
        binding.stateTvSub.text = "当前暂无内容"
        showBtnCount(0)
    }

    // 请求错误页面，单个刷新按钮
    fun showError(retry: () -> Unit) {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_error)
        binding.stateTv.text = "出错啦！"
        binding.stateTvSub.text = "请刷新试试"
        showBtnCount(1)
        val btn = binding.stateBtnSingle
        // The error and no-network states mark the button selected, while the other button states
        // clear it. Each state sets the flag itself instead of inheriting it from the previous
        // state.
        btn.isSelected = true
        btn.text = "立即刷新"
        // The retry callback is run from inside this listener, so a later call to showError or
        // showNoNetwork supplies the callback that a tap will invoke.
        btn.setOnTouchClickListener(false) {
            retry.invoke()
        }
    }

    // 无网络页面，单个刷新按钮
    fun showNoNetwork(retry: () -> Unit) {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_no_network)
        binding.stateTv.text = "无网络连接"
        binding.stateTvSub.text = "请检查网络后重试"
        showBtnCount(1)
        val btn = binding.stateBtnSingle
        btn.isSelected = true
        btn.text = "立即刷新"
        btn.setOnTouchClickListener(false) {
            retry.invoke()
        }
    }

    // 搜索结果为空，提示词为：没有找到内容，换个关键词重试
    fun showSearchEmpty() {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_search_empty)
        binding.stateTv.text = "搜索失败"
        binding.stateTvSub.text = "没有找到内容，换个关键词重试"
        showBtnCount(0)
    }

    // 收藏列表无数据，单个去剧场按钮
    fun showFavorEmpty(block: () -> Unit) {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_empty)
        binding.stateTv.text = "暂无在追的剧"
        binding.stateTvSub.text = "去剧场看看吧"
        showBtnCount(1)
        val btn = binding.stateBtnSingle
        btn.isSelected = false
        btn.text = "去剧场"
        // This state uses plain setOnClickListener, unlike the retry states, which go through
        // setOnTouchClickListener.
        btn.setOnClickListener {
            block.invoke()
        }
    }

    // 心愿单，提示词：想玩的游戏找不到？填个心愿单吧～，单个填写按钮
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showWishing(function: (() -> Unit)?) {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.icon_wishing)
        binding.stateTv.text = "想玩的游戏找不到？填个心愿单吧～"
        // The subtitle is emptied rather than hidden, so its visibility is left as it was.
        binding.stateTvSub.text = ""
        showBtnCount(1)
        val btn = binding.stateBtnSingle
        // This overrides the default background and, below, the text color. The next call to any
        // content state restores both through showBtnCount.
        btn.background = btn.context.getDrawable(R.drawable.bg_common_btn_blue_selector)
        btn.isSelected = false
        btn.text = "马上填写"
        btn.setTextColor(btn.context.getColor(R.color.white))
        // function may be null, in which case a tap does nothing.
        btn.setOnTouchClickListener {
            function?.invoke()
        }
    }

    // 历史播放记录，左右按钮
    fun showHistoryEmpty(leftBlock: () -> Unit, rightBlock: () -> Unit) {
        binding.stateLoading.isVisible = false
        binding.stateContent.isVisible = true
        binding.stateIv.setBackgroundResource(R.drawable.ic_state_empty)
        binding.stateTv.text = "暂无观看记录"
        binding.stateTvSub.text = "去剧场看看吧"
        // The single button is hidden here, and the left and right buttons each get their own
        // callback.
        showBtnCount(2)
        val leftBtn = binding.stateBtnLeft
        leftBtn.isSelected = false
        leftBtn.text = "首页"
        leftBtn.setOnClickListener {
            leftBlock.invoke()
        }
        val rightBtn = binding.stateBtnRight
        rightBtn.isSelected = false
        rightBtn.text = "去剧场"
        rightBtn.setOnClickListener {
            rightBlock.invoke()
        }
    }

}
