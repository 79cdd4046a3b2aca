/*
 * Shows a payment QR code: it places an order over HTTP, renders the returned QR string as an
 * image, and switches one panel between loading, error, paying and QR states. Orders take one of
 * two paths. The package path builds OrderParams from businessId, currentId and the pay type, and
 * the game path builds a string map from ShandwPayParams; fromGame decides which path refresh,
 * pay-type change, autoRefresh and re-attach use. initView registers a PayManager result listener
 * that updates the panel and forwards every code to OnPayListener. Detaching cancels the coroutine
 * jobs and releases PayManager, and re-attaching runs initView again and repeats the last order.
 * autoRefresh reads lateinit parameters, so an order must have been placed first.
 */
package com.engine.game.car.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.engine.game.base.R
import com.engine.game.base.dialog.WebViewDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.requestHttp
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.user.OnPayResultListener
import com.engine.game.base.user.PayManager
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.utils.ToastUtils
import com.engine.game.base.utils.ZXingUtils
import com.engine.game.car.databinding.ViewRechargeQrBinding
import com.engine.game.car.display.QRCodeDisplayFormState
import com.engine.game.car.game.params.ShandwPayParams
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.OrderParams
import com.engine.game.car.mine.bean.PackageBean
import com.engine.game.car.mine.bean.PrivacyAgreementBean
import com.engine.game.car.mine.bean.QRCodeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PayQRView : ConstraintLayout {

    private val TAG = "PayQRView"

    /**
     * Sent as the first field of OrderParams. It stays empty until setBusinessId is called, and
     * the game path does not use it.
     */
    private var businessId = "";
    /**
     * Set from PackageBean.id in updateQrPackageView and stays 0 until a package is given.
     */
    private var currentId = 0;

    /**
     * 是否阅读隐私协议
     */
    private var isAgree = true


    /**
     * 来自游戏的请求参数
     */
    private var shandwPayParams: ShandwPayParams? = null

    /**
     *游戏id
     */
    private var gameId: Long? = null

    /**
     * Agreement URL loaded by getPrivacyAgreement. Once it is non-null, later calls skip the
     * request; a failure sets it back to null so the next call retries. showVipServerPrivacy does
     * nothing while it is null or blank.
     */
    private var privacyPolicy: String? = null

    /**
     * Last map given to placeAnOrderFromGame, reused by autoRefresh and on re-attach. autoRefresh
     * reads it without checking, so it throws UninitializedPropertyAccessException before the
     * first game order.
     */
    lateinit var currentShandwPayParams: Map<String, String>

    /**
     * Set only by updateQrViewFormGame and never set back to false here, so once the game path is
     * used every later refresh goes through it.
     */
    private var fromGame: Boolean = false

    /**
     * Last OrderParams given to placeAnOrder; read by autoRefresh without an isInitialized check.
     */
    lateinit var currentParams: OrderParams

    /**
     * Order id from the latest successful response of either path. The Alipay failure branch
     * compares against it.
     */
    private var currentOrderId: String? = null

    /**
     * Inflated and attached to this view by the property initializer, which runs before any
     * constructor body, so initView can already use it.
     */
    val binding: ViewRechargeQrBinding = ViewRechargeQrBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * MainScope dispatches on the main thread, so the onSuccess and onFailure blocks may touch
     * views directly.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * 二维码地址
     */
    private var qrCode = ""

    /**
     * 下单请求是否已结束
     **/
    private var createOrderSuccess = true

    /**
     * All three constructors call initView, so every instance fetches the agreement and registers
     * the pay listener on creation.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Shared by both order paths. Starting an order from either path cancels the pending job
     * first.
     */
    private var placeAnOrderJob: Job? = null
    private var privacyAgreementJob: Job? = null

    /**
     * 分离窗口时已释放，重新附加时需要恢复
     */
    private var released = false

    private var onPayListener: OnPayListener? = null

    private var onQRUpdateListener: OnQRUpdateListener? = null


    /**
     * Also called again from onAttachedToWindow after a detach, because onViewDestroyed released
     * PayManager and the listener has to be registered again.
     */
    fun initView() {
        getPrivacyAgreement()
        PayManager.setOnPayResultListener(object : OnPayResultListener {
            override fun onPayResult(bean: SocketBean) {
                when (bean.code) {
                    "110001" -> {
                        // This code and 110004 both show the paying panel.
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_PAYING)
                    }

                    "110002" -> {
                        //微信支付成功
                        ReportUtils.report(
                            "game_mini_game",
                            EventType.PAGE,
                            "wechat_pay_success"
                        )
                        LogUtils.d("$TAG payResult from PayQRView: 微信支付成功")
                        // Places a new order through autoRefresh, so a fresh code replaces the
                        // paid one.
                        autoRefresh()
                    }

                    "110003" -> {
                        //微信支付失败
                        ReportUtils.report("game_mini_game", EventType.PAGE, "wechat_pay_fail")
                        LogUtils.d("$TAG payResult: 微信支付失败")
                        // Only changes visibility, so the panel keeps whatever title and
                        // description were last set. It shows only when WeChat is the selected
                        // type.
                        if (binding.payTypeChooseView?.payType == PayType.WECHAT) {
                            binding.llQRCodeFail?.visibility = View.VISIBLE
                        }
                    }

                    "110004" -> {
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_PAYING)
                    }

                    "110005" -> {
                        //支付宝支付成功
                        ReportUtils.report("game_mini_game", EventType.PAGE, "alipay_success")
                        LogUtils.d("$TAG payResult from PayQRView: 支付宝支付成功")
                        // Re-renders the stored qrCode without placing a new order, unlike the
                        // WeChat success branch.
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_QRCODE)
                    }

                    "110006" -> {
                        //支付宝支付失败
                        ReportUtils.report("game_mini_game", EventType.PAGE, "alipay_fail")
                        LogUtils.d("$TAG payResult: 支付宝支付失败")
                        // Also requires the failure's orderId to match currentOrderId, so a
                        // failure from an older order leaves the current code alone.
                        if (binding.payTypeChooseView?.payType == PayType.ALIPAY &&
                            bean.data.orderId == currentOrderId
                        ) {
                            binding.llQRCodeFail?.visibility = View.VISIBLE
                        }
                    }

                    "110008" -> {
                        LogUtils.d("$TAG payResult: 续费成功")
                        //续费成功
                    }

                }
                // Every code is forwarded, including codes that no branch above matches.
                onPayListener?.complete(bean.code)
            }

        })
        // Nothing in this class makes it visible again.
        binding.agreeTerm.visibility = GONE //先隐藏
        // Loading stays visible until the first order result or an early return leaves it in
        // place.
        binding.llQRCodeLoading.visibility = View.VISIBLE
        // In game mode nothing happens while shandwPayParams is null; otherwise a new order is
        // placed with the currently selected pay type.
        binding.refreshBtn.setOnClickListener {
            ReportUtils.report("game_mini_game", EventType.CLICK, "qr_pay_dialog_refresh")
            binding.payTypeChooseView.requestFocus()
            if (fromGame) {
                shandwPayParams?.let {
                    placeAnOrderFromGame(newRequestParamsFromGame(it, gameId!!))
                }
            } else {
                placeAnOrder(newRequestParams())
            }
        }
        binding.tvVipServerPrivacy.setOnTouchClickListener {
            reportClickEvent("click_paid_notice")
            showVipServerPrivacy()
        }
        binding.tvVipServerPrivacy2.setOnTouchClickListener {
            reportClickEvent("click_paid_notice")
            showVipServerPrivacy()
        }
        // The params are rebuilt so that tradeType follows the newly selected pay type.
        binding.payTypeChooseView.onPayTypeChanged = {
            // 支付方式改变后，重新发起请求
            if (fromGame) {
                shandwPayParams?.let { shandwPayParams ->
                    placeAnOrderFromGame(newRequestParamsFromGame(shandwPayParams, gameId!!))
                }
            } else {
                placeAnOrder(newRequestParams())
            }
        }
    }

    fun setBusinessId(businessId: String) {
        this.businessId = businessId
    }

    /**
     * The dot and the digits after it get an absolute size of R.dimen.v_40. For example, "¥12.50"
     * has its dot at index 3, so the span covers indices 3 to 6 (".50"), while "¥12" has no dot
     * and gets no span.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun dealPriceText(price: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        ssb.append(price)
        val dotIndex = price.indexOf(".")
        if (dotIndex != -1) {
            //设置小数点及之后部分的字号
            val dimen = resources.getDimensionPixelSize(R.dimen.v_40)
            ssb.setSpan(
                AbsoluteSizeSpan(dimen),
                dotIndex,
                ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ssb;
    }

    @SuppressLint("SuspiciousIndentation")
    private fun updateQRLayoutStatus(state: QRCodeDisplayFormState) {
        // 检查View是否还被附加到窗口
        if (!isAttachedToWindow) {
            LogUtils.d("$TAG View is detached, skipping UI update")
            return
        }

        when (state) {
            QRCodeDisplayFormState.SHOW_LOADING -> {
                binding.llQRCodeLoading.visibility = VISIBLE
                binding.llQRCodeFail.visibility = GONE
            }

            QRCodeDisplayFormState.SHOW_ERROR -> {
                binding.llQRCodeLoading.visibility = GONE
                binding.llQRCodeFail.visibility = VISIBLE
                binding.tvTitle.text = "二维码获取失败"
                binding.tvDesc.text = "请刷新重试"
            }

            QRCodeDisplayFormState.SHOW_NO_NETWORK -> {
                binding.llQRCodeLoading.visibility = GONE
                binding.llQRCodeFail.visibility = VISIBLE
                binding.tvTitle.text = "二维码获取失败"
                binding.tvDesc.text = "请检查网络并重试"
            }

            QRCodeDisplayFormState.SHOW_QRCODE -> {
                //正常显示
                binding.llQRCodeLoading.visibility = GONE
                binding.llQRCodeFail.visibility = GONE
                val erw = binding.erw


                // Returning true from onLoadFailed tells Glide the failure is handled, so Glide
                // applies no error drawable and the QR error panel is shown instead. Returning
                // false from onResourceReady lets Glide put the image into erw.
                Glide.with(context).load(ZXingUtils.createBarcode(qrCode))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_QR_ERROR)
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return false
                        }
                    })
                    .into(erw)
            }

            // Reuses the failure panel with different text rather than a separate layout.
            QRCodeDisplayFormState.SHOW_PAYING -> {
                binding.llQRCodeLoading.visibility = GONE
                binding.llQRCodeFail.visibility = VISIBLE
                binding.tvTitle.text = "支付中"
                binding.tvDesc.text = "如有问题，点击刷新"
            }

            QRCodeDisplayFormState.SHOW_QR_ERROR -> { //二维码加载失败的逻辑显示
                binding.llQRCodeLoading.visibility = GONE
                binding.llQRCodeFail.visibility = VISIBLE
                binding.tvTitle.text = "二维码加载失败"
                binding.tvDesc.text = "请刷新重试"
            }
        }
    }

    /**
     * 更新当前套餐信息
     * @param bean 当前选中套餐
     */
    fun updateQrPackageView(bean: PackageBean?) {
        // A null bean keeps the previous price and currentId but still places an order.
        bean?.let {
            binding.viewPayPrice.visibility = VISIBLE
            binding.tvPayPrice.text = dealPriceText("¥${it.actualPrice}")
            currentId = it.id.toInt()
        }
        placeAnOrder(newRequestParams())
    }

    /**
     * 来自游戏的请求参数
     */
    fun updateQrViewFormGame(shandwPayParams: ShandwPayParams?, gameId: Long) {
        // Stores the params and sets fromGame even when they are null. A null value returns before
        // the price and order, and refresh then does nothing until non-null params arrive.
        LogUtils.d("$TAG updateQrViewFormGame: ShandwPayParams = $shandwPayParams , gameId = $gameId")
        this.shandwPayParams = shandwPayParams
        this.gameId = gameId
        fromGame = true
        if (shandwPayParams == null) {
            return
        }
        binding.viewPayPrice.visibility = VISIBLE
        // The raw transAmt is shown without the dealPriceText size span.
        binding.tvPayPrice.text = "¥" + shandwPayParams.transAmt
        placeAnOrderFromGame(newRequestParamsFromGame(shandwPayParams, gameId))
    }

    /**
     * 跳转到隐私政策弹窗
     */
    private fun showVipServerPrivacy() {
        // Nothing opens until the agreement URL has loaded.
        privacyPolicy?.let {
            if (it.isBlank()) {
                return
            }
            LogUtils.d("$TAG showVipServerPrivacy: ")
            val dialog = WebViewDialog(context)
            dialog.setOnDismissListener {
                reportClickEvent("click_paid_notice_dialog_close")
            }
            dialog.loadUrl(privacyPolicy).show()
            reportClickEvent("view_paid_notice_dialog")
        }
    }

    /**
     * 创建套餐的请求实体类
     */
    private fun newRequestParams(): OrderParams {
        // tradeType comes from the pay type that is currently selected, read at call time.
        val type = binding.payTypeChooseView.payType.toHttpRequestParam()
        return OrderParams(
            businessId,
            currentId,
            type,
        )
    }

    /***
     * 创建订单成功
     */
    fun createOrderSuccess(): Boolean = createOrderSuccess

    /**
     * 创建订单
     */
    private fun placeAnOrder(params: OrderParams) {
        // The listener fires and params are stored before the agreement check, so autoRefresh can
        // reuse them even if no request is made now.
        onQRUpdateListener?.update()
        currentParams = params
        if (!isAgree) { //协议没有同意，就无法显示
            return
        }
        val productId = params.productId
        val tradeType = params.tradeType
        LogUtils.d("$TAG  placeAnOrder: $params, productId = ${productId}, tradeType = ${tradeType}")
        // Cleared before the request and set back to true in both onSuccess and onFailure.
        createOrderSuccess = false
        placeAnOrderJob?.cancel()
        // Cancelling before showing loading keeps an older job's result from replacing the loading
        // panel.
        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_LOADING)
        placeAnOrderJob = coroutineScope.launch {
            requestHttp<MyApi, QRCodeBean>(MyApi::class.java) {
                placeAnOrder(params)
            }.onSuccess {
                createOrderSuccess = true
                currentOrderId = it.orderId
                qrCode = "${it.qrCode}"
                if(qrCode.isNotEmpty()) {
                    updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_QRCODE)
                } else {
                    updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_ERROR)
                }
                LogUtils.d("$TAG placeAnOrder onSuccess: $it")
            }.onFailure {
                createOrderSuccess = true
                LogUtils.e("$TAG placeAnOrder onFailure: ${it.message}")
                // Code -2 shows the no-network panel, and 500001 only shows the server message as
                // a toast without changing the panel. Any other code shows the generic error.
                val apiException = it as ApiException
                when (apiException.code) {
                    500001 -> {
                        ToastUtils.showShort(apiException.message)
                    }

                    -2 -> {
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_NO_NETWORK)
                    }

                    else -> {
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_ERROR)
                    }
                }
            }
        }
    }


    /**
     * The businessId entry carries gameId, not the businessId field. tradeType uses
     * toShanDWRequestParam, and timeExpire is turned into a string.
     */
    private fun newRequestParamsFromGame(
        shandwPayParams: ShandwPayParams,
        gameId: Long,
    ): Map<String, String> {
        val type = binding.payTypeChooseView.payType.toShanDWRequestParam()
        return mapOf<String, String>(
            "productName" to shandwPayParams.productName,
            "serialNumber" to shandwPayParams.serialNumber,
            "transAmt" to shandwPayParams.transAmt,
            "tradeType" to type,
            "timeExpire" to "${shandwPayParams.timeExpire}",
            "notifyUrl" to shandwPayParams.notifyUrl,
            "businessId" to "${gameId}",
        )
    }

    /**
     * 游戏创建订单
     */
    private fun placeAnOrderFromGame(params: Map<String, String>) {
        // Follows the same order of steps as placeAnOrder but never touches createOrderSuccess.
        onQRUpdateListener?.update()
        currentShandwPayParams = params
        if (!isAgree) { //协议没有同意，就无法显示
            return
        }

        placeAnOrderJob?.cancel()
        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_LOADING)

        placeAnOrderJob = coroutineScope.launch {
            requestHttp<MyApi, QRCodeBean>(MyApi::class.java) {
                placeAnOrderFromGame(params)
            }.onSuccess {
                currentOrderId = it.orderId
                qrCode = "${it.qrCode}"
                if(qrCode.isNotEmpty()) {
                    updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_QRCODE)
                } else {
                    updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_ERROR)
                }
                LogUtils.e("$TAG placeAnOrder onSuccess: $it")
            }.onFailure {
                val apiException = it as ApiException
                when (apiException.code) {
                    500001 -> {
                        ToastUtils.showShort(apiException.message)
                    }

                    -2 -> {
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_NO_NETWORK)
                    }

                    else -> {
                        updateQRLayoutStatus(QRCodeDisplayFormState.SHOW_ERROR)
                    }
                }
                LogUtils.e("$TAG placeAnOrder onFailure: ${apiException.message}")
            }
        }

    }


    /***
     * 隐私政策协议
     */
    private fun getPrivacyAgreement(showToast: Boolean = false) {
        // The map is built before the early return, so it is built even when no request is made.
        val params: Map<String, String> = mapOf(
            "applicationName" to AppUtils.getAppPackageName(), //应用包名
            "businessType" to "GAME",
            "clientSource" to "Car",
            "deviceCode" to DeviceUtils.getAndroidID(),
            "deviceVersion" to AppUtils.getAppVersionName(),
        )
        // A URL that is already loaded skips the request, so re-attaching does not fetch it again.
        privacyPolicy?.let {
            return
        }
        privacyAgreementJob?.cancel()
        privacyAgreementJob = coroutineScope.launch {
            requestHttp<MyApi, PrivacyAgreementBean>(MyApi::class.java) {
                getPrivacyAgreement(params)
            }.onSuccess {
                LogUtils.d("$TAG queryPrivacyPolicy:$it")
                privacyPolicy = it.vipAgreementUrl
            }.onFailure {
                // The only caller, initView, uses the default false, so failures here stay silent.
                if (showToast) {
                    ToastUtils.showLong(it.message)
                }
                privacyPolicy = null
            }
        }
    }

    fun setOnQRUpdateListener(onQRUpdateListener: OnQRUpdateListener) {
        this.onQRUpdateListener = onQRUpdateListener
    }

    fun setOnPayListener(onPayListener: OnPayListener) {
        this.onPayListener = onPayListener
    }

    /**
     * 自动刷新二维码
     */
    fun autoRefresh() {
        // Repeats the last order of the active path with the same stored params.
        if (!fromGame) {
            placeAnOrder(currentParams)
        } else {
            placeAnOrderFromGame(currentShandwPayParams)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 重新附加时恢复支付监听和请求
        if (released) {
            released = false
            initView()
            if (fromGame) {
                if (::currentShandwPayParams.isInitialized) placeAnOrderFromGame(currentShandwPayParams)
            } else if (::currentParams.isInitialized) {
                placeAnOrder(currentParams)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 分离时释放资源，重新附加时在onAttachedToWindow中恢复
        LogUtils.d("$TAG  View is detached, releasing")
        // Set before releasing, so the next attach knows it has to restore state.
        released = true
        onViewDestroyed()
    }

    /**
     * Cancels both jobs so no late result updates this view, and releases PayManager, which
     * initView registers again on re-attach.
     */
    private fun onViewDestroyed() {
        // 取消所有协程任务
        placeAnOrderJob?.cancel()
        placeAnOrderJob = null
        privacyAgreementJob?.cancel()
        privacyAgreementJob = null
        // 释放PayManager
        PayManager.release()
        super.onDetachedFromWindow()
    }

    /**
     * Receives the raw result code of every PayManager result, after the panel has been updated.
     */
    interface OnPayListener {
        fun complete(code: String)
    }

    /**
     * Fired at the start of every order attempt from either path, even when the agreement check
     * stops the request.
     */
    interface OnQRUpdateListener {
        fun update()
    }

}
