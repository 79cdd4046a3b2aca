package com.draletro.core.eventsystem;

public class EventManager {
}
