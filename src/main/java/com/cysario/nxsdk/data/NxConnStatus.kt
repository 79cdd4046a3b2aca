package com.cysario.nxsdk.data

/**
 * NxConn.status values: READY and LOGIN while the instance prepares, INIT once it can stream, IN_USE while
 * a stream is connected, LOGIN_FAIL and ERROR when it can't.
 */
enum class NxConnStatus(val value: String) {
    READY("ready"),
    LOGIN("login"),
    LOGIN_FAIL("login_fail"),
    INIT("init"),
    IN_USE("in_use"),
    ERROR("error")
}
