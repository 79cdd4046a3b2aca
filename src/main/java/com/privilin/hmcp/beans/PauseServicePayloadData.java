package com.privilin.hmcp.beans;

public class PauseServicePayloadData {
    public String timeStr;
}
