package com.draletro.core.network.api.state;

public class NetworkType {
}
