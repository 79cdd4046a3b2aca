package com.privilin.hmcp.utils;

/**
 * 开发调试开关：是否不连、延迟连接实例 websocket 服务
 */
public class DevDebugManager {
    private static final DevDebugManager INSTANCE = new DevDebugManager();
    private final DevDebugConfig mConfig = new DevDebugConfig();

    public static DevDebugManager getInstance() {
        return INSTANCE;
    }

    public DevDebugConfig getDevDebugConfig() {
        return mConfig;
    }

    public static class DevDebugConfig {
        private boolean notConnectWsService;
        private boolean delayConnectWsService;
        private long delayConnectWsServiceTime;

        public boolean isNotConnectWsService() {
            return notConnectWsService;
        }

        public void setNotConnectWsService(boolean notConnectWsService) {
            this.notConnectWsService = notConnectWsService;
        }

        public boolean isDelayConnectWsService() {
            return delayConnectWsService;
        }

        public long getDelayConnectWsServiceTime() {
            return delayConnectWsServiceTime;
        }

        public void setDelayConnectWsService(long delayMillis) {
            this.delayConnectWsService = delayMillis > 0;
            this.delayConnectWsServiceTime = delayMillis;
        }
    }
}
