package com.rennerel.mobileplatform.networkG;

public interface IHttpCallbackG {
    public void OnResult(int result, String s);
}
