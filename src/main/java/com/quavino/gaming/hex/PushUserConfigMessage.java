package com.quavino.gaming.hex;

/** Push "push_user_single_config"; its text stays in json for the listeners that read it. */
public class PushUserConfigMessage extends PushMessage {
}
