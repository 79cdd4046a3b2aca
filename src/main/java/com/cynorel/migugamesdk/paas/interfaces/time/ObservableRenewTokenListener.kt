package com.cynorel.migugamesdk.paas.interfaces.time

interface ObservableRenewTokenListener {
    fun renewTokenSuccess()
}
