package com.privilin.hmcp.enums;

/**
 * 经接入层发给云端应用的消息类型
 */
public enum MessageType {
    PAY_TYPE, TYPE_VIRTUAL_GAME_PAD, TRANSFER
}
