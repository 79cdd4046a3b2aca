package com.privilin.hmcp.beans;

public class PlayStreamPayload {
    public int operation;
    public PlayStreamPayloadData data;
}
