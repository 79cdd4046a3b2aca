package com.engine.game.base.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.engine.game.base.R
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.view.QRCodeView

/**
 * A titled QR code to scan with the phone (customer service, mini program, wishlist...).
 * The setters may be called before show().
 */
open class QRCodeDialog(context: Context) : BaseDialog(context) {
    private var titleText: CharSequence = ""
    private val hintText = SpannableStringBuilder()
    private var url: Any? = null
    private var isBarcode = false
    private var refreshListener: (() -> Unit)? = null

    private var titleView: TextView? = null
    private var hintView: TextView? = null
    private var qrcodeView: QRCodeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qrcode)
        titleView = findViewById(R.id.title)
        hintView = findViewById(R.id.hint)
        qrcodeView = findViewById(R.id.qrcode)
        findViewById<android.view.View>(R.id.close)?.setOnTouchClickListener(false) { dismiss() }
        titleView?.text = titleText
        hintView?.text = hintText
        refreshListener?.let { qrcodeView?.setRefreshListener(it) }
        qrcodeView?.load(url, isBarcode)
    }

    fun setTitleText(title: CharSequence): QRCodeDialog {
        titleText = title
        titleView?.text = title
        return this
    }

    fun setHintText(hint: CharSequence): QRCodeDialog {
        hintText.clear()
        return appendHintText(hint)
    }

    fun appendHintText(hint: CharSequence): QRCodeDialog {
        hintText.append(hint)
        hintView?.text = hintText
        return this
    }

    /**
     * url is an image of the code (a link or a drawable resource), or with isBarcode the text to encode.
     */
    @JvmOverloads
    fun setQRCode(url: Any?, isBarcode: Boolean = false): QRCodeDialog {
        this.url = url
        this.isBarcode = isBarcode
        qrcodeView?.load(url, isBarcode)
        return this
    }

    fun setRefreshListener(listener: () -> Unit): QRCodeDialog {
        refreshListener = listener
        qrcodeView?.setRefreshListener(listener)
        return this
    }
}
