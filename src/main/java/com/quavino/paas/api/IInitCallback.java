package com.quavino.paas.api;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 初始化接口。
 */
public interface IInitCallback {

    /**
     * 初始化回调，错误码见 {@link ErrorCode.Init}。
     */
    @UiThread
    void onInit(int code, @Nullable String message);
}
