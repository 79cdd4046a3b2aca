/*
 * Callback taking an int source type and a result string.
 */
package com.rennerel.mobileplatform.networkHttp;

public interface IHttpCallback
{
    void OnResult(int type, String result);
}
