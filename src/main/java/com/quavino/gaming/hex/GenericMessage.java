package com.quavino.gaming.hex;

/** Push "message"; its text stays in json for the listeners that read it. */
public class GenericMessage extends PushMessage {
}
