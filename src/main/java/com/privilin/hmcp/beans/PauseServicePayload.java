package com.privilin.hmcp.beans;

public class PauseServicePayload {
    public PauseServicePayloadData data;
}
