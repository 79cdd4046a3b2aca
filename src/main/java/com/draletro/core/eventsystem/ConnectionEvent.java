package com.draletro.core.eventsystem;

/** The stream connection was lost and may be reconnected. */
public class ConnectionEvent {
}
