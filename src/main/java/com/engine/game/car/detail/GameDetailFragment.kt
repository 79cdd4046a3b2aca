/*
 * Renders a game's detail page and turns the start button into launch, download or pause actions.
 * Data flows from GameDetailViewModel, which is shared at activity scope, through LiveData
 * observers into handleData. handleData fills the text and tags, builds a list of videos and
 * images, and selects the first entry. The selected entry plays in a looping ExoPlayer.
 * currentIndex tells the player listener which adapter row's playing flag to update, and the
 * audioIv selected state drives both the volume and audio focus. EventBus is registered in
 * initView and unregistered in onDestroy, where the player is also released and any download
 * cancelled.
 */
package com.engine.game.car.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.bindingadapter.ViewBindingAdapter
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.convertApiException
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.ifTrue
import com.engine.game.base.ext.notNull
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.ext.toJson
import com.engine.game.base.fragment.BaseFragment
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.pal.drivingcontrol.DrivingControlManager
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.AudioFocusManager
import com.engine.game.base.utils.CommonUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.utils.yes
import com.engine.game.car.R
import com.engine.game.car.databinding.FragmentGameDetailBinding
import com.engine.game.car.detail.adapter.GameDetailAdapter
import com.engine.game.car.detail.adapter.TagAdapter
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.data.GameDetailData
import com.engine.game.car.detail.dialog.GameLauncherDialog
import com.engine.game.car.detail.dialog.StorageManagerDialog
import com.engine.game.car.detail.dialog.StorageWarnDialog
import com.engine.game.car.detail.event.UIEvent
import com.engine.game.car.detail.mvvm.GameDetailViewModel
import com.engine.game.car.game.dialog.GameDialogManager
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.gameprovider.isNostalgiaGame
import com.engine.game.car.gameprovider.isShanDWGame
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.engine.game.car.router.Router
import com.engine.game.car.widget.FullScreenDialog
import com.google.android.flexbox.FlexboxLayoutManager
import com.rennerel.base.NGameDataManager
import com.rennerel.base.NGameDownloadManager
import com.rennerel.base.NGameStorageManager
import com.rennerel.mobileplatform.networkG.NetworkHttpGLobby
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


private const val TAG = "GameDetailFragment"
/**
 * SharedPreferences key for the flag that records the detail-page guide has already been shown.
 */
private const val GAME_DETAIL_GUIDE = "gameDetailGuide"

class GameDetailFragment : BaseFragment<FragmentGameDetailBinding, EmptyViewModel>() {
    /**
     * Taken from the activity's ViewModelProvider, so other fragments in the same activity share
     * this instance; it stays null until initComponent runs.
     */
    private var viewModel: GameDetailViewModel? = null
    private var tagAdapter: TagAdapter = TagAdapter()
    /**
     * Index of the selected media entry; -1 means nothing is selected yet. The player listener
     * reads it to know which adapter row to mark as playing or stopped.
     */
    private var currentIndex: Int = -1
    /**
     * Stays null for ShanDW games or when the bean has no media, so notifyItemPlayStateChanged
     * then changes nothing.
     */
    private var gameDetailAdapter: GameDetailAdapter? = null
    private var mExoPlayer: ExoPlayer? = null
    private var gameDialogManager: GameDialogManager? = null
    /**
     * Created on first use in showGameLauncherDialog and reused afterwards.
     */
    private var gameLauncherDialog: GameLauncherDialog? = null
    private var customerServiceDialog: QRCodeDialog? = null
    private var storageWarnDialog: StorageWarnDialog? = null
    private var storageManagerDialog: StorageManagerDialog? = null
    /**
     * True only when bean.isOnline is exactly 1; showGameLauncherDialog reads it to choose between
     * the online server list and a solo start.
     */
    private var isOnline = false

    companion object {
        fun newInstance() = GameDetailFragment()
    }

    override fun getLayoutResId() = R.layout.fragment_game_detail

