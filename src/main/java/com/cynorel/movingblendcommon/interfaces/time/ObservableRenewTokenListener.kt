package com.cynorel.movingblendcommon.interfaces.time

interface ObservableRenewTokenListener {
    fun renewTokenSuccess()
}
