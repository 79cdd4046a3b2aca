package com.privilin.hmcp.enums;

/**
 * 网络切换后的状态
 */
public enum NetWorkState {
    ISWIFI, NOTWIFI, NO_NETWORK
}
