package com.draletro.core.network.http;

public class WebSocketEventType {
}
