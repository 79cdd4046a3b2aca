package com.privilin.hmcp.beans;

/**
 * 排队类消息（op 1、6、7）的负载
 */
public class CommonPayload {
    public int operation;
    public CommonPayloadData data;
}
