package com.quavino.gaming.hex;

/** Push "user_is_support_1080"; its text stays in json for the listeners that read it. */
public class UserSupport1080Message extends PushMessage {
}
