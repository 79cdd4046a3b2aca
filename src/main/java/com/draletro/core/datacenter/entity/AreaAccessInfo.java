package com.draletro.core.datacenter.entity;

import java.util.List;

/** Reply of the area access request: the dial point of the chosen area and spare addresses. */
public class AreaAccessInfo {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private DialPoint dial_point;
        private AccessInfoBean access_info;

        public DialPoint getDialPoint() {
            return dial_point;
        }

        public AccessInfoBean getAccessInfo() {
            return access_info;
        }

        /** Where the client measures the area's round-trip time, and the network operator of that area. */
        public static class DialPoint {
            private String rtt_ws_url;
            private String dial_isp;

            public String getRtt_ws_url() {
                return rtt_ws_url;
            }

            public String getDial_isp() {
                return dial_isp;
            }
        }

        public static class AccessInfoBean {
            private List<SpareAddressBean> spare_address;

            public List<SpareAddressBean> getSpareAddress() {
                return spare_address;
            }

            /** A spare union address used when the main one cannot be reached. */
            public static class SpareAddressBean {
                private String address;
                private int port;

                public String getAddress() {
                    return address;
                }

                public int getPort() {
                    return port;
                }
            }
        }
    }
}
