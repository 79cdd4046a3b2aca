package com.privilin.hmcp.beans;

public class GPSWsMessage extends BaseWsMessage {
}
