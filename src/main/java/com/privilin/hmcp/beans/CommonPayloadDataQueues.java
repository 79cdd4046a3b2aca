package com.privilin.hmcp.beans;

/**
 * 多个排队队列中的一个
 */
public class CommonPayloadDataQueues {
    public String id;
    public int index;
    public int time;
}
