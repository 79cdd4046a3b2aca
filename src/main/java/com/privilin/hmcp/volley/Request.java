package com.privilin.hmcp.volley;

/**
 * 一个 HTTP 请求：有请求体时用 POST，否则 GET；应答由子类解析后交给 Listener，失败交给 ErrorListener
 */
public abstract class Request<T> {
    private final String mUrl;
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private Object mTag;
    private volatile boolean mCanceled;

    protected Request(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 请求体，null 表示 GET
     */
    public abstract byte[] getBody();

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * 把应答文本解析成结果；解析失败抛出 VolleyError
     */
    protected abstract T parseResponse(String body) throws VolleyError;

    void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
