package com.draletro.core.common;

public class CommonFlags {
}
