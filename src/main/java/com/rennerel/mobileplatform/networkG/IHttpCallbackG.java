/*
 * Callback through which the HTTP tasks return a type code and body.
 */
package com.rennerel.mobileplatform.networkG;

public interface IHttpCallbackG {
    public void OnResult(int type, String result);
}
