/*
 * Shows one mall category screen. It reads a category id from the fragment arguments, asks the
 * view model for that category's content, and builds the UI from two observed streams. The top
 * banner list fills a looping ViewPager2 with a tab indicator and a timed auto-scroll. The
 * component list is sorted and turned into stacked sections, either extra banners or horizontal
 * product rows. Tapping any banner or product requests a QR link through MallApi and shows it in
 * one shared dialog, or toasts the error, while pause flags and isRedirected tie auto-scroll and
 * navigation to touch and the fragment's pause and resume.
 */
package com.engine.game.car.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentMallMainBinding
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.MallComponent
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.MallProductCategory
import com.engine.game.car.mall.bean.ProductSubCategory
import com.engine.game.car.mall.mvvm.MainFragmentViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MallHomeFragment : BaseFragment<FragmentMallMainBinding, MainFragmentViewModel>() {

    companion object {
        const val TAG = "MallHomeActivity_MallHomeFragment"

        /**
         * Milliseconds between automatic page advances, and also the wait before auto-scroll
         * resumes after a touch or drag ends.
         */
        const val AUTO_SCROLL_INTERVAL = 5000L
        /**
         * Passed to BannerAdapter and used to place the start page in the middle of the cycled
         * range. Because it is even, half of it times the list size is always a multiple of that
         * size.
         */
        const val CYCLE_COUNT = 10000
        const val ARG_CATEGORY = "category"
        const val ARG_CATEGORY_ID = "categoryId"
        /**
         * Horizontal fling speed, in pixels per second as GestureDetector reports it, that a
         * leftward fling must exceed.
         */
        const val FLING_VELOCITY_THRESHOLD = 1000
        /**
         * initView later reads the id stored here, so the content request depends on this factory
         * being used.
         */
        fun newInstance(category: MallProductCategory): MallHomeFragment {
            return MallHomeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY, category.name)
                    putString(ARG_CATEGORY_ID, category.id)
                }
            }
        }
    }

    /**
     * Set when a category page is started, so repeated taps or flings open it only once; onResume
     * clears it when the user comes back.
     */
    private var isRedirected = false

    /**
     * An auto-scroll loop checks its flag on every tick: true skips the advance but keeps the loop
     * alive. Touch, drag and onPause set the flags, while idle, delayed resume jobs and onResume
     * clear them.
     */
    private val firstBannerPauseFlow = MutableStateFlow(false)
    private val secondBannerPauseFlow = MutableStateFlow(false)

    override fun getLayoutResId(): Int = R.layout.fragment_mall_main

    override fun initView(rootView: View) {
        arguments?.getString(ARG_CATEGORY)
        // The observers are attached first, then content is requested for this id, which must be
        // present.
        val categoryId = arguments?.getString(ARG_CATEGORY_ID)
        setUpVMListener()
        mViewModel?.getCategoryContent(categoryId!!)
    }

    private fun setUpVMListener() {
        // Each emission rebuilds the top banner. A null or empty list hides the container;
        // otherwise a new looping adapter, auto-scroll and indicator are attached.
        mViewModel?.productBanners?.observe(this) { productList ->
            if (!productList.isNullOrEmpty()) {
                mDataBinding.bannerContainer.visibility = View.VISIBLE
                // Example: three products give 10000 * 3 / 2 = 15000, and 15000 % 3 == 0, so the
                // pager opens on the first product.
                val initialPosition = CYCLE_COUNT * productList.size / 2
                mDataBinding.bannerViewPager.adapter = BannerAdapter(
                    context = context,
                    items = productList,
                    cycleCount = CYCLE_COUNT
                ) { position, item ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The request runs in the view lifecycle's scope, so it is cancelled if
                        // the view is destroyed.
                        val result = requestHttp(MallApi::class.java) {
                            getProductQRLink(item.toProductLinkParam())
                        }
                        if (result.isSuccess) {
                            // A successful but null link is shown as an empty string; a failure
                            // only toasts its message.
                            qrCodeDialog.setQRCode(result.getOrNull() ?: "", true)
                            qrCodeDialog.show()
                        }
                        result.exceptionOrNull()?.let {
                            ToastUtils.showShort(it.message)
                        }
                    }
                }
                mDataBinding.bannerViewPager.isNestedScrollingEnabled = false
                // Ties this pager to firstBannerPauseFlow, which onPause and onResume also drive;
                // the tag only labels log lines.
                setupAutoScroll(
                    mDataBinding.bannerViewPager,
                    firstBannerPauseFlow,
                    "FirstBanner"
                )
                mDataBinding.bannerViewPager.setCurrentItem(initialPosition, false)
                bindIndicator(
                    mDataBinding.firstBannerIndicator,
                    mDataBinding.bannerViewPager,
                    productList,
                    initialPosition

                )

            } else {
                mDataBinding.bannerContainer.visibility = View.GONE

            }
        }


        // Each emission clears the section container and rebuilds it in ascending sort order. Type
        // "1" adds nothing, type "4" adds a banner only when it has products, and any other type
        // adds a product row.
        mViewModel?.components?.observe(this) { components ->
            val sortedComponents = components?.sortedBy { it.sort }
            mDataBinding.productContainer.removeAllViews()
            sortedComponents?.forEach { component ->
                when (component.type) {
                    "1" -> {}
                    "4" -> {
                        if (component.products?.isNotEmpty() == true) addBannerView(component)
                    }

                    else -> {
                        addProductListView(component)
                    }
                }
            }
        }
    }

    /**
     * Both the more button and a left fling past the last item open MallCategoryProductActivity
     * with the component's type, id and name, guarded by isRedirected.
     */
    private fun addProductListView(component: MallComponent) {
        val sectionView = LayoutInflater.from(context).inflate(
            R.layout.mall_product_section,
            mDataBinding.productContainer,
            false
        )
        sectionView.findViewById<TextView>(R.id.section_title)!!.text = component.name
        val moreButton = sectionView.findViewById<LinearLayout>(R.id.more_button)!!
        moreButton.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v?.setBackgroundResource(R.drawable.mall_product_more_focused)
            } else {
                v?.background = null
            }
        }
        moreButton.setOnTouchClickListener(false) {
            if (!isRedirected) {
                isRedirected = true
                val intent = Intent(context, MallCategoryProductActivity::class.java).apply {
                    putExtra("subCategoryType", component.type)
                    putExtra("subCategoryId", component.id)
                    putExtra("categoryName", component.name)
                }
                startActivity(intent)
            }
        }


        val recyclerView = sectionView.findViewById<RecyclerView>(R.id.product_recycler_view)!!
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The component's type code must map to a ProductSubCategory, which picks the row's item
        // style.
        val productAdapter = ProductAdapter(
            context,
            ProductSubCategory.fromCode(component.type)!!,
            component.products ?: listOf()
        ) { position, product ->
            mViewModel?.viewModelScope?.launch {
                val result = requestHttp(MallApi::class.java) {
                    getProductQRLink(product.toProductLinkParam())
                }
                if (result.isSuccess) {
                    qrCodeDialog.setQRCode(result.getOrNull() ?: "", true)
                    qrCodeDialog.show()
                }
                result.exceptionOrNull()?.let {
                    ToastUtils.showShort(it.message)
                }
            }
        }
        recyclerView.adapter = productAdapter
        val spacing = getDimension(com.engine.game.base.R.dimen.v_32)
        recyclerView.addItemDecoration(HorizontalSpacingDecoration(spacing))

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The scroll listener writes this flag and the fling detector reads it. It is true only
        // while the final item is fully on screen.
        var isAtLastItem = false
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recycler, dx, dy)
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = recycler.adapter?.itemCount ?: 0
                // Example: with 8 items and item 7 fully visible, this sets true; a partly clipped
                // last item leaves it false.
                isAtLastItem = lastVisibleItem == totalItemCount - 1
            }
        }
        recyclerView.addOnScrollListener(scrollListener)

        // A leftward fling at the end of the list opens the full category page
        val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            // velocityX is negative when the finger moves left. It must be below -1000 px/s, the
            // last item must be showing, and no redirect may be pending.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (isAtLastItem && velocityX < -FLING_VELOCITY_THRESHOLD && !isRedirected) {
                    isRedirected = true
                    val intent = Intent(context, MallCategoryProductActivity::class.java).apply {
                        putExtra("subCategoryType", component.type)
                        putExtra("subCategoryId", component.id)
                        putExtra("categoryName", component.name)
                    }
                    startActivity(intent)
                    return true
                }
                return false
            }
        })

        // Every touch is fed to the detector, but returning false lets the RecyclerView still
        // scroll normally.
        recyclerView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }

        mDataBinding.productContainer.addView(sectionView)
    }

     /**
      * Adds spacingPx to the right of every item except the last, with no vertical offset. For
      * example, four items get gaps after positions 0, 1 and 2.
      */
     class HorizontalSpacingDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The list must have an adapter set before layout.
            val itemCount = parent.adapter!!.itemCount
            if (position < itemCount - 1) outRect.right = spacingPx
            outRect.top = 0
            outRect.bottom = 0
        }
    }

    /**
     * Adds an extra banner section for a type "4" component. It gets the looping adapter and
     * middle start but no indicator or auto-scroll, so it moves only when swiped.
     */
    private fun addBannerView(component: MallComponent) {
        val bannerView = LayoutInflater.from(context).inflate(
            R.layout.mall_banner_section,
            mDataBinding.productContainer,
            false
        )
        val bannerViewPager = bannerView.findViewById<androidx.viewpager2.widget.ViewPager2>(
            R.id.banner_view_pager
        )!!
        // The same middle-start rule as the top banner applies, so the section opens on its first
        // product.
        val initialPosition = CYCLE_COUNT * (component.products?.size ?: 0) / 2
        bannerViewPager.adapter = BannerAdapter(
            context = context,
            items = component.products ?: emptyList(),
            cycleCount = CYCLE_COUNT
        ) { position, item ->
            mViewModel?.viewModelScope?.launch {
                val result = requestHttp(MallApi::class.java) {
                    getProductQRLink(item.toProductLinkParam())
                }
                if (result.isSuccess) {
                    qrCodeDialog.setQRCode(result.getOrNull() ?: "", true)
                    qrCodeDialog.show()
                }
                result.exceptionOrNull()?.let {
                    ToastUtils.showShort(it.message)
                }
            }
        }
        bannerViewPager.isNestedScrollingEnabled = false
        bannerViewPager.setCurrentItem(initialPosition, false)
        mDataBinding.productContainer.addView(bannerView)
    }

    /**
     * Adds one tab per product and keeps the selected tab in step with the pager by reducing each
     * virtual page to its list index.
     */
    private fun bindIndicator(
        tabLayout: TabLayout,
        viewPager2: ViewPager2,
        productList: List<MallProduct>,
        initialPosition: Int
    ) {
        for (i in productList.indices) {
            val tab = tabLayout.newTab()
            try {
                // If the custom tab layout cannot be inflated, the tab keeps its default look
                // instead of the whole indicator failing.
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.mall_banner_custom_tab, null)
                tab.customView = customView
            } catch (e: Exception) {
                LogUtils.e(
                    "TabLayout  Failed to inflate mall_banner_custom_tab: ${e.message}"
                )
                tab.customView = null
            }
            tabLayout.addTab(tab)
        }

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Example: with 3 products, page 15004 maps to 15004 % 3 = 1, the second tab.
                val realPosition = position % productList.size
                tabLayout.setScrollPosition(realPosition, 0f, true)
                LogUtils.d("AutoScroll_SecondBanner Indicator updated to realPosition: $realPosition")
            }
        })

        // This guards the modulo below against an empty list.
        if (productList.isNotEmpty()) {
            tabLayout.setScrollPosition(initialPosition % productList.size, 0f, true)
        }
    }


    /**
     * Runs the timed advance and wires touch and page callbacks. They pause it while the user
     * interacts and resume it AUTO_SCROLL_INTERVAL after they stop.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupAutoScroll(
        viewPager: ViewPager2,
        pauseFlow: MutableStateFlow<Boolean>,
        tag: String,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop runs only while the view is at least STARTED. It is cancelled on stop and
            // relaunched from the top on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    if (!pauseFlow.value) {
                        val adapter = viewPager.adapter
                        val itemCount = adapter?.itemCount ?: 0
                        // A pager without items ends the loop until the next STARTED transition
                        // relaunches it.
                        if (adapter == null || itemCount == 0) {
                            LogUtils.d("AutoScroll_$tag Coroutine exited")
                            break
                        }
                        val currentItem = viewPager.currentItem
                        // Advances one virtual page; the indicator callback maps the growing index
                        // back with modulo.
                        val nextItem = currentItem + 1
                        LogUtils.d("AutoScroll_$tag Current: $currentItem, Next: $nextItem, ItemCount: $itemCount")
                        withContext(Dispatchers.Main) {
                            viewPager.setCurrentItem(nextItem, true)
                        }
                    } else {
                        LogUtils.d("AutoScroll_$tag Paused")
                    }
                    // The wait runs whether paused or not, so a cleared flag takes effect on the
                    // next tick, up to 5 s later.
                    delay(AUTO_SCROLL_INTERVAL)
                }
            }
        }

        // Holds the pending delayed resume. Each touch, drag or idle cancels it, so only the
        // latest schedule can clear the flag.
        var resumeJob: Job? = null
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // DRAGGING pauses. IDLE clears the flag at once and also schedules a delayed
                // clear. Other states, such as SETTLING, keep the current value.
                pauseFlow.value = when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        resumeJob?.cancel()
                        true
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        resumeJob?.cancel()
                        resumeJob = viewLifecycleOwner.lifecycleScope.launch {
                            delay(AUTO_SCROLL_INTERVAL)
                            // The delayed resume is skipped once the fragment is no longer
                            // RESUMED, which leaves the flag for onResume to clear.
                            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                pauseFlow.value = false
                            }
                        }
                        false
                    }

                    else -> pauseFlow.value
                }
                LogUtils.d("AutoScroll_$tag ScrollState: $state  Paused: ${pauseFlow.value}")
            }

            override fun onPageSelected(position: Int) {
                LogUtils.d("AutoScroll_$tag PageSelected: $position")
            }
        })

        // Touch down pauses before any drag starts, and up or cancel schedules the resume.
        // Returning false keeps the pager's own touch handling.
        viewPager.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    resumeJob?.cancel()
                    pauseFlow.value = true
                    LogUtils.d("AutoScroll_$tag Touch DOWN, Paused: ${pauseFlow.value}")
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    resumeJob?.cancel()
                    resumeJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(AUTO_SCROLL_INTERVAL)
                        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            pauseFlow.value = false
                        }
                    }
                    LogUtils.d("AutoScroll_$tag Touch UP/CANCEL, Will resume")
                }
            }
            false
        }
    }


    /**
     * Created on first use with the fragment's context and reused by every banner and product tap.
     * Each tap sets its QR code before showing it.
     */
    private val qrCodeDialog: QRCodeDialog by lazy {
        QRCodeDialog(requireContext()).apply {
            setTitleText("商城中心")
            setHintText("发现超值商品".toHintText())
        }
    }

    /**
     * Coming back restarts both banners' auto-scroll and allows one more category redirect.
     */
    override fun onResume() {
        super.onResume()
        firstBannerPauseFlow.value = false
        secondBannerPauseFlow.value = false
        isRedirected = false
    }

    /**
     * The advance is skipped from the next tick on, while the loop itself keeps running until the
     * view stops.
     */
    override fun onPause() {
        super.onPause()
        firstBannerPauseFlow.value = true
        secondBannerPauseFlow.value = true
    }
}
