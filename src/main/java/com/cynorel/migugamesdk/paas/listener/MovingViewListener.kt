package com.cynorel.migugamesdk.paas.listener

import com.cynorel.migugamesdk.paas.bean.MIGUStateData

interface MovingViewListener {
    fun onStreamingQuality(wyStateData: MIGUStateData)
    fun onLoading(loading: Boolean)
    fun onError(errorCode: Int, errorMsg: String, errorMsgDetail: Any?)
    fun onNoOperationClose()
}
