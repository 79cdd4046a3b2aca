package com.privilin.hmcp.enums;

/** Kinds of messages the app sends to the game over the instance websocket. */
public enum WsMessageType {
    INTENT_TYPE, GPS_TYPE, CLIPBOARD_TYPE, MISC_TYPE
}
