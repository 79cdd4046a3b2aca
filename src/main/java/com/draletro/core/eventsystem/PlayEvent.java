package com.draletro.core.eventsystem;

/** A play request of the app (ILightPlay.startPlay posts STARTPLAY). */
public class PlayEvent {
    public enum Action {
        STARTPLAY
    }

    public final Action action;

    public PlayEvent(Action action) {
        this.action = action;
    }
}
