// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
package com.migu.tob.zennorio.bean;

public class GameOption {
    public String tenantId, tenantSecret, gameId, cloudChannel, userId, deviceId, siteFlag, gameChannel, resolution;
    public boolean h264, showAgreement;
    public int initialRes;

    public static class Builder {
        private final GameOption o = new GameOption();

        public Builder setTenantId(String v) { o.tenantId = v; return this; }
        public Builder setTenantSecret(String v) { o.tenantSecret = v; return this; }
        public Builder setGameId(String v) { o.gameId = v; return this; }
        public Builder setCloudChannel(String v) { o.cloudChannel = v; return this; }
        public Builder setUserId(String v) { o.userId = v; return this; }
        public Builder setDeviceId(String v) { o.deviceId = v; return this; }
        public Builder setSiteFlag(String v) { o.siteFlag = v; return this; }
        public Builder setGameChannel(String v) { o.gameChannel = v; return this; }
        public Builder setResolution(String v) { o.resolution = v; return this; }
        public Builder setH264(boolean v) { o.h264 = v; return this; }
        public Builder setShowAgreement(boolean v) { o.showAgreement = v; return this; }
        public Builder setInitialRes(int v) { o.initialRes = v; return this; }

        public GameOption build() {
            return o;
        }
    }
}
