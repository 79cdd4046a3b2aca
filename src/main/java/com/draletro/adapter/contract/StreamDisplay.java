package com.draletro.adapter.contract;

public interface StreamDisplay {
}
