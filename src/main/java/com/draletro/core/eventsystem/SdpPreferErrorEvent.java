package com.draletro.core.eventsystem;

/** The RTC peer rejected the preferred SDP, so the stream type must change. */
public class SdpPreferErrorEvent {
}
