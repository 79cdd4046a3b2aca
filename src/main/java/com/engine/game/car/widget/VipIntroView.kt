/*
 * Shows a horizontal, non-focusable row of package rights with an optional arrow that scrolls it
 * one item forward. The arrow image comes from the iconSrc attribute read in init; without it the
 * arrow gets no image or click handler. The scroll listener shows the arrow only while the row can
 * scroll. Tapping an item with a remark opens a popup above that item, as wide as this view.
 */
package com.engine.game.car.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.R
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.PopVipIntroTipsBinding
import com.engine.game.car.databinding.ViewVipIntroBinding
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.mine.adapter.PackageRightAdapter
import com.engine.game.car.mine.bean.PackageRightBean

class VipIntroView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * Zero means no iconSrc was given.
     */
    private var iconResId: Int = 0
    /**
     * Property initializers and init run in declaration order, so the binding exists before init
     * uses it.
     */
    val binding = ViewVipIntroBinding.inflate(LayoutInflater.from(context), this, true)
    private var packageRightAdapter: PackageRightAdapter? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.VipIntroView)
            iconResId = typedArray.getResourceId(R.styleable.VipIntroView_iconSrc, 0)
            typedArray.recycle()
        }
        // Must follow the attribute read, since it depends on iconResId.
        loadImage()
        binding.packageRightRecyclerView.apply {
            // Neither the list nor the arrow can take focus, in touch mode or not.
            isFocusable = false
            isFocusableInTouchMode = false
        }
        binding.ivArrow.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // Items without a remark open no popup.
        packageRightAdapter = packageRightAdapter ?: PackageRightAdapter { view, pos, item ->
            item.remark?.let { remark ->
                showPopupWindow(view, com.engine.game.car.R.drawable.bg_common_time, remark)
            }
        }.also {
            binding.packageRightRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = it
                // 添加滚动监听，用于控制箭头可见性
                addOnScrollListener(createScrollListener())
            }
        }
        binding.packageRightRecyclerView.isFocusable = false
    }

    private fun loadImage() {
        if (iconResId != 0) {
            // 设置箭头图标，点击时向后滚动一项
            binding.ivArrow.setImageResource(iconResId)
            binding.ivArrow.apply {
                setOnTouchClickListener(false) {
                    val layoutManager = binding.packageRightRecyclerView.layoutManager as LinearLayoutManager
                    // Example: with 6 items and item 2 first visible, 3 < 5 holds, so item 3 is
                    // scrolled flush to the left edge; once item 4 is first, 5 < 5 fails and
                    // clicks stop scrolling.
                    val first = layoutManager.findFirstVisibleItemPosition()
                    layoutManager.findLastVisibleItemPosition()

                    // 尝试滚动到下一位置
                    if (first + 1 < (packageRightAdapter?.let { it.itemCount - 1 } ?: 0)) {
                        layoutManager.scrollToPositionWithOffset(
                            first + 1,
                            0
                        )
                    }
                }
            }
        }
    }

    fun setupDynamicPackageRight(packageRightBean: List<PackageRightBean>) {
        // Items are shown in ascending order of sort; the caller's list is not reordered, since
        // sortedBy returns a new one.
        packageRightAdapter?.submitList(packageRightBean.sortedBy { it.sort })
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            /**
             * RecyclerView can also call this with dx and dy of 0 after a layout changes the
             * visible range, so the arrow updates when a new list arrives without any user scroll.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 检查是否有水平滚动的空间
                val canScroll = recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)
                binding.ivArrow.visibility = if (canScroll) View.VISIBLE else View.GONE

                // 每次 RecyclerView 滚动时，重新请求布局以调整 ivArrow 的位置
                binding.ivArrow.post {
                    binding.ivArrow.requestLayout()
                    binding.ivArrow.invalidate()
                }
            }
        }
    }

    /**
     * 显示 PopupWindow
     */
    private fun showPopupWindow(anchor: View, @DrawableRes bgRes: Int, txtTip: String) {
        // 使用 LayoutInflater 从布局文件中加载布局
        val layoutBinding =
            PopVipIntroTipsBinding.inflate(LayoutInflater.from(context), this, false)
        // Width matches this view, height wraps the content, and the true flag makes the popup
        // focusable.
        val popupWindow = PopupWindow(
            layoutBinding.root,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true // 设置外部点击可关闭 PopupWindow

        layoutBinding.tvTips.text = txtTip
        layoutBinding.flBg.background = getDrawable(bgRes)
        layoutBinding.flBg.setOnClickListener {
            popupWindow.dismiss()
        }
        // 获取布局的测量高度
        layoutBinding.root.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Measured by hand with this view's width and unbounded height, because the content is not
        // laid out before showing and its height sets the vertical offset.
        val popupHeight = layoutBinding.root.measuredHeight

        // 计算弹出窗口的位置
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]
        // Places the popup 10 pixels above the anchor, shifted left by a quarter of the anchor
        // width: an anchor at screen (400, 600), 80 wide, with a 120-high popup gives (380, 470).
        popupWindow.showAtLocation(
            this,
            Gravity.NO_GRAVITY,
            anchorX - (anchor.width / 4),
            anchorY - popupHeight - 10 // 添加10px的间距
        )
    }

}
