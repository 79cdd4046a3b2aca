package com.privilin.hmcp.enums;

/**
 * 切换流类型失败的原因
 */
public enum SwitchStreamTypeError {
    TARGET_TYPE_IS_NULL, ALREADY_IN_TYPE, IN_DEVICE_BLACK_LIST, IN_BACKGROUND
}
