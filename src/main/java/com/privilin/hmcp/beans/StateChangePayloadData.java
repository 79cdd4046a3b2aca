package com.privilin.hmcp.beans;

public class StateChangePayloadData {
    public String stateChangeReason;
}
