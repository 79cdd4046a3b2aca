package com.privilin.hmcp.enums;

/**
 * 可以发给云端的系统按键
 */
public enum KeyType {
    KEY_BACK
}
