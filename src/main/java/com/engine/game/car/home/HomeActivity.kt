/*
 * Runs the home screen. It binds the UDP service, wires the top-bar buttons and the recharge
 * entry, and swaps game fragments in one container as tabs in the left navigation bar are picked.
 * Tabs come from the game-config request in initLeftNavigationBarV2, or from the default list when
 * the response is empty or the request fails. That list feeds both the navigation bar and
 * initFragmentList, which builds one GameFragment per tab and shows the one at
 * defaultSelectedIndex. Later tab picks go through showFragmentByIndex, which keeps
 * currentFragment on the visible fragment. HomeViewModel drives the recharge animation: onResume
 * may schedule it and onPause cancels it.
 */
package com.engine.game.car.home

import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.pal.PalServiceManager
import com.engine.game.base.pal.view.ICustomView
import com.engine.game.base.report.EventType
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.user.UserManager
import com.engine.game.car.R
import com.engine.game.car.ble.LocalServiceConnection
import com.engine.game.car.ble.UDPService
import com.engine.game.car.databinding.ActivityMainBinding
import com.engine.game.car.game.dialog.RealNameAuthDialog
import com.engine.game.car.home.api.GameApi
import com.engine.game.car.home.bean.HomeTabBean
import com.engine.game.car.home.bean.gameTypeToType
import com.engine.game.car.home.bean.getDefaultHomeTabBeanList
import com.engine.game.car.home.bean.toHomeTabBeanV2
import com.engine.game.car.home.viewmodel.HomeViewModel
import com.engine.game.car.message.MessageManager
import com.engine.game.car.mine.dialog.DeleteTipDialog
import com.engine.game.car.mine.dialog.RechargeDialog
import com.engine.game.car.router.Router
import com.engine.game.car.version.AppUpdateManagerV2
import com.engine.game.car.version.VersionBean
import com.engine.game.car.widget.FullScreenDialog
import com.engine.game.report.collect.DataCollectHelper
import com.rennerel.base.NGameStorageManager
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity<ActivityMainBinding, EmptyViewModel>() {

    /**
     * Tab position shown first; only 0 is ever assigned in this class. It doubles as the fragment
     * tag "0" that showFragmentByIndex later looks up.
     */
    private var defaultSelectedIndex = 0

    //当前页面
    var currentFragment: GameFragment? = null

    //所有页面
    private val fragmentList: MutableList<GameFragment> = ArrayList()

    //退出app提示
    private var exitAppDialog: DeleteTipDialog? = null

    //UDP
    private val udpConnection: ServiceConnection = LocalServiceConnection()

    //实名认证
    private var realNameAuthDialog: RealNameAuthDialog? = null

    /**
     * Built on the first recharge tap and reused afterwards, so its isShowing check keeps it from
     * being opened twice.
     */
    private val rechargeDialog: RechargeDialog by lazy { RechargeDialog(activity) }

    //ViewModel
    private var viewModel: HomeViewModel? = null

    /**
     * GAME_FRAGMENT_GUIDE is the SPUtils key that showGameFragmentGuide sets to true once the
     * guide has been shown, so it stays hidden on later launches.
     */
    companion object {
        const val TAG = "HomeActivity"

        /**
         * 标志位，用于标记是否已经显示过游戏页新手引导。
         */
        const val GAME_FRAGMENT_GUIDE = "gameFragmentGuide"
    }

    /**
     * 对 [currentFragment] 的安全访问方法，返回可为空类型，调用处务必判空。
     *
     * @return 当前正在显示的 Fragment 实例，可能为 null
     */
    fun getCurrentFragmentSafely(): GameFragment? {
        return currentFragment
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    /**
     * Sets up everything that does not depend on the server: the listeners, the reporting and the
     * service binding, which onDestroy undoes with the same udpConnection. Tabs and fragments
     * arrive later and asynchronously from initLeftNavigationBarV2. initComponent runs last, so
     * viewModel is null until then and the viewModel?. calls are skipped in that window.
     */
    override fun initView() {
        LogUtils.d("HomeActivity initView: start")
        //绑定服务
        UDPService.bind(this, udpConnection)

        // 绑定消息管理
        mDataBinding.messageManager = MessageManager

        // 上报数据收集, 屏幕 主屏  副屏
        DataCollectHelper.updateCommonDataIfNullAdd("screen") {
            // From API 30 the activity's own display is used, which may be null; older versions
            // fall back to the window manager's default display. A null display or any id other
            // than DEFAULT_DISPLAY is reported as the secondary screen.
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this@HomeActivity.display
            } else {
                windowManager.defaultDisplay
            }
            if (display != null && display.displayId == Display.DEFAULT_DISPLAY) "主屏" else "副屏"
        }
        ReportUtils.homeReport(EventType.PAGE, "home_page")
        // 标记   会员过期提示
        SPUtils.getInstance().put("key_show_vip_expiration", true)
        // 切换页面
        mDataBinding.leftNavigationBar.onTabSelected = {
            when (it) {
                // Positions 0 to 3 each report a page event; any other position reports nothing
                // but is still switched to below.
                0 -> {
                    reportPageEvent("home_page")
                }

                1 -> {
                    reportPageEvent("view_cloud_page")
                }

                2 -> {
                    reportPageEvent("view_mini_page")
                }

                3 -> {
                    reportPageEvent("view_retro_page")
                }

            }
            if (!listOf(GameFragment.TYPE_HOME, GameFragment.TYPE_RETRO_DESK)
                    .contains(fragmentList[it].gameType)
            ) {
                // The guide is offered for every tab whose fragment type is neither TYPE_HOME nor
                // TYPE_RETRO_DESK. fragmentList must already hold an entry at this position, which
                // initFragmentList provides.
                showGameFragmentGuide()
            }
            showFragmentByIndex(it)
        }

        // 充值
        mDataBinding.rvRechargeCenter.onIvSmallGone = {
            viewModel?.setExpand(true)
        }
        // The entry's own onClick runs before the login check, so it reacts even for a logged-out
        // user; checkLogin returning false ends the handler there.
        mDataBinding.rvRechargeCenter.setOnTouchClickListener(false) {
            LogUtils.d("$TAG rvRechargeCenter clicked")
            mDataBinding.rvRechargeCenter.onClick()
            if (!UserManager.checkLogin(activity)) return@setOnTouchClickListener
            // Any userIdentityStatus other than 0 opens the real-name dialog instead of recharge;
            // a new dialog is built on each tap and the field keeps the latest one.
            if (UserManager.userIdentityStatus != 0) {
                // 未实名，提示实名认证
                RealNameAuthDialog(activity).apply {
                    realNameAuthDialog = this
                }.show()
            } else {
                // bindData and updateList refresh the reused dialog with the current user before
                // it is shown; a tap while it is already showing does nothing.
                if (!rechargeDialog.isShowing) {
                    rechargeDialog.bindData(UserManager.getUserInfo())
                    rechargeDialog.updateList()
                    rechargeDialog.show()
                }
            }
        }

        // 设置全局焦点改变监听
        mDataBinding.root.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            LogUtils.d("$TAG addOnGlobalFocusChangeListener:  oldFocus = $oldFocus")
            LogUtils.d("$TAG addOnGlobalFocusChangeListener:  newFocus = $newFocus")
        }

        //消息中心
        mDataBinding.ivMessage.setOnTouchClickListener(false) {
            LogUtils.d("$TAG ivMessage clicked")
            reportClickEvent("click_car_message")
            if (UserManager.checkLogin(activity)) {
                // Only a logged-in user is routed to the message center.
                Router.starMessageCenter(activity)
            }
        }

        //用户
        mDataBinding.ivUser.setOnTouchClickListener(false) {
            LogUtils.d("$TAG ivUser clicked")
            reportClickEvent("click_vip_center")
            // Unlike the message center, the user center opens without a login check.
            Router.startUserCenter(activity)
        }

        //搜索
        mDataBinding.ivSearch.setOnTouchClickListener(false) {
            LogUtils.d("$TAG ivSearch clicked")
            ReportUtils.homeReport(EventType.CLICK, "click_home_search")
            Router.startSearch(this@HomeActivity)
        }

        // 初始化左侧导航栏 v2 版本
        initLeftNavigationBarV2()

        //商城
        mDataBinding.ivMall.setOnTouchClickListener(false) {
            LogUtils.d("$TAG ivMall clicked")
            reportClickEvent("click_home_mall")
            Router.starMallCenter(this@HomeActivity)
        }

        //导览
        mDataBinding.ivGuide.setOnTouchClickListener(false) {
            LogUtils.d("$TAG ivGuide clicked")
            Router.starGuideCenter(this@HomeActivity)
        }

        // 退出应用
        mDataBinding.ivExitApp.setOnClickListener { view ->
            LogUtils.d("$TAG ivExitApp clicked")
            // Taps on the same view within 500 ms of the last valid one are ignored, which keeps a
            // double tap from stacking two dialogs. Each valid tap builds a fresh dialog and
            // replaces exitAppDialog, the field onKeyUp reuses for the back key.
            if (DebouncingUtils.isValid(view, 500L)) {
                exitAppDialog = DeleteTipDialog(activity).apply {
                    setText("是否退出应用？")
                    setButtonText("取消", "确认")
                    // Confirm dismisses the stored dialog and then exits the whole app.
                    setOnConfirmListener {
                        exitAppDialog?.dismiss()
                        AppUtils.exitApp()
                    }
                    goneDesc()
                    show()
                }
            }
        }

        //绑定自定义视图服务的生命周期
        PalServiceManager.getService(ICustomView::class.java)?.bindLifecycle(this)

        // 调试
        debug()

        initComponent()

        LogUtils.d("HomeActivity initView: end")
    }

    private fun initComponent() {
        LogUtils.d("HomeActivity initComponent")
        // ViewModelProvider scoped to this activity returns the same HomeViewModel across
        // configuration changes. Every emission of showRechargeAnimLiveData plays the animation;
        // the emitted value itself is not read.
        val model = ViewModelProvider(this)[HomeViewModel::class.java]
        viewModel = model
        viewModel?.showRechargeAnimLiveData?.observe(this) { showAnim ->
            mDataBinding.rvRechargeCenter.showAnim()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 检查是否按下了向左方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mDataBinding.ivSearch.hasFocus()) {
            mDataBinding.rvRechargeCenter.requestFocus()
            return true // 事件已处理
        }
        return super.onKeyDown(keyCode, event) // 其他按键交给系统处理
    }

    override fun onResume() {
        LogUtils.d("HomeActivity onResume: start")
        super.onResume()
        // Runs on every resume, so the unread count and the operation flags are refreshed each
        // time the home screen comes back to the front.
        MessageManager.requestMessageNotReadCount()
        UserManager.apply {
            // 查询是否有商城上新
            queryUserMallOperationExists()
            // 是否有限时试玩活动
            queryUserGameTrialOperationExists()
            // 是否有游戏手柄导览活动
            queryUserGamePadGuideOperationExists()
            // 是否有 app 升级操作活动：
            queryAppDownloadOperationExists()
        }
        LogUtils.d("HomeActivity onResume: end")

        LogUtils.d("HomeActivity onResume: showRechargeAnimDelay")
        // The recharge animation is scheduled when the stored "gameHomeGuide" flag is false (true
        // is assumed when it was never written), and also whenever the user is logged out. onPause
        // cancels whatever was scheduled, so it only plays while this screen is resumed.
        val requestHomeGuel = SPUtils.getInstance().getBoolean("gameHomeGuide", true)
        if (!requestHomeGuel) {
            LogUtils.d("HomeActivity onResume: showRechargeAnimDelay")
            viewModel?.showRechargeAnimDelay()
        }

        val isLogin = UserManager.isLogin()
        if (!isLogin) {
            viewModel?.showRechargeAnimDelay()
        }
        LogUtils.d("HomeActivity onResume: end")
    }

    override fun onPause() {
        super.onPause()
        viewModel?.cancelRechargeAnim()
    }

    /**
     * 初始化左侧导航栏 v2 版本
     */
    private fun initLeftNavigationBarV2() {
        LogUtils.d("HomeActivity initLeftNavigationBarV2: start")
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first. This method returns before any tab exists.
        lifecycleScope.launch {
            val result = requestHttp(GameApi::class.java) { getGameEnableConfig(1) }
            if (result.isSuccess) {
                // success
                val gameListBeans = result.getOrThrow()
                LogUtils.d("HomeActivity initLeftNavigationBarV2: ${gameListBeans.toJson()}")
                // Each returned game entry becomes one tab, in server order. An empty response
                // falls back to the built-in default tabs, so the bar and the fragment list are
                // not left without tabs.
                var homeTabBeans = gameListBeans.map { it.toHomeTabBeanV2() }
                if (homeTabBeans.isEmpty()) {
                    homeTabBeans = getDefaultHomeTabBeanList()
                }
                mDataBinding.leftNavigationBar.bindData(homeTabBeans)
                // withResumed suspends until the activity is at least resumed and runs the
                // fragment setup then, so the transactions are not committed while it is stopped.
                // The navigation bar is bound before that, so its tabs can exist a moment before
                // fragmentList is filled.
                lifecycle.withResumed {
                    initFragmentList(homeTabBeans)
                }
            } else {
                // failure
                result.exceptionOrNull()?.let {
                    LogUtils.e("HomeActivity initLeftNavigationBarV2 error = ${it.toJson()}")
                    val defaultHomeTabBeanList = getDefaultHomeTabBeanList()
                    mDataBinding.leftNavigationBar.bindData(getDefaultHomeTabBeanList())
                    initFragmentList(defaultHomeTabBeanList)
                }
            }
        }
        LogUtils.d("HomeActivity initLeftNavigationBarV2: end")
    }

    /**
     * The fragmentList index matches the tab position, because both come in order from the same
     * tabBeanList. Fragments the manager already holds, such as ones it restored after the
     * activity was recreated, are removed so that only the new instances stay. The default tab's
     * fragment is then added at once, tagged with its index, and becomes currentFragment. The
     * other fragments are added only when their tab is first picked.
     */
    private fun initFragmentList(tabBeanList: List<HomeTabBean>) {
        LogUtils.d("HomeActivity initFragmentList: $tabBeanList")
        // 看看是否被销毁了
        LogUtils.d("HomeActivity initFragmentList: ${supportFragmentManager.fragments}")
        tabBeanList.forEach {
            fragmentList.add(
                GameFragment.newInstance(
                    gameTypeToType(it.gameType)
                )
            )
        }
        // 如果后面启动不是默认 用移除 再添加
        if (supportFragmentManager.fragments.isNotEmpty()) {
            // The removal uses commitAllowingStateLoss, so it still goes through if the state has
            // already been saved.
            supportFragmentManager.beginTransaction().apply {
                supportFragmentManager.fragments.forEach { removeFragment ->
                    remove(removeFragment)
                }
            }.commitAllowingStateLoss()
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragmentList[defaultSelectedIndex], defaultSelectedIndex.toString())
            .commitNowAllowingStateLoss()
        currentFragment = fragmentList[defaultSelectedIndex]
        LogUtils.d("HomeActivity initFragmentList: end")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d("HomeActivity onCreate: start")
        super.onCreate(savedInstanceState)
        UserManager.apply {
            userLiveData.observe(this@HomeActivity) {
                mDataBinding.ivUser.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@HomeActivity,
                        when (it) {
                            // A null user shows the logged-out icon; any other value shows the
                            // logged-in icon.
                            null -> {
                                R.drawable.selector_user
                            }

                            else -> {
                                R.drawable.selector_user_login
                            }
                        })
                )
                // The operation record is reported only when a user emission arrives while logged
                // in. The unread count is asked again then too: at a sign-in, the request in
                // setLoginSuccess below runs before the user has arrived and so counts 0.
                if (isLogin()) {
                    this@apply.reportUserOperationRecord()
                    MessageManager.requestMessageNotReadCount()
                }
            }
            // 商城上新提示
            highlightMallEntranceLiveData.observe(this@HomeActivity) {
                // While logged out, the red dot is hidden whatever value is emitted. While logged
                // in, the value is read with !!, so a null emission then throws.
                val result = if (UserManager.isLogin()) {
                    it!!
                } else {
                    false
                }
                mDataBinding.tvMallHighlight.isVisible = result
            }
            //游戏手柄导览 红点是否展示
            highlightGamePadGuideEntranceLiveData.observe(this@HomeActivity) {
                // Same rule as the mall dot, applied to the gamepad guide entrance.
                val result = if (UserManager.isLogin()) {
                    it!!
                } else {
                    false
                }
                mDataBinding.tvGuideHighlight.isVisible = result
            }
            setLoginSuccess {
                // 消息未读数查询
                MessageManager.requestMessageNotReadCount()
            }
        }

        // 初始化存储
        NGameStorageManager.init()

        LogUtils.d("HomeActivity onCreate: end")
    }

    /**
     * 根据角标切换Fragment
     * @param index 角标
     */
    private fun showFragmentByIndex(index: Int) {
        LogUtils.d("HomeActivity showFragmentByIndex: index=$index")
        // 查找现有 Fragment
        val targetFragment = supportFragmentManager.findFragmentByTag(index.toString())

        // Fragments are tagged with their index, so a missing tag means this tab has not been
        // added yet: it is added and the current fragment is hidden in one transaction. For
        // example, with tab 0 showing, picking 2 for the first time adds fragmentList[2] under tag
        // "2" and hides tab 0. Picking 0 again later takes the second branch and only swaps
        // visibility. Picking the tab already shown changes nothing. If currentFragment is null,
        // ?: return leaves the method before anything is committed.
        if (targetFragment == null) {
            // 首次创建，使用add
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragmentList[index], index.toString())
                .hide(currentFragment ?: return)
                .commitNowAllowingStateLoss()

            currentFragment = fragmentList[index]
        } else if (currentFragment != fragmentList[index]) {
            // 切换已有Fragment
            supportFragmentManager.beginTransaction()
                .hide(currentFragment ?: return)
                .show(fragmentList[index])
                .commitNowAllowingStateLoss()
            currentFragment = fragmentList[index]
        }
        LogUtils.d("HomeActivity showFragmentByIndex: end")
    }

    fun appUpdateVersion(json: String) {
        LogUtils.i("PackageJSInterface appUpdateVersion: $json")
        val versionBean = VersionBean(
            versionCode = 350000,
            versionName = "1.0.0",
            downloadUrl = "https://downloads.example/apk/test/app_debug.apk",
            updateContent = "1.解决了BUG\n" +
                    "2.优化了游戏体验\n" +
                    "3.上线了新游戏",
        )
        AppUpdateManagerV2.showAppUpdateDialogV2(versionBean)
    }

    override fun onDestroy() {
        LogUtils.d("HomeActivity onDestroy: start")
        // unBind is given the same udpConnection instance that initView bound with.
        super.onDestroy()
        //解绑服务
        UDPService.unBind(this, udpConnection)
        LogUtils.d("HomeActivity onDestroy: end")
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back is consumed on key up and does not pass through super.onKeyUp. The stored exit
            // dialog is reused if one exists and shown only when it is hidden; otherwise a new one
            // is built and stored.
            KeyEvent.KEYCODE_BACK -> {
                exitAppDialog?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                } ?: run {
                    exitAppDialog = DeleteTipDialog(activity).apply {
                        setText("是否退出应用？")
                        setButtonText("取消", "确认")
                        setOnConfirmListener {
                            exitAppDialog?.dismiss()
                            AppUtils.exitApp()
                        }
                        goneDesc()
                        show()
                    }
                }
                true
            }

            else -> {
                super.onKeyUp(keyCode, event)
            }
        }
    }

    /**
     * 显示游戏页新手引导
     */
    private fun showGameFragmentGuide() {
        LogUtils.d("HomeActivity showGameFragmentGuide: start")
        // Shown at most once. The flag is written right after the dialog is shown, and only for a
        // logged-in user, so a logged-out user does not use up the guide.
        if (UserManager.isLogin() && !SPUtils.getInstance().getBoolean(GAME_FRAGMENT_GUIDE, false)) {
            FullScreenDialog.getInstance(this, R.layout.dialog_game_fragment_guide).show()
            SPUtils.getInstance().put(GAME_FRAGMENT_GUIDE, true)
        }
    }

    private fun debug() {
    }
}
