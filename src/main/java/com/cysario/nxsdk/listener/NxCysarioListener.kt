package com.cysario.nxsdk.listener

import com.cysario.nxsdk.data.CysarioMessage
import com.cysario.nxsdk.data.PerformanceData

interface NxCysarioListener {
    fun onHandleCysarioMessage(msg: CysarioMessage, data: String?)
    fun onStreamPerformanceUpdate(performance: PerformanceData, debugText: String)
}
