/*
 * Shows the user center screen: account and VIP status, a grid of feature entries, package rights
 * and a set of QR code dialogs. `initView` registers observers on `UserManager`'s user and package
 * LiveData and builds the grid. It then binds the cached user, so the first render does not wait
 * for the queries that `onResume` and pull-to-refresh start. A click on an entry that needs an
 * account runs at once when logged in. Otherwise its action and id are saved and replayed by
 * `bindUserInfo` when a non-null user arrives. Highlight flags from four sources merge into one
 * id-keyed map that drives the entries' "new" labels.
 */
package com.engine.game.car.mine

import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.ext.getAppContentRect
import com.engine.game.base.ext.getDimension
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserInfo
import com.engine.game.base.user.UserManager
import com.engine.game.base.user.UserPackageInfo
import com.engine.game.base.user.api.AddUserOperationRecordParam
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.DateUtils
import com.engine.game.base.view.getDefHeader
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivityUserCenterBinding
import com.engine.game.car.game.dialog.RealNameAuthDialog
import com.engine.game.car.mine.adapter.UserCenterAdapter
import com.engine.game.car.mine.bean.PackageRightBean
import com.engine.game.car.mine.bean.UserCenterItemBean
import com.engine.game.car.mine.dialog.RechargeDialog
import com.engine.game.car.mine.dialog.RedeemSuccessDialog
import com.engine.game.car.mine.dialog.VipExpirationDialog
import com.engine.game.car.mine.dialog.createRedeemDialog
import com.engine.game.car.mine.mvvm.UserCenterVM
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.router.Router
import com.engine.game.car.widget.FullScreenDialog
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Data binding and view model types come from `BaseActivity`; `mViewModel` is nullable, so every
 * call on it is a safe call.
 */
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding, UserCenterVM>() {

    /**
     * Pending action for a click made while logged out; `checkLogin` assigns it together with
     * `currentClickId`, and `bindUserInfo` only invokes it when that id is not -1.
     */
    private lateinit var autoFunc: () -> Unit
    /**
     * -1 means no click is waiting for a login; any other value is the id of the entry whose
     * action sits in `autoFunc`.
     */
    private var currentClickId: Int = -1
    private var rechargeDialog: RechargeDialog? = null
    private var vipExpirationDialog: VipExpirationDialog? = null

    private var serviceDialog: QRCodeDialog? = null
    private var feedbackDialog: QRCodeDialog? = null
    private var appDownloadDialog: QRCodeDialog? = null
    private var miniAppDialog: QRCodeDialog? = null
    private var dedicatedConsultantDialog: QRCodeDialog? = null
    private var realNameAuthDialog: RealNameAuthDialog? = null

    /**
     * List order is display order, while `id` picks the action in the item click listener,
     * `checkLogin` and `autoRouter`, so reordering is safe but changing an id changes behaviour.
     */
    private val userCenterData: MutableList<UserCenterItemBean> = mutableListOf(
        UserCenterItemBean(
            id = 9,
            imgId = R.drawable.ic_user_center_package,
            title = "我的套餐"
        ),
        UserCenterItemBean(
            id = 3,
            imgId = R.drawable.ic_user_centet_redeem,
            title = "兑换"
        ),
        UserCenterItemBean(
            id = 0,
            imgId = R.drawable.ic_user_centet_collect,
            title = "游戏收藏"
        ),
        UserCenterItemBean(
            id = 1,
            imgId = R.drawable.ic_user_centet_play_record,
            title = "游玩记录"
        ),
        UserCenterItemBean(
            id = 2,
            imgId = R.drawable.ic_user_centet_order_record,
            title = "充值订单"
        ),
        UserCenterItemBean(
            id = 8,
            imgId = R.drawable.ic_user_cart_sharp,
            title = "商城中心"
        ),
        UserCenterItemBean(
            id = 4,
            imgId = R.drawable.ic_user_centet_service,
            title = "快捷客服"
        ),
        UserCenterItemBean(
            id = 7,
            imgId = R.drawable.ic_user_center_wechat,
            title = "专属顾问"
        ),
        UserCenterItemBean(
            id = 5,
            imgId = R.drawable.ic_user_centet_feedback,
            title = "意见反馈"
        ),
        UserCenterItemBean(
            id = 13,
            imgId = R.drawable.ic_user_centet_down_load,
            title = "下载管理"
        ),
        UserCenterItemBean(
            id = 6,
            imgId = R.drawable.ic_user_centet_setting,
            title = "设置"
        )
    )

    private var userCenterAdapter: UserCenterAdapter? = null
    override fun getLayoutResId()= R.layout.activity_user_center

    /**
     * Re-queries the user, package and operation state on every return to the screen; results
     * arrive through the observers set in `initObserver`.
     */
    override fun onResume() {
        super.onResume()
        UserManager.queryUserInfo()
        UserManager.queryUserPackageInfo()
        UserManager.queryUserOperationExists()
        LogUtils.i(TAG +" onResume")
    }

    override fun initView() {
        LogUtils.d("$TAG initView start")

        CommonUtils.marginTop(mDataBinding.ivBack, com.engine.game.base.R.dimen.v_103)
        reportPageEvent("view_vip_center_page")

        PrivacyAgreementPresenter.getPrivacyAgreement()
        // Observers are registered before the grid exists, but the LiveData observers only deliver
        // once the activity is started, after `initView` has returned.
        initObserver()

        initRefresh()

        // Loads `miniAppUrl`; `showMiniAppDialog` reads it only when it first builds its dialog.
        mViewModel?.getMiniAppLink()

        // Renders the cached user at once; a null user shows the logged-out state and disables
        // pull-to-refresh.
        bindUserInfo(UserManager.getUserInfo())

        // Widens the back button's touch target by `v_59` on two sides without changing its layout
        // size.
        ClickUtils.expandClickArea(
            mDataBinding.ivBack,
            0,
            getDimension(com.engine.game.base.R.dimen.v_59),
            0,
            getDimension(com.engine.game.base.R.dimen.v_59)
        )
        mDataBinding.ivBack.setOnClickListener {
            LogUtils.d("$TAG ivBack clicked")
            finish()
        }

        mDataBinding.tvLogin.setOnTouchClickListener(false) {
            LogUtils.d("$TAG tvLogin clicked")
            // Clears any pending entry click, so a plain login does not replay an earlier saved
            // action.
            currentClickId = -1
            reportClickEvent("click_login")
            UserManager.checkLogin(getActivity())
        }

        // VIP 相关点击事件
        mDataBinding.tvVipRecord.setOnTouchClickListener(false) {
            LogUtils.d("$TAG tvVipRecord clicked")
            reportClickEvent("click_vip_record")
            checkLogin(it.id) {
                Router.startVipRecord(getActivity())
            }
        }
        mDataBinding.openVipBtn.setOnTouchClickListener(false) {
            LogUtils.d("$TAG openVipBtn clicked")
            val userInfo = UserManager.getUserInfo()
            // Members report a renew click and others an open click; a null user counts as a
            // non-member.
            if (userInfo != null && userInfo.isMember == 1) {
                reportClickEvent("click_open_vip_renew")
            } else {
                reportClickEvent("click_open_vip")
            }
            checkLogin(it.id) {
                // Status 0 leads straight to recharge; any other identity status shows the
                // real-name dialog first.
                if (UserManager.userIdentityStatus == 0) {
                    showRechargeDialog()
                } else {
                    realNameAuthDialog = RealNameAuthDialog(getActivity())
                    realNameAuthDialog?.show()
                }

            }
        }
        mDataBinding.openMiniAppDialog.setOnTouchClickListener(false) {
            LogUtils.d("$TAG openMiniAppDialog clicked")
            showMiniAppDialog()
        }

        // Gives initial focus to the VIP button.
        mDataBinding.openVipBtn.requestFocus()

        // Rebuilds label flags on a copy of `userCenterData`. For example, map {8=true, 9=false}
        // marks 商城中心 as new, clears 我的套餐 and leaves the rest unchanged. Ids with no item in the
        // list, such as 10, change nothing.
        highlightMapLiveData.observe(this) { map ->
            LogUtils.d("$TAG highlightMapLiveData observed: $map")
            val newList = userCenterData.toMutableList().apply {
                forEachIndexed { i, item ->
                    if (map.containsKey(item.id)) {
                        // The `!!` holds because `containsKey` was checked just above.
                        this[i] = item.copy(showNewLabel = map[item.id]!!)
                    }
                }
            }
            userCenterAdapter?.updateDataShowNewLabel(newList)
        }

        // Repeats the package query `onResume` also makes, so package rights are requested during
        // creation as well.
        UserManager.queryUserPackageInfo()
        LogUtils.d("$TAG initView end")
    }

    private fun showMiniAppDialog() {
        LogUtils.d("$TAG showMiniAppDialog")
        // Built once and reused; the QR content comes from the URL loaded at that moment and is
        // not refreshed later.
        if (miniAppDialog == null) {
            miniAppDialog = QRCodeDialog(getActivity())
                .setTitleText("车机小程序")
                .setHintText(getHintText("服务即刻延伸至手机端"))
            miniAppDialog?.setQRCode(mViewModel?.miniAppUrl, true)
        }
        miniAppDialog.let {
            if (it != null && !it.isShowing) {
                it.show()
            }
        }
    }

    /** VIP 权益 */
    private fun setupPackageRightRecyclerView(userPackageInfo: UserPackageInfo?) {
        LogUtils.d("$TAG setupPackageRightRecyclerView: $userPackageInfo")
        // `rightsDesc` holds a JSON array of `PackageRightBean`. A `TypeToken` keeps the generic
        // element type that erasure would lose. With no package info or no description, an empty
        // list is passed to the view.
        val packageList = if (userPackageInfo?.rightsDesc != null) {
            val type = object : TypeToken<List<PackageRightBean>>() {}.type
            GsonUtils.fromJson<List<PackageRightBean>>(userPackageInfo.rightsDesc, type)
        } else {
            emptyList<PackageRightBean>()
        }
        mDataBinding.vipIntroView.setupDynamicPackageRight(packageList)
    }

    /**
     * Reports the click for the ids listed here, logged in or not, then either runs `function` now
     * or saves it with its id for `bindUserInfo` to replay after login. Ids not listed, such as 6
     * and 8, are reported by their own callers.
     */
    private fun checkLogin(id: Int, function: () -> Unit) {
        LogUtils.d("$TAG checkLogin: id=$id")
        when (id) {
            0 -> reportClickEvent("click_game_collect")
            1 -> reportClickEvent("click_play_record")
            2 -> reportClickEvent("click_order_record")
            3 -> reportClickEvent("click_exchange")
            4 -> reportClickEvent("click_customer_service")
            5 -> reportClickEvent("click_feedback")
            7 -> reportClickEvent("click_car_customer_service")
            9 -> reportClickEvent("click_account_package")
        }
        // A `false` result defers the action; only the latest deferred click is kept, since each
        // call overwrites `autoFunc` and `currentClickId`.
        if (UserManager.checkLogin(getActivity())) {
            function()
        } else {
            autoFunc = function
            currentClickId = id
        }
    }

    /**
     * Maps an entry id to its screen or dialog; ids without a branch do nothing.
     */
    private fun autoRouter(id: Int) {
        LogUtils.d("$TAG autoRouter: id=$id")
        when (id) {
            0 -> Router.startGameCollect(getActivity())
            1 -> Router.startGameRecord(getActivity())
            2 -> Router.startOrderRecord(getActivity())
            3 -> showRedeemDialog()
            4 -> showCustomerServiceDialog()
            5 -> showFeedbackDialog()

            7 -> showDedicatedConsultantDialog()

            8 -> {
                Router.starMallCenter(getActivity())
            }

            9 -> {
                Router.starPackageCenter(getActivity())
            }
        }
    }

    private fun initRefresh() {
        LogUtils.d("$TAG initRefresh start")
        mDataBinding.refreshLayout.setRefreshHeader(getDefHeader())
        mDataBinding.refreshLayout.setEnableLoadMore(false)
        // Refresh is enabled only while a user is bound; it re-queries user and package info and
        // closes the header immediately rather than waiting for the results.
        mDataBinding.refreshLayout.setOnRefreshListener {
            LogUtils.d("$TAG refreshLayout refreshed")
            UserManager.queryUserInfo()
            UserManager.queryUserPackageInfo()
            mDataBinding.refreshLayout.finishRefresh()
        }

        userCenterAdapter = UserCenterAdapter().apply {
            submitList(userCenterData)
        }
        // Ids 8, 10, 11, 13 and 6 are handled here without a login check; every other id goes
        // through `checkLogin`, which defers `autoRouter` until a user is available.
        userCenterAdapter?.setOnItemClickListener { adapter, _, position ->
            LogUtils.d("$TAG userCenter item clicked: position=$position, data=${adapter.getItem(position)}")
            adapter.getItem(position)?.let { itemData ->
                when (itemData.id) {
                    8 -> {
                        reportClickEvent("click_account_mall")
                        Router.starMallCenter(getActivity())
                    }
                    10 -> {
                        showAppDownloadDialog()
                    }
                    // Id 11 is the placeholder tile added for four-column layouts, so clicks on it
                    // do nothing.
                    11 -> {

                    }
                    13 -> {
                        Router.startStorageManager(this)
                    }
                    6 -> {
                        reportClickEvent("click_setting")
                        Router.startSetting(getActivity())
                    }
                    else -> {
                        checkLogin(itemData.id) {
                            autoRouter(itemData.id)
                        }
                    }
                }
            }
        }

        mDataBinding.recyclerView.apply {

            // Column count depends on the content area's aspect ratio.
            val screenSize = getAppContentRect()
            val screenWidth = screenSize.width()
            val screenHeight = screenSize.height()
            val screenRatio = screenWidth.toFloat() / screenHeight
            // For example, 1920×720 gives a ratio of about 2.67 and 5 columns, so the 11 entries
            // fill rows of 5, 5 and 1. At 1280×720, about 1.78, there are 4 columns, and the
            // placeholder added below makes 12 entries, three full rows.
            val spanCount = if (screenRatio >= 2f) {
                5
            } else {
                4.also {
                    // This appends to the same list object already handed to the adapter, and the
                    // highlight observer copies this list too, so the placeholder takes part in
                    // label updates.
                    userCenterData.add(UserCenterItemBean(id = 11, imgId = R.drawable.ic_wait_game, title = "敬请期待"))
                }
            }


            adapter = userCenterAdapter
            layoutManager = GridLayoutManager(context, spanCount)
        }
        LogUtils.d("$TAG initRefresh end")
    }

    /**
     * Called with the cached user at start and on every distinct user emission. A non-null user
     * either replays a deferred click or checks VIP expiry, never both in one call.
     */
    private fun bindUserInfo(userInfo: UserInfo?) {
        LogUtils.d("$TAG bindUserInfo: $userInfo")
        mDataBinding.refreshLayout.setEnableRefresh(userInfo != null)
        userInfo?.let { info ->
            if (currentClickId != -1) {
                // Resetting the id after the call makes the saved action run once per deferred
                // click.
                autoFunc.invoke()
                currentClickId = -1
            } else {
                showVipExpirationDialog(info)
            }
        }
        mDataBinding.userInfo = userInfo
        mDataBinding.userInfoView.bindData(userInfo)
        // The button background switches between the renew and open selectors based on membership;
        // a null user gets the open style.
        if (userInfo != null && userInfo.isMember == 1) {
            mDataBinding.openVipBtn.background = ResourcesCompat.getDrawable(
                getActivity().resources,
                R.drawable.selector_user_center_vip_renew,
                null
            )
        } else {
            mDataBinding.openVipBtn.background = ResourcesCompat.getDrawable(
                getActivity().resources,
                R.drawable.selector_user_center_vip_open,
                null
            )
        }
    }

    private fun initObserver() {
        LogUtils.d("$TAG initObserver")
        // `distinctUntilChanged` skips emissions equal to the previous user, so repeated
        // `queryUserInfo` results with the same data do not rebind or reopen dialogs.
        UserManager.userLiveData.distinctUntilChanged().observe(this) { userInfo ->
            LogUtils.d("$TAG userLiveData observed: $userInfo")
            if (userInfo != null) {
                // Assets are queried only for a non-null user.
                mViewModel?.queryUserAssets()
            }
            bindUserInfo(userInfo)
            // When a realname, recharge or expiry dialog is on screen, the package guide waits for
            // that dialog to close, so two overlays never stack. Otherwise the guide is shown at
            // once.
            if (UserManager.isLogin()) {
                val dialog = listOf(realNameAuthDialog, rechargeDialog, vipExpirationDialog)
                    .find { it?.isShowing ?: false }

                if (dialog != null) {
                    dialog.setOnCloseListener {
                        showPackageGuide()
                    }
                } else {
                    // 直接显示引导
                    showPackageGuide()
                }
            }
        }
        // Every package emission rebuilds the rights view, including null ones, which clear it.
        UserManager.userPackgeLiveData.observe(this) { userPackageInfo ->
            LogUtils.d("$TAG userPackgeLiveData observed: $userPackageInfo")
            setupPackageRightRecyclerView(userPackageInfo)
        }
    }

    private fun showVipExpirationDialog(userInfo: UserInfo) {
        LogUtils.d("$TAG showVipExpirationDialog: $userInfo")
        // Created once and reused, so `isShowing` below reflects the same instance across user
        // emissions.
        if (vipExpirationDialog == null) {
            vipExpirationDialog = VipExpirationDialog(getActivity())
        }

        val currentTime = Date().time
        val memberExpireTime = DateUtils.date2Millis(userInfo.memberExpireTime)

        // 计算剩余天数
        val remainingDays: Long = (memberExpireTime - currentTime) / 1000 / 60 / 60 / 24
        // Stored flag, true when never written; when false, the expiry reminder never shows.
        val isExitLogin =
            SPUtils.getInstance().getBoolean("key_show_vip_expiration", true)
        val isShouldShow =
            (userInfo.isMember == 1) && (remainingDays < 4L)

        // Shows only for members with fewer than 4 whole days left and when the dialog is not
        // already open. Confirming opens a fresh recharge dialog whose close triggers the package
        // guide.
        if (!vipExpirationDialog!!.isShowing && isExitLogin && isShouldShow) {
            vipExpirationDialog?.setDayCount(remainingDays.toInt())
                ?.setOnConfirmListener {
                    rechargeDialog = RechargeDialog(getActivity())
                    if (!rechargeDialog!!.isShowing) {
                        rechargeDialog?.setOnCloseListener {
                            showPackageGuide()
                        }
                        rechargeDialog?.show()
                    }
                }?.show()
        }
    }

    /** 展示充值 */
    private fun showRechargeDialog() {
        LogUtils.d("$TAG showRechargeDialog")
        // A new dialog is created on every call, replacing the reference that `initObserver`
        // inspects.
        rechargeDialog = RechargeDialog(getActivity())
        if (!rechargeDialog!!.isShowing) {
            reportPageEvent("view_vip_page")
            rechargeDialog?.show()
        }
    }

    /** 展示兑换 */
    private fun showRedeemDialog() {
        LogUtils.d("$TAG showRedeemDialog")
        // A new redeem dialog is built per call.
        val dialog = createRedeemDialog(this)

        //保证在响应中只执行一次
        var ref = false
        // `ref` is true while a request is in flight, so repeated submits are ignored until
        // success or failure resets it.
        dialog.redeem = { msg, dialog_ ->
            if (!ref) {
                ref = true
                // On success the tips are hidden, the dialog closes, a success dialog appears and
                // user info is re-queried so the new benefits reach `bindUserInfo`.
                mViewModel?.requestExchange(msg, onSuccess = {
                    ref = false
                    dialog.setTipsVisible(false, "")
                    dialog_.dismiss()
                    RedeemSuccessDialog(dialog.context).show()
                    UserManager.queryUserInfo()
                }, onFailure = {
                    if (it.message?.isNotEmpty() == true) {
                        // A non-empty server message is shown as is; otherwise a fixed
                        // invalid-code text is used.
                        dialog.setTipsVisible(true, it.message!!)
                    } else {
                        dialog.setTipsVisible(true, "兑换码不正确")
                    }
                    ref = false
                })
            }
        }
        dialog.show()
    }

    /** 展示客服二维码 */
    private fun showCustomerServiceDialog() {
        LogUtils.d("$TAG showCustomerServiceDialog")
        // Dialog and observer are created once, so one observer is registered per activity. Each
        // agreement emission, including those requested by the dialog's refresh button, replaces
        // the customer service QR code.
        if (serviceDialog == null) {
            serviceDialog = QRCodeDialog(getActivity())
                .setTitleText("客服帮助")
                .setHintText(getHintText("在手机上快捷咨询"))
                .setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
            PrivacyAgreementPresenter.privacyAgreementLiveData.observe(this) { bean ->
                serviceDialog?.setQRCode(bean?.customerQrCode)
            }
        }
        // The page event is reported on every request, even when the dialog is already showing.
        serviceDialog?.let {
            reportPageEvent("view_customer_service_dialog")
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /** 展示意见反馈二维码 */
    private fun showFeedbackDialog() {
        LogUtils.d("$TAG showFeedbackDialog")
        // Same lazy pattern as the customer service dialog, reading `feedbackQrCode` from the
        // shared agreement data.
        if (feedbackDialog == null) {
            feedbackDialog = QRCodeDialog(getActivity())
                .setTitleText("意见反馈")
                .setHintText(getHintText("您的建议对我们很重要"))
                .setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
            PrivacyAgreementPresenter.privacyAgreementLiveData.observe(this) { bean ->
                feedbackDialog?.setQRCode(bean?.feedbackQrCode)
            }
        }
        feedbackDialog?.let {
            reportPageEvent("view_feedback_dialog")
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /** 展示下载手机App二维码 */
    private fun showAppDownloadDialog() {
        LogUtils.d("$TAG showAppDownloadDialog")
        if (appDownloadDialog == null) {
            appDownloadDialog = QRCodeDialog(getActivity())
                .setTitleText("下载手机APP")
                .setHintText(getHintText("手机玩更精彩"))
                .setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
        }
        // The URL is rebuilt on every call. For example, tenant 5 gives `h5Url +
        // "/downloadAppMobile?tenantId=5"`.
        val url = RetrofitProvider.env.h5Url + "/downloadAppMobile?tenantId=" + ChannelManager.tenantId
        appDownloadDialog?.setQRCode(url, true)
        if (appDownloadDialog != null && appDownloadDialog?.isShowing == false) {
            appDownloadDialog?.show()
        }

        // An app-download operation record is sent each time this dialog is requested, whether or
        // not it was already open.
        UserManager.addUserOperationRecord(
            AddUserOperationRecordParam(
                "下载手机App"
                , scene = UserManager.UserOperationRecordType.APP_DOWNLOAD_TIPS.code
            )
        )
    }

    /** 显示专属顾问 */
    private fun showDedicatedConsultantDialog() {
        LogUtils.d("$TAG showDedicatedConsultantDialog")
        if (dedicatedConsultantDialog == null) {
            dedicatedConsultantDialog = QRCodeDialog(getActivity())
                .setTitleText("专属顾问")
                .setHintText(getHintText("添加您的专属顾问"))
                .setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
            // This QR image is a bundled drawable, set once when the dialog is built.
            dedicatedConsultantDialog?.setQRCode(R.drawable.image_dedicated_consultant)
        }
        dedicatedConsultantDialog?.let {
            reportPageEvent("view_dedicated_consultant_dialog")
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Builds "打开微信扫一扫，" followed by `hint`. SpanUtils applies color and bold to the segment
     * appended just before, so only "微信" is blue and bold.
     */
    private fun getHintText(hint: String): SpannableStringBuilder {
        return SpanUtils.with(null)
            .append("打开")
            .append("微信")
            .setForegroundColor(Color.parseColor("#00a0fb"))
            .setBold()
            .append("扫一扫，")
            .append(hint)
            .create()
    }

    /** 显示套餐引导 */
    private fun showPackageGuide() {
        // The stored flag is read before the login check, and it is written only when the posted
        // task runs.
        LogUtils.d("$TAG ShowPackageGuide")
        // 检查是否已显示过引导
        val hasGuideShown =
            SPUtils.getInstance().getBoolean(PACKAGE_GUIDE, false)
        if (!UserManager.isLogin()) return
        if (!hasGuideShown) {
            // 使用post延迟显示引导
            mDataBinding.recyclerView.post {
                // 显示全屏引导
                FullScreenDialog.getInstance(
                    this@UserCenterActivity,
                    R.layout.dialog_packge_guide,
                    mDataBinding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView
                ).show()
                // 记录已显示引导
                SPUtils.getInstance().put(PACKAGE_GUIDE, true)
            }
        }
    }

    override fun onDestroy() {
        LogUtils.d("$TAG onDestroy")
        UserManager.userLiveData.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Companion members hold no per-instance state; the activity and map are passed in explicitly.
     */
    companion object {

        /**
         * SharedPreferences key recording that the package guide has been shown.
         */
        const val PACKAGE_GUIDE = "packageGuide"

        /**
         * Feeds one boolean source into the shared map under `mallId`, then publishes an immutable
         * copy so observers get a snapshot and not the mutable map.
         */
        private fun addHighlightSource(
            data: MediatorLiveData<Map<Int, Boolean>>,
            userCenterActivity: UserCenterActivity,
            map: MutableMap<Int, Boolean>,
            mallId: Int,
            showMallHighlightLiveData: LiveData<Boolean>
        ) {
            data.addSource(showMallHighlightLiveData) { isHighlighted ->
                LogUtils.d("${userCenterActivity.TAG} highlightMapLiveData updated: id=$mallId, isHighlighted=$isHighlighted")
                map[mallId] = isHighlighted
                data.value = map.toMap()
            }
        }
    }

    private val TAG = "UserCenterActivity"

    /**
     * Merges four highlight sources into one map keyed by item id. Each source writes only its
     * item's key (both app-download sources write 10, the later emission winning), so the map
     * holds only ids that have emitted.
     */
    val highlightMapLiveData = MediatorLiveData<Map<Int, Boolean>>().apply {
        // Insertion order follows the first emission of each id; the map is shared by all four
        // sources and mutated in place.
        val map = linkedMapOf<Int, Boolean>().withDefault { false }
        addHighlightSource(this@apply,this@UserCenterActivity, map, 8, UserManager.highlightMallEntranceLiveData)
        addHighlightSource(this@apply,this@UserCenterActivity, map, 9, UserManager.highlightPackageEntranceLiveData)
        addHighlightSource(this@apply,this@UserCenterActivity, map, 10, UserManager.highlightAppDownloadEntranceLiveData)
        addHighlightSource(this@apply,this@UserCenterActivity, map, 10, UserManager.showAppDownloadTipLiveData)
    }
}
