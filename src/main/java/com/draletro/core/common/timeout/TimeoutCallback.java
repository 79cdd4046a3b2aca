package com.draletro.core.common.timeout;

public interface TimeoutCallback {
}
