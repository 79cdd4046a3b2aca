package com.draletro.core.network.callback;

public interface ResponseListener {
}
