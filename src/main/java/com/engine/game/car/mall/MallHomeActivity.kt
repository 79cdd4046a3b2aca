/*
 * Hosts the mall screen: a nav bar with back and customer-service buttons, a tab strip, and one
 * fragment per product category, all stacked in a single container. On start it registers the
 * view-model observer, shows the loading state and then requests categories. A non-empty result
 * builds every fragment hidden and shows the first one, while an empty result shows the empty
 * state. Each tab selection calls showFragment, which hides the current fragment, shows the chosen
 * one and restyles the nav bar to suit it. The fragments list, the tabs and the categories all
 * share the same index.
 */
package com.engine.game.car.mall

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.utils.CommonUtils
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityMallHomeBinding
import com.engine.game.car.display.DisplayFormState
import com.engine.game.car.mall.bean.MallProductCategory
import com.engine.game.car.mall.mvvm.MainViewModel
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter

class MallHomeActivity : BaseActivity<ActivityMallHomeBinding, MainViewModel>(),
    CustomerDialogMixin by DefaultCustomerDialogImpl() {

    /**
     * This prefix starts every focus log line.
     */
    val TAG = "MallHomeActivity"

    /**
     * The list is index-aligned with the categories and tabs, so a tab position maps straight to
     * its fragment.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * This stays null until the first showFragment call, so that call has nothing to hide.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_mall_home
    }

    override fun initView() {
        CommonUtils.marginTop(mDataBinding.navBar, com.engine.game.base.R.dimen.v_103)
        mDataBinding.backButton.setOnTouchClickListener(false) {
            finish()
        }

        mDataBinding.serviceButton.setOnTouchClickListener(false) {
            ReportUtils.gameDetailReport(EventType.CLICK,
                "click_gd_customer_server")
            showCustomerService(this)
        }
        PrivacyAgreementPresenter.getPrivacyAgreement()

        // The observer is attached before requestCategories is issued, so it is already in place
        // when the categories arrive.
        initVMListener()
        showStateView(DisplayFormState.SHOW_LOADING)
        mViewModel?.requestCategories()

        // Logs every focus change with the view class and resource entry name
        findViewById<View>(android.R.id.content)!!.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            val oldId =
                if (oldFocus != null && oldFocus.id != View.NO_ID) {
                    // getResourceEntryName throws for IDs that are not resource entries, such as
                    // generated view IDs, and those are logged as Unknown ID.
                    try {
                        resources.getResourceEntryName(oldFocus.id)
                    } catch (e: Exception) {
                        "Unknown ID"
                    }
                } else {
                    "No ID"
                }
            val newId =
                if (newFocus != null && newFocus.id != View.NO_ID) {
                    try {
                        resources.getResourceEntryName(newFocus.id)
                    } catch (e: Exception) {
                        "Unknown ID"
                    }
                } else {
                    "No ID"
                }
            LogUtils.d("$TAG Lost focus: ${oldFocus?.javaClass?.simpleName ?: "null"} (ID: $oldId)")
            LogUtils.d("$TAG New focus: ${newFocus?.javaClass?.simpleName ?: "null"} (ID: $newId)")
        }
    }

    private fun initContent(list: List<MallProductCategory>) {
        list.forEachIndexed { index, category ->
            val fragment = supportFragmentManager.findFragmentByTag("fragment_$index") ?: if (category.configMethod == 1) {
                MallHomeFragment.newInstance(category)
            } else {
                MallCategoryProductFragment.newInstance(category)
            }
            fragments.add(fragment)
            // Each fragment is added hidden under the tag "fragment_<index>", and a restored one
            // under that tag is reused and hidden. commitNow attaches it before showFragment runs.
            val transaction = supportFragmentManager.beginTransaction()
            if (!fragment.isAdded) {
                transaction.add(R.id.fragment_container, fragment, "fragment_$index")
            }
            transaction.hide(fragment).commitNowAllowingStateLoss()
        }
        mDataBinding.tabLayout.setTabs(list)
        mDataBinding.tabLayout.setOnTabSelectedListener { position ->
            showFragment(position)
        }
        if (list.isNotEmpty()) {
            showFragment(0)
        }

    }

    private fun showFragment(position: Int) {
        // An out-of-range position, such as a tab index past the built fragments, is ignored.
        val targetFragment = fragments.getOrNull(position) ?: return
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            transaction.hide(it)
        }
        transaction.show(targetFragment).commitNowAllowingStateLoss()
        currentFragment = targetFragment
        mDataBinding.navBar.let { view ->
            mDataBinding.fragmentContainer.let { fragmentContainer ->
                if (fragments[position] is MallHomeFragment) {
                    view.setBackgroundColor(ContextCompat.getColor(this,
                        com.rennerel.mobileplatform.R.color.transparent))
                    fragmentContainer.setPadding(0, 0, 0, 0)
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
                    fragmentContainer.setPadding(0, getDimension(com.engine.game.base.R.dimen.v_128), 0, 0)
                }
            }
        }
    }

    private fun initVMListener() {
        mViewModel?.productCategories?.observe(this) {
            if (it.isNotEmpty()) {
                showStateView(DisplayFormState.SHOW_LIST)
                initContent(it)
            } else {
                showStateView(DisplayFormState.SHOW_NO_CONTENT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the customer-service mixin delegated to DefaultCustomerDialogImpl once the
        // activity itself is destroyed.
        destroyMixin()
    }

    fun showStateView(state: DisplayFormState) {
        if (state == DisplayFormState.SHOW_NO_CONTENT) {
            mDataBinding.stateView.visibility = View.VISIBLE
            mDataBinding.stateView.showEmpty()
        } else if (state == DisplayFormState.SHOW_LOADING) {
            // The loading branch hides the fragment container but leaves the visibility of
            // stateView unchanged.
            mDataBinding.stateView.showLoading()
            mDataBinding.fragmentContainer.visibility = View.GONE
        } else {
            mDataBinding.stateView.visibility = View.GONE
            mDataBinding.fragmentContainer.visibility = View.VISIBLE
        }
    }
}
