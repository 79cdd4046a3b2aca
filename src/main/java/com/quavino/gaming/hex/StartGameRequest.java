package com.quavino.gaming.hex;

/** Push request that leaves the queue of the game being started. */
public class StartGameRequest extends Request2 {
    public StartGameRequest() {
        super("cancel_queue");
    }
}
