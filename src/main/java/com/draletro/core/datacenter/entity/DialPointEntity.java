package com.draletro.core.datacenter.entity;

import java.util.List;

/** Reply of the speed-test request: the client's own address and the dial points to ping, by area. */
public class DialPointEntity {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private ClientInfo client_info;
        private List<DialPointsBean> dial_points;

        public ClientInfo getClientInfo() {
            return client_info;
        }

        public List<DialPointsBean> getDialPoints() {
            return dial_points;
        }

        /** The client's address as the server sees it. */
        public static class ClientInfo {
            private String ip_address;

            public String getIpAddress() {
                return ip_address;
            }
        }

        /** One area to ping: its RTT websocket, network operator, data centre and area type. */
        public static class DialPointsBean {
            private String rtt_ws_url;
            private String dial_isp;
            private int idc;
            private int area_type;

            public String getRttWsUrl() {
                return rtt_ws_url;
            }

            public String getDialIsp() {
                return dial_isp;
            }

            public int getIdc() {
                return idc;
            }

            public int getAreaType() {
                return area_type;
            }
        }
    }
}
