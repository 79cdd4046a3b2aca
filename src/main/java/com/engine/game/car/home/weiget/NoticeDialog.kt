/*
 * Shows notices as a paged image carousel inside a dialog, with a tab strip, previous and next
 * arrows and a close button. updateData builds one rounded image view per notice and hands them to
 * the inner adapter that feeds the ViewPager. Auto-scroll uses a main-thread Handler. show starts
 * a 5-second post that advances one page and wraps from the last page to the first. Dragging stops
 * it, and every return to the idle scroll state restarts it. Tapping an image or dismissing also
 * stops it. Tapping an image routes by jumpType and then calls onItemClick. dismiss passes the
 * list to onDismiss once data has been set.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.R
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.car.databinding.DialogNoticeBinding
import com.engine.game.car.guide.dialog.GamePadWebViewDialog
import com.engine.game.car.home.bean.NoticeMessageBean
import com.engine.game.car.home.bean.NoticeMessageListBean
import com.engine.game.car.home.ext.getDimension
import com.engine.game.car.home.ext.getDrawable
import com.engine.game.car.mine.dialog.RechargeDialog
import com.engine.game.car.router.Router

class NoticeDialog(context: Context) : BaseDialog(context) {

    companion object {
        @JvmField
        val TAG = "NoticeDialog"

        // 自动滚动间隔时间（毫秒）
        const val AUTO_SCROLL_INTERVAL = 5000L

    }

    private val binding = DialogNoticeBinding.inflate(LayoutInflater.from(context))

    private val viewPageAdapter = ViewPageAdapter()

    /**
     * Holds the last RechargeDialog made by showRechargeDialog; each call replaces it with a new
     * instance.
     */
    private var rechargeDialog: RechargeDialog? = null

    /**
     * Stays null until updateData runs; while null, the arrow clicks, the auto-scroll step and the
     * onDismiss callback do nothing.
     */
    private var noticeMessageListBean: NoticeMessageListBean? = null

    /**
     * Invoked from dismiss only when a list has been set, before the dialog itself is dismissed.
     */
    var onDismiss: ((noticeMessageListBean: NoticeMessageListBean) -> Unit)? = null

    var onItemClick: ((noticeMessage: NoticeMessageBean) -> Unit)? = null

    
    // 自动滚动相关
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so stopAutoScroll can remove the exact pending post.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * True while a post is scheduled; startAutoScroll refuses to schedule a second one while this
     * is set.
     */
    private var isAutoScrolling = false

    init {
        setContentView(binding.root)
        with(binding) {
            vpNotice.adapter = viewPageAdapter

            vpNotice.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // SETTLING is ignored. Only the start of a drag and the final IDLE state matter
                // here.
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // Every scroll ends here, whether it came from auto-scroll, a drag or an
                        // arrow click. The reset therefore restarts the full 5-second countdown
                        // and keeps the auto-scroll loop going.
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // 滚动结束，重新开始自动播放
                            resetAutoScroll()
                        }
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            // 用户手动滑动时停止自动播放
                            stopAutoScroll()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                }
            })

            // Ties the tabs to the pager's adapter, so the tab count follows the pages that
            // updateData supplies.
            tabLayout.setupWithViewPager(vpNotice)
            ivClose.defaultFocusHighlightEnabled = false
            ivClose.setOnTouchClickListener(false) {
                dismiss()
            }
            ivPrev.defaultFocusHighlightEnabled = false
            ivPrev.setOnTouchClickListener(false) {
                noticeMessageListBean?.let { noticeMessageListBean ->
                    val currentItem = vpNotice.currentItem
                    // At the first page the arrow only shows a toast; otherwise it steps back one
                    // page, for example from 2 to 1.
                    if (currentItem == 0) {
                        ToastUtils.showShort("已经是第一个了")
                        return@setOnTouchClickListener
                    }
                    vpNotice.currentItem = currentItem - 1
                }
            }
            ivNext.defaultFocusHighlightEnabled = false
            ivNext.setOnTouchClickListener(false) {
                noticeMessageListBean?.let { noticeMessageListBean ->
                    val currentItem = vpNotice.currentItem
                    // The last index is size - 1. With 3 notices, pressing the arrow on page 2
                    // shows a toast instead of moving.
                    if (currentItem == noticeMessageListBean.list.size - 1) {
                        ToastUtils.showShort("已经是最后一个了")
                        return@setOnTouchClickListener
                    }
                    vpNotice.currentItem = currentItem + 1
                }
            }
        }
    }

    /**
     * Stops the pending post first so no scroll step runs after the dialog closes, then notifies
     * the listener, dismisses, and reports the close event.
     */
    override fun dismiss() {

        stopAutoScroll()

        noticeMessageListBean?.let { noticeMessageListBean ->
            onDismiss?.invoke(noticeMessageListBean)
        }
        super.dismiss()

        ReportUtils.homeReport(EventType.PAGE, "notice_dialog_close")
    }

    fun updateData(noticeMessageListBean: NoticeMessageListBean) {
        LogUtils.d(TAG + " updateData: " + noticeMessageListBean.list.toJson())
        this@NoticeDialog.noticeMessageListBean = noticeMessageListBean
        // Arrows are hidden only for a single notice; for two or more they keep whatever
        // visibility they already had.
        if (noticeMessageListBean.list.size == 1) {
            binding.ivNext.isVisible = false
            binding.ivPrev.isVisible = false
        }
        val imageViewList: MutableList<AppCompatImageView> = mutableListOf()
        noticeMessageListBean.list.forEach { noticeMessageBean ->
            val appCompatImageView = ImageFilterView(context).apply {
                setRound(getDimension(R.dimen.v_24))
                background = getDrawable(R.color.transparent)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // On tap the order is: navigate, notify the caller, then stop auto-scroll so the
                // carousel stays on the tapped notice.
                setOnTouchClickListener {
                    jumpHandler(noticeMessageBean)
                    onItemClick?.invoke(noticeMessageBean)
                    stopAutoScroll() // 用户点击后停止自动滚动
                }
            }
            // Shows bg_cloud_err when the popup image fails to load.
            appCompatImageView.loadImage(
                noticeMessageBean.popupImage,
                error = com.engine.game.car.R.drawable.bg_cloud_err
            )
            imageViewList.add(appCompatImageView)
        }
        // Replaces every adapter page with the freshly built views, so each call rebuilds all
        // pages.
        viewPageAdapter.updateList(imageViewList)
    }

    /**
     * Acts only when jumpFlag is 1. Any jumpType other than "1000", "3000" or "4000" does nothing.
     */
    private fun jumpHandler(noticeMessageBean: NoticeMessageBean) {
        if (noticeMessageBean.jumpFlag == 1) {
            when (noticeMessageBean.jumpType) {
                "1000" -> {
                    // A null businessId skips navigation to the game detail page.
                    noticeMessageBean.businessId?.toLong()?.let {
                        Router.startGameDetail(context, it)
                    }
                }

                "3000" -> {
                    // Type "3000" opens the recharge dialog only for the "RECHARGE" target page;
                    // other targets are ignored.
                    if (noticeMessageBean.targetPage == "RECHARGE") {
                        showRechargeDialog()
                    }
                }

                "4000" -> {
                    // The web dialog is built in every case but shown only when jumpLink is
                    // non-null.
                    GamePadWebViewDialog(context).apply {
                        noticeMessageBean.jumpLink?.let { url ->
                            setTitle("详情").loadUrl(url).show()
                            setButton(false)
                        }
                    }
                }
            }

        }
    }

    /**
     * 开始自动滚动
     */
    private fun startAutoScroll() {
        // Schedules only when nothing is pending and there are at least two notices; a null list
        // counts as 0.
        if (!isAutoScrolling && (noticeMessageListBean?.list?.size ?: 0) > 1) {
            isAutoScrolling = true
            autoScrollRunnable = Runnable {
                noticeMessageListBean?.let { noticeMessageListBean ->
                    val currentItem = binding.vpNotice.currentItem
                    // Wraps around: with 3 notices, page 2 goes to page 0 and page 1 goes to page
                    // 2.
                    val nextItem = if (currentItem == noticeMessageListBean.list.size - 1) {
                        0 // 到最后一个时回到第一个
                    } else {
                        currentItem + 1
                    }
                    // The smooth scroll ends in SCROLL_STATE_IDLE, and the listener's reset then
                    // schedules the next step.
                    binding.vpNotice.setCurrentItem(nextItem, true)
                    startAutoScroll() // 继续自动滚动
                }
            }
            // Runs on the main looper after AUTO_SCROLL_INTERVAL, which is 5000 ms.
            handler.postDelayed(autoScrollRunnable!!, AUTO_SCROLL_INTERVAL)
        }
    }

    /**
     * 停止自动滚动
     */
    private fun stopAutoScroll() {
        // When nothing is scheduled this is a no-op; otherwise it removes the pending post and
        // clears the flag so a later start can schedule again.
        if (isAutoScrolling) {
            autoScrollRunnable?.let {
                handler.removeCallbacks(it)
            }
            isAutoScrolling = false
        }
    }

    /**
     * 重置自动滚动（用户手动滑动后重新开始自动滚动）
     */
    private fun resetAutoScroll() {
        // Stopping first clears the flag, so the following start passes its guard and the
        // countdown restarts from zero.
        stopAutoScroll()
        startAutoScroll()
    }

    override fun show() {
        // The dialog is shown and reported before auto-scroll starts. If updateData has not yet
        // supplied two or more notices, nothing is scheduled here.
        super.show()
        ReportUtils.homeReport(EventType.PAGE, "notice_dialog_show")
        // Dialog显示时开始自动播放
        startAutoScroll()
    }


    /**
     * Serves pre-built views: each page object is the view itself, added on instantiate and
     * removed on destroy.
     */
    inner class ViewPageAdapter : PagerAdapter() {

        private val imageViewList = mutableListOf<AppCompatImageView>()

        fun updateList(list: List<AppCompatImageView>) {
            LogUtils.d("$TAG updateList: ${list.size}")
            this.imageViewList.clear()
            this.imageViewList.addAll(list)
            notifyDataSetChanged()
        }

        override fun getCount() = imageViewList.size

        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            parent.addView(
                imageViewList[position],
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            return imageViewList[position]
        }

        /**
         * A page matches when the view is the same object that instantiateItem returned.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Looks up the view by position in the current list and removes it from the pager.
            container.removeView(imageViewList[position])
        }

    }

    private fun showRechargeDialog() {
        // A new RechargeDialog is created on each call, so the isShowing check runs against that
        // fresh instance.
        rechargeDialog = RechargeDialog(context)
        rechargeDialog?.let {
            if (!it.isShowing) {
                reportPageEvent("view_vip_page")
                it.show()
            }
        }
    }

}
