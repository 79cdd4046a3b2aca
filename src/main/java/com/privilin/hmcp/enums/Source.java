package com.privilin.hmcp.enums;

/**
 * 请求的来源
 */
public enum Source {
    SDK, APP
}