    /**
     * initVideo runs before initComponent, so the player already exists when the first observed
     * bean reaches handleData and playVideo.
     */
    override fun initView(rootView: View) {
        LogUtils.d("GameDetailFragment initView")
        //查询存储空间
        NGameStorageManager.queryStorage()
        //获取隐私协议
        PrivacyAgreementPresenter.getPrivacyAgreement()

        // 视频
        initVideo()
        // 初始化游戏标签
        initTagAdapter()
        // 初始化监听器
        initListener()
        // 初始化组件
        initComponent()

        // Needed for onMessageEvent to receive UIEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    /**
     * 视频
     */
    private fun initVideo() {
        LogUtils.d("GameDetailFragment initVideo")
        //基础播放器
        mExoPlayer = ExoPlayer.Builder(requireContext()).build().also {
            //循环播放
            it.repeatMode = Player.REPEAT_MODE_ONE
        }
        mDataBinding.videoView.player = mExoPlayer
        // Applies the initial audioIv state, so the video starts muted whenever the audio toggle
        // is unselected.
        setVolume()

        val fragment = this
        mExoPlayer?.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(
                playWhenReady: Boolean,
                reason: Int,
            ) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                LogUtils.d("GameDetailFragment onPlayWhenReadyChanged: $playWhenReady")
                // Reports play and pause toggles on the currently selected row, so that row's icon
                // follows the player.
                fragment.notifyItemPlayStateChanged(fragment.currentIndex, playWhenReady)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                LogUtils.d("GameDetailFragment onPlaybackStateChanged: $playbackState")
                // Only READY and ENDED update the row; IDLE and BUFFERING leave its playing flag
                // unchanged.
                when (playbackState) {
                    Player.STATE_READY -> {
                        fragment.notifyItemPlayStateChanged(fragment.currentIndex, true)
                    }

                    Player.STATE_ENDED -> {
                        fragment.notifyItemPlayStateChanged(fragment.currentIndex, false)
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Playback errors are only logged; no row state or UI changes.
                LogUtils.e("GameDetailFragment onPlayerError", error)
            }
        })

        // A tap on the video surface toggles between playing and paused.
        mDataBinding.videoView.setOnClickListener {
            fragment.playOrPause()
        }

    }

