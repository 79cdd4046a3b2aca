package com.quavino.gaming.hex;

/**
 * The answer to the push channel's auth: the user's status at that moment (playing game, queue,
 * ticket). Its arrival marks the channel as signed in.
 */
public class LogRequestEvent extends MatchStatus {
}
