package com.privilin.hmcp.beans;

/**
 * 消息负载的基类
 */
public class Payload {
}
