package com.controller.utils;

/** Result of NetWorkUtils.httpGetAysnc: the body, or the last error once the retries are used up. */
public interface OnNetCallBack {
    void onSuccess(String response);

    void onRetryError(String errorMsg);
}
