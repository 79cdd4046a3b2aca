package com.draletro.player.network;

public class NetworkMonitor2 {
}
