package com.draletro.core.datacenter;

public class DeviceData {
}
