/*
 * Shows one game's details as a list of label and value rows, a description text and the first
 * main image inside a scroll view, and drives D-pad scrolling of that view. Data arrives from the
 * activity-scoped GameDetailViewModel through gameDetailUIStateLiveData and goes into handleData.
 * After the next layout pass, handleData compares the content height with the scroll view height.
 * If the content is taller, needScrolled is set and onContentNeedScrolled installs listeners that
 * scroll in 100 px steps and track offsetY. The tab key-down event only moves focus into the
 * scroll view once needScrolled is true.
 */
package com.engine.game.car.detail

import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.notNull
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.utils.DateUtils
import com.engine.game.base.utils.loadImage
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentGameIntroductionBinding
import com.engine.game.car.detail.adapter.GameIntroductionAdapter
import com.engine.game.car.detail.adapter.GameIntroductionBean
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.mvvm.GameDetailViewModel

class GameIntroductionFragment : BaseFragment<FragmentGameIntroductionBinding, EmptyViewModel>() {
    companion object {
        const val TAG = "GameIntroductionFragment"
        fun newInstance(): GameIntroductionFragment {
            return GameIntroductionFragment()
        }
    }

    /**
     * Assigned in initComponent; the key listener reads it with a safe call, so while it is null
     * an UP press at the top does nothing.
     */
    var viewModel: GameDetailViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_introduction
    }

    override fun initView(rootView: View) {

        val rvIntroduction = mDataBinding.rvIntroduction

        // 禁止RV自己的焦点处理，全交给父布局处理
        rvIntroduction.isFocusable = false
        rvIntroduction.isFocusableInTouchMode = false

        rvIntroduction.adapter = gameIntroductionAdapter
        rvIntroduction.layoutManager = LinearLayoutManager(requireContext())

        initComponent()
    }

    private fun initComponent() {
        // Scoping to the activity gives the same GameDetailViewModel instance that
        // GameProfileFragment obtains, so both observe the same detail state.
        val viewModel = ViewModelProvider(requireActivity())[GameDetailViewModel::class.java]
        this.viewModel = viewModel

        viewModel.gameDetailUIStateLiveData?.observe(this) {

            it.gameDetailBean.notNull { gameDetailBean ->
                handleData(gameDetailBean)
            }

        }

        // Before the layout check has run, or when the content fits, this event is ignored and
        // focus stays where it is.
        viewModel.gameIntroductionTabKeyDownLiveData?.observe(this) {

            if (needScrolled) {
                mDataBinding.nestedScrollView.requestFocus(View.FOCUS_DOWN)
            }

        }

    }

    private fun handleData(gameDetailBean: GameDetailBean) {

        // Rows keep a fixed order: the name is always added first, and each later row is added
        // only when its value is present. For example, with no manufacturer and an empty platform
        // list, those two rows are skipped and the rest close up.
        val infoList = mutableListOf<GameIntroductionBean>()
        val name = gameDetailBean.gameName
        infoList.add(GameIntroductionBean("名称:", name))

        val gameTypeList = gameDetailBean.gameTypeList
        // 机种
        if (!gameTypeList.isNullOrEmpty()) {
            // Names are joined with the Chinese enumeration comma, so types "A" and "B" show as
            // "A、B".
            val type = gameTypeList.joinToString("、") {
                it.typeName
            }
            infoList.add(GameIntroductionBean("机种:", type))
        }


        val gameCategoryList = gameDetailBean.gameCategoryList
        if (!gameCategoryList.isNullOrEmpty()) {
            val category = gameCategoryList.joinToString("、") {
                it.categoryName
            }
            infoList.add(GameIntroductionBean("类型:", category))
        }


        val manufacturer = gameDetailBean.manufacturer
        // isNullOrBlank also drops whitespace-only values, so no empty-looking row appears.
        if (!manufacturer.isNullOrBlank()) {
            infoList.add(GameIntroductionBean("制作方:", manufacturer))
        }

        val publisher = gameDetailBean.publisher
        if (!publisher.isNullOrBlank()) {
            infoList.add(GameIntroductionBean("发行方:", publisher))
        }

        gameDetailBean.platform?.takeIf { it.isNotEmpty() }?.let { list ->
            infoList.add(GameIntroductionBean("发行平台:", list.joinToString("、")))
        }

        // The raw releaseTime string is formatted by DateUtils.date2StringShort, and the shown
        // text depends on that helper.
        gameDetailBean.releaseTime?.takeIf { it.isNotBlank() }?.let {
            infoList.add(GameIntroductionBean("发行日期:", DateUtils.date2StringShort(gameDetailBean.releaseTime)))
        }

        gameIntroductionAdapter.submit(infoList)

        mDataBinding.tvIntroduction.text = gameDetailBean.gameDetails

        // Only the first image is used; a null or empty list leaves the image view untouched.
        gameDetailBean.gameMainImages?.getOrNull(0)?.let {
            mDataBinding.ivIntroduction.loadImage(it)
        }

        // 计算判断是否需要滚动
        val content = mDataBinding.nestedScrollView.getChildAt(0)

        val observer: ViewTreeObserver = content.viewTreeObserver
        // The listener removes itself on its first callback, so the measurement runs once per
        // handleData call, after the new text and rows have been laid out.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = content.measuredHeight
                val nestedScrollViewHeight = mDataBinding.nestedScrollView.measuredHeight
                LogUtils.d("${TAG} onGlobalLayout: contentHeight = $contentHeight")
                LogUtils.d("${TAG} onGlobalLayout: nestedScrollViewHeight = $nestedScrollViewHeight")
                // For example, content 1500 px tall in a 900 px viewport switches to scroll mode.
                // Content 800 px tall only makes the scroll view focusable, with no key listener
                // installed.
                if (contentHeight > nestedScrollViewHeight) {
                    needScrolled = true
                    onContentNeedScrolled()
                } else {
                    // 不能滚动，则交给自身处理按键事件
                    mDataBinding.nestedScrollView.isFocusable = true
                    mDataBinding.nestedScrollView.isFocusableInTouchMode = true
                }
            }
        })


    }

    /**
     * Set only by the layout check above and read by the tab key-down observer.
     */
    private var needScrolled = false
    private val gameIntroductionAdapter: GameIntroductionAdapter = GameIntroductionAdapter()
    private fun onContentNeedScrolled() {
        val nestedScrollView = mDataBinding.nestedScrollView
        nestedScrollView.isFocusable = true
        nestedScrollView.isFocusableInTouchMode =
            true
        nestedScrollView.closeDefaultFocusHighlight()
        // Summing the deltas keeps offsetY equal to the distance scrolled from the start, e.g. 0
        // to 100 to 200 gives 200.
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val offset = scrollY - oldScrollY
            offsetY += offset
            LogUtils.d("$TAG onContentNeedScrolled: $offsetY")
        })

        // Every key event and action the scroll view receives is reported as handled. The only way
        // focus leaves is UP at the top, through the view model.
        nestedScrollView.setOnKeyListener { v, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // A positive offsetY means the view is below its top; at 0 the UP press is
                    // handed to the view model instead of scrolling.
                    if (offsetY > 0) {
                        nestedScrollView.scrollBy(0, -100)
                    } else {
                        // 到顶了，焦点往上移动
                        viewModel?.onRoleSelectionKeyUp()
                    }
                    true
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // NestedScrollView clamps scrolling at its bottom, so repeated DOWN presses
                    // stop at the end of the content.
                    nestedScrollView.scrollBy(0, 100)
                    true
                } else {
                    true
                }

            } else {
                true
            }

        }
    }

    private var offsetY = 0
}
