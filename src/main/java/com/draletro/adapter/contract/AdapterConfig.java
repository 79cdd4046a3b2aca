package com.draletro.adapter.contract;

public class AdapterConfig {
}
