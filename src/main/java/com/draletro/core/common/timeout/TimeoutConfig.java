package com.draletro.core.common.timeout;

public class TimeoutConfig {
}
