package com.draletro.core.eventsystem;

import com.draletro.core.gameFlow.GameFlowState;

/** Posted by GameFlowManager when the session enters a new state. */
public class KeyFilter {
    public final GameFlowState state;

    public KeyFilter(GameFlowState state) {
        this.state = state;
    }
}
