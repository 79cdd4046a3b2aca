package com.quavino.gaming.hex;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.NConfig;

/** The launch's endpoints on the configured API, and which kind of API that is. */
public final class ServerEndpoints {

    private ServerEndpoints() {
    }

    /** POST: asks a ticket (the server that will run the game) for one of the regions. */
    public static String getTicketUrl() {
        return NApi.getIns().getConfig().api("/api/v2/users/@me/games-playing");
    }

    /** GET: the network requirements of a game type. */
    public static String getSpeedUrl() {
        return NApi.getIns().getConfig().api("/api/v2/network-tests");
    }

    /** The merchant (PaaS) API, which knows games by merchant. */
    public static boolean isPaasApiType() {
        return NApi.getIns().getConfig().API_TYPE == NConfig.ApiType.NCG;
    }

    public static boolean isZyApiType() {
        return NApi.getIns().getConfig().API_TYPE == NConfig.ApiType.ZY;
    }

    /** The TV platform's default API. */
    public static boolean isTvDefaultApi() {
        return isZyApiType() && NApi.getIns().getConfig().isTVPlatform();
    }
}
