package com.draletro.core.network;

public class NetworkHelper {
}
