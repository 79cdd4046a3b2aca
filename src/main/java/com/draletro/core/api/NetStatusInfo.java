package com.draletro.core.api;

public class NetStatusInfo {
}
