package com.privilin.hmcp.beans;

public class StateChangePayload {
    public StateChangePayloadData data;
}
