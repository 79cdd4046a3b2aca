package com.privilin.hmcp.beans;

public class StopServicePayload {
    public StopServicePayloadData data;

    public static class StopServicePayloadData {
        public String reason;
        public String msg;
        public String endTimeText;
    }
}
