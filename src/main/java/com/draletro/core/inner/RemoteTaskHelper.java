package com.draletro.core.inner;

public class RemoteTaskHelper {
}
