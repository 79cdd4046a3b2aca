package com.draletro.play.api;

/** File actions the cloud game asks the app for (FileTransferAction). */
public enum ActionType {
    SHARE_BY_SYSTEM_KIT,
    SHARE_BROWSER_URL,
    ACTIVITY_EXTRA_PARAMS,
    PAY_EXTRA_PARAMS
}
