package com.privilin.hmcp.beans;

import java.util.List;

public class CommonPayloadData {
    public int index;
    public int time;
    public String timeStr;
    public int waitTotalNum;
    public List<CommonPayloadDataQueues> queues;
}
