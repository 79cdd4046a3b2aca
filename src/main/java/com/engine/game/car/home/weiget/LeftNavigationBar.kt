/*
 * Shows a fixed-height vertical column of home tabs whose icons change with focus, and reports the
 * chosen tab through onTabSelected. bindData sizes the bar from the tab count and passes the list
 * to the inner Adapter, which binds each ViewHolder and attaches a focus listener to it. Selection
 * follows focus: clicking a tab only requests focus, and the focus listener swaps icons, shrinks
 * the previously selected tab and updates the shared index. Pressing up on the first tab moves
 * focus to the recharge-center list outside the bar.
 */
package com.engine.game.car.home.weiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.engine.game.base.R
import com.engine.game.base.ext.toJson
import com.engine.game.car.databinding.ItemLeftNaviBarBinding
import com.engine.game.car.home.bean.HomeTabBean

// 表示左侧导航栏
class LeftNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VerticalGridView(context, attrs) {
    /**
     * Tab选中后响应
     */
    var onTabSelected: ((Int) -> Unit)? = null
    private val innerAdapter = Adapter()

    init {

        adapter = innerAdapter
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Every item except the last gets v_14 of bottom spacing, which matches the number
                // of gaps used in bindData's height calculation.
                outRect.bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) 0 else getDimensionPixelSize(R.dimen.v_14)
            }
        })
        // Scrolling is turned off, so bindData makes the bar tall enough to show every tab
        // instead.
        setScrollEnabled(false)

        // 第一项获得焦点时按上键，焦点移到充值中心列表
        setOnKeyInterceptListener { keyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Checks whether focus is on the first laid-out child. If the recharge list is
                // found, it takes focus and the key is consumed; otherwise false is returned and
                // the event goes on to normal handling.
                if (childCount != 0 && getChildAt(0) == focusedChild) {
                    rootView?.findViewById<View>(com.engine.game.car.R.id.rvRechargeCenter)?.let {
                        it.requestFocus()
                        return@setOnKeyInterceptListener true
                    }

                }
            }
            false
        }
    }

    //绑定选项卡的数据并调整高度
    fun bindData(homeTabBeanList: List<HomeTabBean>) {
        // The height is n tabs of v_140 plus n-1 gaps of v_14, so 3 tabs give 3*v_140 + 2*v_14.
        // coerceAtLeast keeps an empty list at 0 instead of subtracting one gap. The view must
        // already have layout params.
        layoutParams.height =
            getDimensionPixelSize(R.dimen.v_140) * homeTabBeanList.size + getDimensionPixelSize(R.dimen.v_14) * (homeTabBeanList.size - 1).coerceAtLeast(0)
        innerAdapter.bindData(homeTabBeanList)
        LogUtils.d("LeftNavigationBar bindData: ${homeTabBeanList.size}")
    }



    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, id, null)
    }

    fun getDimensionPixelSize(id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Position of the selected tab. It starts at 0 and changes only when a different tab gains
         * focus.
         */
        var index = 0
        private val list = ArrayList<HomeTabBean>()
        /**
         * Maps bound positions to their holders so the previously selected tab can be restyled
         * when another tab gains focus. Entries are removed on detach.
         */
        private var indexOfViewHolderMap: MutableMap<Int, ViewHolder> = mutableMapOf()

        @SuppressLint("NotifyDataSetChanged")
        fun bindData(list: List<HomeTabBean>) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemLeftNaviBarBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Warms Glide's cache for all three states so that switching icons on focus does not wait
         * on a load. The normal icon is cached at the small size, and the selected and focus icons
         * at the large size.
         */
        private fun preloadIcon(context: Context, bean: HomeTabBean) {
            preloadIcon(context, bean.normal, iconSize = IconSize.SMALL)
            preloadIcon(context, bean.selected, iconSize = IconSize.LARGE)
            preloadIcon(context, bean.focus, iconSize = IconSize.LARGE)
        }

        private fun preloadIcon(context: Context, url: String?, iconSize: IconSize) {
            val size = toSize(iconSize)
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload(size, size)
        }

        /**
         * LARGE maps to v_140 and SMALL to v_104, the same sizes applyLayoutParams gives focused
         * and deselected tabs.
         */
        private fun toSize(iconSize: IconSize) = if (iconSize == IconSize.LARGE) {
            getDimensionPixelSize(R.dimen.v_140)
        } else {
            getDimensionPixelSize(R.dimen.v_104)
        }

        private fun getTabData(position: Int): HomeTabBean {
            return this.list[position]
        }

        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            indexOfViewHolderMap[position] = holder
            val tabData = getTabData(position)
            val appContext = context.applicationContext
            preloadIcon(appContext, tabData)

            LogUtils.d("LeftNavigationBar onBindViewHolder: ${tabData.toJson()}")
            // The selected tab shows its selected icon and the others show their normal one. A
            // null URL skips Glide and shows the bundled default drawable, and a failed load falls
            // back to the same drawable through error().
            if (index == position) {
                if (tabData.selected == null || Glide.with(context.applicationContext).load(tabData.selected)
                        .error(tabData.defaultSelected)
                        .into(holder.ivTabIcon) == null
                ) {
                    holder.ivTabIcon.setImageDrawable(getDrawable(tabData.defaultSelected))
                }
            } else {
                if (tabData.normal == null || Glide.with(context.applicationContext).load(tabData.normal)
                        .error(tabData.defaultNormal)
                        .into(holder.ivTabIcon) == null
                ) {
                    holder.ivTabIcon.setImageDrawable(getDrawable(tabData.defaultNormal))
                }
            }
            holder.itemView.apply {
                // 将TabView设置为可聚焦
                isFocusable = true
                isFocusableInTouchMode = true
                // 设置焦点变化监听器
                setOnFocusChangeListener { _, hasFocus ->
                    applyLayoutParams(holder, R.dimen.v_140)
                    // Any focus change first enlarges this icon to v_140. Gaining focus shows the
                    // focus icon; losing it shows the selected icon, so the tab left last keeps
                    // its selected look while focus is outside the bar.
                    if (hasFocus) {
                        if (tabData.focus == null || Glide.with(context.applicationContext).load(tabData.focus)
                                .error(tabData.defaultFocus)
                                .into(holder.ivTabIcon) == null
                        ) {
                            holder.ivTabIcon.setImageDrawable(getDrawable(tabData.defaultFocus))
                        }
                        // Moving to a different tab resets the old selected holder to its normal
                        // icon at v_104, if it is still mapped and its index lies inside the list.
                        // It then stores the new position and reports it. Refocusing the already
                        // selected tab fires no callback.
                        if (index != holder.bindingAdapterPosition) {
                            indexOfViewHolderMap[index]?.takeIf { index < list.size }?.let {
                                if (list[index].normal == null || Glide.with(context.applicationContext)
                                        .load(list[index].normal)
                                        .error(list[index].defaultNormal)
                                        .into(it.ivTabIcon) == null
                                ) {
                                    it.ivTabIcon.setImageDrawable(getDrawable(list[index].defaultNormal))
                                }
                                applyLayoutParams(it, R.dimen.v_104)
                            }
                            index = holder.bindingAdapterPosition
                            onTabSelected?.invoke(index)
                        }
                    } else {
                        if (tabData.selected == null || Glide.with(context.applicationContext).load(tabData.selected)
                                .error(tabData.defaultSelected)
                                .into(holder.ivTabIcon) == null
                        ) {
                            holder.ivTabIcon.setImageDrawable(getDrawable(tabData.defaultSelected))
                        }
                    }
                }
                setOnClickListener {
                    // Clicks within 200 ms of the last valid one are ignored. A click only
                    // requests focus, so selection happens through the focus listener above.
                    if (DebouncingUtils.isValid(it, 200)) {
                        requestFocus()
                    }
                }
            }
            // Binding the selected position gives it focus, so the selected tab regains focus
            // after bindData. Its listener then shows the focus icon without calling
            // onTabSelected, because index already matches.
            if (index == position) {
                holder.itemView.requestFocus()
            }
        }

        /**
         * Sets the icon to a square of the given dimension and reassigns the params so the new
         * size is laid out.
         */
        private fun applyLayoutParams(holder: ViewHolder, id: Int) {
            holder.ivTabIcon.apply {
                setLayoutParams(holder.ivTabIcon.layoutParams.apply {
                    height = getDimensionPixelSize(id)
                    width = getDimensionPixelSize(id)
                })
            }
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            // Detached holders lose their listener and their map entry, so focus events and
            // selection resets no longer reach a holder that may be reused for another position.
            holder.itemView.onFocusChangeListener = null
            indexOfViewHolderMap.remove(holder.bindingAdapterPosition)
            super.onViewDetachedFromWindow(holder)
        }
    }


    inner class ViewHolder(binding: ItemLeftNaviBarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val ivTabIcon: android.widget.ImageView = binding.ivTabIcon
    }
}
