package com.draletro.core.datacenter.entity;

/** Reply of the union queue poll: the status code, and the queue place or the flow that was given. */
public class UnionQueueInfo {
    private Ret ret;
    private Body body;

    public Ret getRet() {
        return ret;
    }

    public Body getBody() {
        return body;
    }

    public static class Ret {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /** queue_flag 0: still queued at rank of total, about ewtime s to wait, poll again after seg_interval s; 1: a flow was given. */
    public static class Body {
        private int queue_flag;
        private int rank;
        private int total;
        private int ewtime;
        private int seg_interval;
        private String flow_id;

        public int getQueue_flag() {
            return queue_flag;
        }

        public int getRank() {
            return rank;
        }

        public int getTotal() {
            return total;
        }

        public int getEwtime() {
            return ewtime;
        }

        public int getSeg_interval() {
            return seg_interval;
        }

        public String getFlow_id() {
            return flow_id;
        }
    }
}
