package com.privilin.hmcp.enums;

/**
 * 实例是否支持直播
 */
public enum ELivingCapabilityStatus {
    UNKNOWN, SUPPORTED, UNSUPPORTED
}
