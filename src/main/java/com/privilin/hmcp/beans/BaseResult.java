package com.privilin.hmcp.beans;

/**
 * 请求结果的基类：code 为 0 表示成功
 */
public class BaseResult {
    public int code;
    public String msg;
}
