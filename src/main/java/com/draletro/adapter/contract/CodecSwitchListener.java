package com.draletro.adapter.contract;

public interface CodecSwitchListener {
}
