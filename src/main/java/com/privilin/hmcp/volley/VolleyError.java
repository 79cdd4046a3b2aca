package com.privilin.hmcp.volley;

/**
 * 请求失败：网络错误、HTTP 错误码或应答无法解析；statusCode 为 HTTP 状态码，网络错误时为 -1
 */
public class VolleyError extends Exception {
    public final int statusCode;

    public VolleyError(String message) {
        this(message, -1);
    }

    public VolleyError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public VolleyError(Throwable cause) {
        super(cause.getMessage(), cause);
        this.statusCode = -1;
    }
}