    /**
     * 初始化监听器
     */
    @Suppress("DEPRECATION")
    private fun initListener() {
        LogUtils.d("GameDetailFragment initListener")
        val fragment = this

        //客服
        mDataBinding.customerService.setOnTouchClickListener(false) {
            ReportUtils.gameDetailReport(EventType.CLICK, "click_gd_customer_server")
            fragment.showCustomerService()
        }
        //客服
        mDataBinding.customerService.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//向左方向键
                    fragment.viewModel?.customerServiceActionLeft()
                    return@setOnKeyListener true
                }
            }
            false
        }
        //启动游戏
        mDataBinding.startGame.setOnTouchClickListener(false) {
            LogUtils.d("GameDetailFragment startGame.setOnTouchClickListener")
            // Launching passes two gates in order: the driving-control check, then the login
            // check. startGame runs only after both pass.
            DrivingControlManager.checkAndShowDialog(requireActivity(), {
                LogUtils.d("GameDetailFragment startGame.setOnTouchClickListener.checkAndShowDialog")
                UserManager.checkLogin(requireContext()).yes {
                    fragment.startGame()
                }
            })
        }
        //向下方向键
        mDataBinding.startGame.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                // DPAD_DOWN is consumed only when the media list is hidden (ShanDW or no media),
                // letting the view model pick the next target; otherwise default focus search
                // moves into the list.
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mDataBinding.recyclerView.visibility != View.VISIBLE) {
                        fragment.viewModel?.onRecyclerViewActionDown()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        //收藏
        mDataBinding.favorIv.setOnTouchClickListener(false) {
            if (UserManager.checkLogin(requireContext())) {
                // The selected state reflects the current collected state, so the request asks for
                // its inverse. The icon itself updates later through isCollectLiveData, not here.
                val isCollect = mDataBinding.favorIv.isSelected
                val eventName = if (isCollect) "click_gd_cancel_collect" else "click_gd_collect"
                ReportUtils.gameDetailReport(EventType.CLICK, eventName)
                fragment.viewModel?.collect(!isCollect)
            }
        }
        //音频开关
        mDataBinding.audioIv.setOnTouchClickListener(false) {
            // The selection is toggled first because setVolume and the focus branch both read it:
            // selected means volume 1 and a focus request, unselected means volume 0 and focus
            // abandoned.
            it.isSelected = !it.isSelected
            fragment.setVolume()
            if (it.isSelected) {
                fragment.requestAudioFocus()
            } else {
                AudioFocusManager.abandonAudioFocus()
            }
            ReportUtils.gameDetailReport(
                EventType.CLICK,
                if (it.isSelected) "click_gd_open_volume" else "click_gd_close_volume"
            )
        }


    }

    /**
     * 音频焦点申请
     */
    fun requestAudioFocus() {
        LogUtils.d("GameDetailFragment requestAudioFocus")
        val fragment = this
        // Any focus change other than AUDIOFOCUS_GAIN deselects the toggle. For example, a
        // transient loss sets isSelected to false, and setVolume then drops the volume to 0.
        AudioFocusManager.requestAudioFocus({ focusChange ->
            if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
                if (!mDataBinding.audioIv.isSelected) {
                    mDataBinding.audioIv.isSelected = true
                }
            } else {
                mDataBinding.audioIv.isSelected = false
            }
            fragment.setVolume()
        })
    }

    /**
     * 游戏标签列表
     */
    private fun initTagAdapter() {
        LogUtils.d("GameDetailFragment initTagAdapter")
        val tagRecyclerView = mDataBinding.tagRecyclerView
        // Tags are display-only and cannot take focus, so D-pad navigation skips over them.
        tagRecyclerView.closeDefaultFocusHighlight()
        tagRecyclerView.isFocusable = false
        tagRecyclerView.isFocusableInTouchMode = false
        tagRecyclerView.layoutManager = FlexboxLayoutManager(requireContext())
        tagRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                //标签间距
                outRect.right = 12
                outRect.bottom = 12
            }
        })
        tagRecyclerView.adapter = tagAdapter
        //更新item时，不需要动画效果,防止闪动
        tagRecyclerView.itemAnimator = null
    }

    private fun initComponent() {
        LogUtils.d("GameDetailFragment initComponent")
        viewModel = ViewModelProvider(requireActivity())[GameDetailViewModel::class.java]
        // handleData runs only when the UI state carries a non-null bean; every new emission
        // re-renders the whole page.
        viewModel?.gameDetailUIStateLiveData?.observe(this) {
            it.gameDetailBean.notNull { gameDetailBean -> handleData(gameDetailBean) }
        }
        //收藏
        viewModel?.isCollectLiveData?.observe(this) {
            mDataBinding.favorIv.isSelected = it
        }
        // 启动游戏
        viewModel?.startGameStateLiveData?.observe(this) {
            // Progress-bar visibility comes from the view model's flag, not from the emitted
            // state; the label text comes from the state.
            mDataBinding.progressBar.visibility = if (viewModel?.isShowProgressBar == true) View.VISIBLE else View.GONE
            mDataBinding.tvStartGameState.text = it.text
        }
        //下载游戏进度
        viewModel?.downloadProgressLiveData?.observe(this) {
            mDataBinding.progressBar.progress = it
        }
        //标签栏 向上方向键 到recyclerView
        viewModel?.tabLayoutKeyUpLiveData?.observe(this) {
            // Moving up from the tab layout lands on the media list when it is shown, otherwise on
            // the start button.
            if (mDataBinding.recyclerView.visibility == View.VISIBLE) {
                mDataBinding.recyclerView.requestFocus(View.FOCUS_UP)
            } else {
                mDataBinding.startGame.requestFocus(View.FOCUS_UP)
            }
        }
        // 焦点到启动游戏
        viewModel?.requestFocusFirstLiveData?.observe(this) {
            mDataBinding.startGame.requestFocus()
        }

    }

    /**
     * 音量设置
     */
    private fun setVolume() {
        LogUtils.d("GameDetailFragment setVolume isSelected:" + mDataBinding.audioIv.isSelected)
        mExoPlayer?.volume = if (mDataBinding.audioIv.isSelected) 1f else 0f
    }

    /**
     * 暂停播放
     */
    private fun playOrPause() {
        LogUtils.d("GameDetailFragment playOrPause isPlaying:" + mExoPlayer?.isPlaying)
        // isPlaying is false while paused or buffering, so any of those states leads to play().
        if (mExoPlayer?.isPlaying == true) {
            mExoPlayer?.pause()
        } else {
            mExoPlayer?.play()
        }
    }

    /**
     * 处理数据
     */
    @SuppressLint("SetTextI18n")
    private fun handleData(bean: GameDetailBean) {
        LogUtils.d("GameDetailFragment handleData gameName:" + bean.gameName)
        // Re-renders every field from the bean; it can run again whenever the view model emits a
        // new UI state.
        mDataBinding.title.text = bean.gameName

        //评分
        if (bean.gameScore != null) {
            mDataBinding.gameScore.visibility = View.VISIBLE
            CommonUtils.setGameScoreText(mDataBinding.gameScore, bean.gameScore)
        } else {
            mDataBinding.gameScore.visibility = View.GONE
        }

        //游戏详情
        mDataBinding.desc.text = bean.gameDesc

        // 是否联机
        isOnline = bean.isOnline != null && bean.isOnline == 1

        // 供应商
        val supplierCode = bean.gameVersionList?.getOrNull(0)?.supplierCode
        val list = ArrayList<GameDetailData>()
        // 配置视频
        bean.gameVideos?.forEach {
            // Videos are added before images, so index 0 is the first video whenever any exist.
            list.add(GameDetailData(it, supplierCode, true))
        }
        //配置图片
        bean.gameMainImages?.forEach {
            list.add(GameDetailData(it, supplierCode))
        }
        // With no media, nothing is selected, and currentIndex keeps its previous value.
        if (list.isEmpty()) {
            ToastUtils.showShort("数据配置错误: gameVideos = null  gameMainImages = null")
        } else {
            // ShanDW游戏,不需要显示多媒体列表，只需要显示当前封面
            if (isShanDWGame(supplierCode)) {
                mDataBinding.recyclerView.visibility = View.GONE
            } else {
                initAdapter(list)
            }

            onSelectedItem(list, 0)
        }

        /** gameTypeList 和 tagList 合并 */
        val tagList = ArrayList<String>()
        // Type names come first, then tag names; the order is kept and duplicates are not removed.
        bean.gameTypeList?.forEach {
            tagList.add(it.typeName)
        }

        bean.tagList?.forEach {
            tagList.add(it.tagName)
        }

        LogUtils.i(
            "GameDetailFragment  handleData",
            "tagList:" + bean.tagList?.toJson(),
            "gameCategoryList:" + bean.gameCategoryList?.toJson(),
            "gameTypeList:" + bean.gameTypeList?.toJson()
        )
        tagAdapter.submitList(tagList)
        mDataBinding.progressBar.visibility =
            if (viewModel?.isShowProgressBar == true) View.VISIBLE else View.GONE
        /** 手柄、触控、虚拟手柄和联机标签 */
        val showGamePad = bean.controlMethod?.contains("手柄") ?: false
        mDataBinding.tagText1.visibility = if (showGamePad) View.VISIBLE else View.GONE
        mDataBinding.tagIcon1.visibility = if (showGamePad) View.VISIBLE else View.GONE

        val showTouch = bean.controlMethod?.contains("触控") ?: false
        mDataBinding.tagText2.visibility = if (showTouch) View.VISIBLE else View.GONE
        mDataBinding.tagIcon2.visibility = if (showTouch) View.VISIBLE else View.GONE

        val showVirtual = bean.controlMethod?.contains("虚拟手柄") ?: false
        mDataBinding.tagText3.visibility = if (showVirtual) View.VISIBLE else View.GONE
        mDataBinding.tagIcon3.visibility = if (showVirtual) View.VISIBLE else View.GONE

        val showOnline = (bean.isOnline ?: 0) > 0
        mDataBinding.tagText4.visibility = if (showOnline) View.VISIBLE else View.GONE
        mDataBinding.tagIcon4.visibility = if (showOnline) View.VISIBLE else View.GONE

        /** 游戏介绍 */
        mDataBinding.gameInstruction.visibility =
            if ((bean.instructionFlag ?: 0) > 0) View.VISIBLE else View.GONE
        mDataBinding.tvInstruction.text = bean.instructionContent

        /** 年龄标识 */
        mDataBinding.ageReminder.visibility = if (bean.isAgeReminder > 0) View.VISIBLE else View.GONE
        // The text is set even while hidden; for example, 12 becomes "12+".
        mDataBinding.ageReminder.text = bean.isAgeReminder.toString() + "+"
        //不同供应商样式
        setStyle(supplierCode)
        //添加游戏弹窗管理类
        gameDialogManager = GameDialogManager(requireActivity())
        gameDialogManager?.setGameId(bean.id)
        //显示详情页引导
        showGameDetailGuide()

        mDataBinding.startGame.isSelected = true

        //判断是不是云桌面
        if (bean.isCloudDesk) {
            LogUtils.d("GameDetailFragment handleData isCloudDesk")
            viewModel?.setStartGameState(StartGame.CLOUD_DESK)
            mDataBinding.gameScore.visibility = View.INVISIBLE
            mDataBinding.tagRecyclerView.visibility = View.INVISIBLE
            mDataBinding.gamePadTag.visibility = View.INVISIBLE
            mDataBinding.favorIv.visibility = View.INVISIBLE
            mDataBinding.ageReminder.visibility = View.INVISIBLE
        }
    }

    /**
     * 不同供应商样式
     */
    private fun setStyle(supplierCode: String?) {
        LogUtils.d("GameDetailFragment setStyle supplierCode:$supplierCode")
        // Nostalgia games swap the button and icon drawables as well as the mask; the other
        // branches change only the mask.
        if (isNostalgiaGame(supplierCode)) {
            mDataBinding.startGame.setBackgroundResource(R.drawable.ng_bg_btn_common_selector)
            mDataBinding.favorIv.setImageResource(R.drawable.ng_icon_favor_selector)
            mDataBinding.customerService.setImageResource(R.drawable.ng_icon_customer_service_selector)
            mDataBinding.audioIv.setImageResource(R.drawable.ng_icon_audio_selector)

            mDataBinding.mask.setBackgroundResource(R.drawable.ng_bg_game_detail_mask_game)
        } else if (isShanDWGame(supplierCode)) {
            mDataBinding.mask.setBackgroundResource(R.drawable.bg_game_detail_mask_webgame)
        } else {
            mDataBinding.mask.setBackgroundResource(R.drawable.bg_game_detail_mask_game)
        }
    }

    /**
     * recyclerview 视频图片
     */
    private fun initAdapter(list: ArrayList<GameDetailData>) {
        LogUtils.d("GameDetailFragment initAdapter listSize:" + list.size)
        // A click on the selected row toggles video playback, a click on another row selects it,
        // and gaining focus via the D-pad also selects that row.
        var adapter = GameDetailAdapter()
        val fragment = this
        adapter.onKeyDown = {//到启动游戏按钮
            fragment.viewModel?.onRecyclerViewActionDown()
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            if (fragment.currentIndex == position) {
                if (quickAdapter.getItem(position)?.isVideo == true) {
                    fragment.playOrPause()
                }
            } else {
                ReportUtils.gameDetailReport(EventType.CLICK, "click_gd_rv_item")
                fragment.onSelectedItem(quickAdapter.items, position)
            }
        }
        adapter.onItemHasFocus = { position ->
            if (fragment.currentIndex != position) {
                fragment.onSelectedItem(adapter.items, position)
            }
        }
        gameDetailAdapter = adapter
        mDataBinding.recyclerView.adapter = gameDetailAdapter
        // Submitting the list after attaching the adapter makes the rows appear; selection of row
        // 0 happens afterwards in handleData.
        gameDetailAdapter!!.submitList(list)
    }

    /**
     * 选中的Media
     */
    private fun onSelectedItem(list: List<GameDetailData>, position: Int) {
        LogUtils.d("GameDetailFragment onSelectedItem position:$position")
        // The previous index is saved before being overwritten, so its row can be marked stopped.
        // For example, moving from 0 (video) to 2 (image) clears row 0's playing flag and stops
        // the player.
        val lastIndex: Int = currentIndex
        currentIndex = position

        val item: GameDetailData = list[position]
        ViewBindingAdapter.loadImage(
            mDataBinding.coverBg,
            item.url,
            com.engine.game.base.R.drawable.img_def_placeholder.getDrawable(),
            false
        )
        mDataBinding.coverBg.startAnimation()
        mDataBinding.audioIv.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        mDataBinding.videoView.visibility = if (item.isVideo) View.VISIBLE else View.GONE

        // lastIndex indexes into the list passed now, so callers must pass the same list that was
        // used for the previous selection.
        if (lastIndex >= 0 && list[lastIndex].isVideo) {
            notifyItemPlayStateChanged(lastIndex, false)
        }
        if (item.isVideo) {
            playVideo(item.url)
        } else {
            // stop() rather than pause(), so an image selection leaves no buffered video or audio
            // running.
            mExoPlayer?.stop()
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(url: String) {
        LogUtils.d("GameDetailFragment playVideo url:$url")
        // Replaces the media item and starts from the beginning; re-tapping the same row goes to
        // playOrPause instead and never reaches this point.
        mExoPlayer?.setMediaItem(MediaItem.fromUri(url))
        mExoPlayer?.prepare()
        mExoPlayer?.play()
    }

    /**
     * 更新列表item播放状态
     */
    private fun notifyItemPlayStateChanged(index: Int, playing: Boolean) {
        LogUtils.d("GameDetailFragment notifyItemPlayStateChanged index:$index, playing:$playing")
        // Sets the playing flag on the item, then redraws that row; with no adapter both calls do
        // nothing.
        gameDetailAdapter?.getItem(index)?.isPlaying = playing
        gameDetailAdapter?.notifyItemChanged(index)
    }

    /**
     * 背景图加载动画
     */
    private fun View.startAnimation() {
        // Restarts an animation already attached to the view; otherwise fades the view in from 0
        // to 1 over 1500 ms.
        animation?.start() ?: AlphaAnimation(0f, 1f).apply {
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
        }.let {
            startAnimation(it)
        }
    }

    /**
     * 开始游戏
     */
    private fun startGame() {
        val state = viewModel?.startGameStateLiveData?.value
        LogUtils.d("GameDetailFragment startGame: state = $state")
        // The state is mapped to a code that drives both the report event and the action. Any
        // state without a code, such as null, reports an event and then does nothing.
        val code = when (state) {
            StartGame.NONE -> {
                1
            }

            StartGame.PAUSE -> {
                2
            }

            StartGame.DOWNLOADING -> {
                3
            }

            StartGame.DOWNLOAD -> {
                4
            }

            StartGame.DOWNLOAD_FAIL -> {
                5
            }

            else -> 0
        }

        // Only code 1 and code 2 get their own event names. For example, DOWNLOADING gives code 3
        // and falls to the last event name.
        val eventName = when (code) {
            1 -> "click_gd_start_game"
            2 -> "click_download_continue"
            else -> "click_download_retro"
        }
        reportClickEvent(eventName)

        when (code) {
            1 -> {//点击开始游戏
                LogUtils.d("GameDetailFragment  startGame : " + viewModel?.getGameParam()?.toJson())
                // Without a game parameter the state is reset to NONE and the user is told there
                // is no version information.
                val param = viewModel?.getGameParam()
                if (param != null) {
                    gotoGamePlay(param)
                } else {
                    viewModel?.setStartGameState(StartGame.NONE)
                    ToastUtils.showShort("没有游戏版本信息")
                }
            }

            2, 4, 5 -> {//下载、继续下载、重新下载
                LogUtils.d("GameDetailFragment startGame DOWNLOAD/PASUE/DOWNLOAD_FAIL")
                lifecycleScope.launch {

                    // CHECK is shown while storage is checked. On a full disk the warning dialog
                    // opens and the previous state is restored.
                    viewModel?.setStartGameState(StartGame.CHECK)
                    try {
                        if (viewModel?.isStorageFull() == true) {
                            showStorageWarnDialog()
                            viewModel?.setStartGameState(state!!)
                            return@launch
                        }
                        viewModel?.download()
                    } catch (e: Throwable) {
                        // The toast and state restore are skipped once the scope is no longer
                        // active, for example after the fragment is destroyed.
                        if (lifecycleScope.isActive) {
                            ToastUtils.showShort(e.convertApiException().message)
                            viewModel?.setStartGameState(state!!)
                        }
                    }
                }
            }

            3 -> {//下载中 暂停下载
                LogUtils.d("GameDetailFragment startGame DOWNLOADING -> PAUSE")
                // The state switches to PAUSE before cancelling, so the button label changes right
                // away.
                viewModel?.setStartGameState(StartGame.PAUSE)
                NGameDownloadManager.cancel()
            }

        }

    }

    /**
     * 磁盘空间预警弹窗
     */
    private fun showStorageWarnDialog() {
        LogUtils.d("GameDetailFragment showStorageWarnDialog")
        if (storageWarnDialog == null) {
            val fragment = this
            // Confirming the storage warning opens the storage-manager dialog.
            storageWarnDialog = StorageWarnDialog(requireContext()).setConfirmListener {
                fragment.showStorageManagerDialog()
            }
        }
        if (storageWarnDialog?.isShowing == false) {
            storageWarnDialog?.show()
        }
    }

    /**
     * 存储空间管理弹窗
     */
    private fun showStorageManagerDialog() {
        LogUtils.d("GameDetailFragment showStorageManagerDialog")
        if (storageManagerDialog == null) {
            storageManagerDialog = StorageManagerDialog(requireActivity())
        }
        if (storageManagerDialog?.isShowing == false) {
            storageManagerDialog?.show()
        }
    }

    /**
     * 去启动游戏
     */
    private fun gotoGamePlay(param: GameParam) {
        LogUtils.d("GameDetailFragment gotoGamePlay gameParam:${param.toJson()}")

        // Dispatches on the supplier code. youJu goes through the launcher dialog, tingYu needs a
        // ticket, and CysaRio and ShanDW route with an empty ticket.
        when (param.supplierCode){
            "youJu" -> {
                if (viewModel?.isValidYJGame() == true) {
                    // sdkGameId.toInt() inside showGameLauncherDialog can throw on non-numeric
                    // text; runCatching turns that into a toast.
                    runCatching {
                        showGameLauncherDialog(param)
                    }.onFailure {
                        LogUtils.e("GameDetailFragment gotoGamePlay.onFailure:" + it.toJson())
                        ToastUtils.showShort(it.message)
                    }
                } else {
                    ToastUtils.showShort("没有游戏版本信息")
                }
            }
            "tingYu" -> {
                viewModel?.setStartGameState(StartGame.STARTING)
                requestStartGame(param) { isSuccess ->
                    //开始游戏
                    viewModel?.getTicket({ ticket ->
                        isSuccess.ifTrue {
                            Router.startGame(requireActivity(), ticket, param)
                        }
                    }, {
                        ToastUtils.showShort(it.message)
                    })
                }
            }
            "CysaRio",
            "ShanDW" -> {
                viewModel?.setStartGameState(StartGame.STARTING)
                requestStartGame(param) { isSuccess ->
                    //开始游戏
                    isSuccess.ifTrue {
                        Router.startGame(requireActivity(), "", param)
                    }
                }
            }
            else -> {
                ToastUtils.showShort("参数错误 supplierCode:" + param.supplierCode)
            }
        }

    }

    /**
     * 请求开始游戏
     */
    private fun requestStartGame(param: GameParam, function: (Boolean) -> Unit) {
        LogUtils.d("GameDetailFragment requestStartGame gameParam:" + param.toJson())
        // Runs in lifecycleScope. The callback gets true only when the view model returned true; a
        // null view model gives false, and a thrown error shows a toast and gives false.
        lifecycleScope.launch {
            runCatching {
                viewModel?.requestStartGame(param) == true
            }.onSuccess {
                function(it)
            }.onFailure {
                ToastUtils.showShort(it.convertApiException().message)
                function(false)
            }
        }
    }

    /**
     * 显示游戏弹窗
     */
    private fun showGameLauncherDialog(param: GameParam) {
        LogUtils.d("GameDetailFragment showGameLauncherDialog gameParam:" + param.toJson())
        // The listeners are attached only when the dialog is first built, so they keep the param
        // from that first call.
        if (gameLauncherDialog == null) {
            val fragment = this
            gameLauncherDialog = GameLauncherDialog(requireContext())
                .setOnSingleListener {
                    //单机
                    reportClickEvent("click_single_start")
                    // Marks the single-player button as starting; on success the dialog closes and
                    // the game route starts. The button is reset in either case.
                    it.setSingleStarting()
                    fragment.requestStartGame(param) { isSuccess ->
                        isSuccess.ifTrue {
                            it.dismiss()
                            Router.startGame(requireActivity(), "", param)
                        }
                        it.resetSingle()
                    }
                }
                .setOnOnlineListener {
                    //联机
                    LogUtils.v("GameDetailFragment startGame youju gameId:")
                    reportClickEvent("click_online_start")
                    fragment.startGame(param, it)
                }
        }
        LogUtils.v("GameDetailFragment isOnline = $isOnline")
        if (isOnline) {
            //获取在线服务器数据
            val onlineServerInfos =
                if (param.sdkGameId.isNotEmpty()) {
                    NGameDataManager.getGameZoneList(param.sdkGameId.toInt())
                } else {
                    null
                }
            LogUtils.v("GameDetailFragment onlineServerInfos = ${onlineServerInfos.isNullOrEmpty()}")
            LogUtils.v("GameDetailFragment gameParam = $param")
            // With no zones the game starts solo, without opening the dialog.
            if (onlineServerInfos.isNullOrEmpty()) {
                //联机服务器列表为空 直接启动游戏（单机）
                requestStartGame(param) {
                    //开始游戏
                    it.ifTrue {
                        Router.startGame(requireActivity(), "", param)
                    }
                }
            } else if (gameLauncherDialog?.isShowing == false) {
                // The dialog is shown only when it is not already showing, and it gets the current
                // sdkGameId first.
                gameLauncherDialog?.setGameId(param.sdkGameId)?.show()
            }
        } else {
            //单机游戏
            requestStartGame(param) {
                //开始游戏
                it.ifTrue {
                    Router.startGame(requireActivity(), "", param)
                }
            }
        }
    }

    /**
     * 进入联机区服并启动游戏
     */
    private fun startGame(param: GameParam, dialog: GameLauncherDialog) {
        LogUtils.d("GameDetailFragment startGame online gameParam:" + param.toJson())
        // Only the first zone is used; if there are none, nothing happens and the dialog stays as
        // it is.
        val onlineServerInfos = NGameDataManager.getGameZoneList(param.sdkGameId.toInt())
        val onlineServer = onlineServerInfos.getOrNull(0)
        if (onlineServer != null) {
            val fragment = this
            LogUtils.v("GameDetailFragment  startGame youju gameId:${param.sdkGameId.toInt()}   zoneId:${onlineServer.id_}")
            // The start request is sent only inside the enter-zone callback, after the zone
            // request answers.
            NetworkHttpGLobby.EnterZone().simpleRequestEnterZone(
                param.sdkGameId.toInt(),
                onlineServer.id_
            ) {
                dialog.setOnlineStarting()
                fragment.requestStartGame(param) { isSuccess ->
                    //开始游戏
                    isSuccess.ifTrue {
                        dialog.dismiss()
                        // 启动游戏(联机)
                        Router.startOnlineGame(requireActivity(), param)
                    }
                    dialog.resetOnline()
                }

            }
        }
    }

    //客服
    private fun showCustomerService() {
        LogUtils.d("GameDetailFragment showCustomerService")
        // The dialog and its LiveData observer are set up only once. Refresh reloads the
        // agreement, whose customerQrCode the observer pushes into the dialog.
        if (customerServiceDialog == null) {
            customerServiceDialog = QRCodeDialog(requireActivity())
                .setTitleText("客服帮助")
                .setHintText(getHintText("在手机上快捷咨询"))
                .setRefreshListener {
                    PrivacyAgreementPresenter.getPrivacyAgreement(true)
                }
            val fragment = this
            PrivacyAgreementPresenter.privacyAgreementLiveData.observe(fragment) {
                customerServiceDialog?.setQRCode(it?.customerQrCode)
            }
        }
        if (customerServiceDialog?.isShowing == false) {
            customerServiceDialog?.show()
            reportPageEvent("view_customer_service_dialog")
        }
    }

    /**
     * Builds the hint "open / WeChat (coloured) / scan," followed by the given text.
     */
    private fun getHintText(hint: String): SpannableStringBuilder =
        SpanUtils.with(null)
            .append("打开")
            .append("微信")
            .setForegroundColor(Color.parseColor("#00a0fb"))
            .append("扫一扫，")
            .append(hint).create()

    /**
     * 详情页引导
     */
    private fun showGameDetailGuide() {
        LogUtils.d("GameDetailFragment showGameDetailGuide")
        //已登录且未显示过
        if (UserManager.isLogin() && !SPUtils.getInstance().getBoolean(GAME_DETAIL_GUIDE, false)) {
            FullScreenDialog.getInstance(requireContext(), R.layout.dialog_game_detail_guide).show()
            SPUtils.getInstance().put(GAME_DETAIL_GUIDE, true)
        }
    }

    // 重置启动游戏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UIEvent) {
        LogUtils.d("GameDetailFragment onMessageEvent: setStartGameState StartGame.NONE")
        // Only events with resetStartGame set restore the NONE state; other UIEvents are just
        // logged.
        if (event.resetStartGame) {
            viewModel?.setStartGameState(StartGame.NONE)
        }
    }

    override fun onResume() {
        LogUtils.d("GameDetailFragment onResume")
        super.onResume()
        // Playback resumes and pauses with the fragment, so the video does not play while the page
        // is hidden.
        mExoPlayer?.play()
        LogUtils.d("GameDetailFragment onResume end")
    }

    override fun onPause() {
        LogUtils.d("GameDetailFragment onPause")
        super.onPause()
        mExoPlayer?.pause()
        LogUtils.d("GameDetailFragment onPause end")
    }

    override fun onDestroy() {
        LogUtils.d("GameDetailFragment onDestroy")
        super.onDestroy()
        // Unregistering matches the register call in initView. The player is released, and any
        // running download is cancelled when the page is destroyed.
        EventBus.getDefault().unregister(this)
        mExoPlayer?.stop()
        mExoPlayer?.release()
        NGameDownloadManager.cancel()
        LogUtils.d("GameDetailFragment onDestroy end")
    }
}
