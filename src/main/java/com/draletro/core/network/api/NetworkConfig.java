package com.draletro.core.network.api;

public class NetworkConfig {
}
