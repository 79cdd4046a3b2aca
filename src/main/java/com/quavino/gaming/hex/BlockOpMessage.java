package com.quavino.gaming.hex;

/** Push "block_op"; its text stays in json for the listeners that read it. */
public class BlockOpMessage extends PushMessage {
}
