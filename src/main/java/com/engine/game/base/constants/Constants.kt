package com.engine.game.base.constants

/**
 * App-wide constants.
 */
object Constants {

    /**
     * A server environment: the API host, the websocket and the H5 pages. RetrofitProvider keeps
     * the chosen one as JSON under key_env_v1, so a stored entry may name any host.
     */
    data class ENV @JvmOverloads constructor(
        val name: String,
        val baseUrl: String,
        val wssUrl: String,
        val h5Url: String,
        // The cloud SDKs' servers: TY's session websocket and server, the fusion SDK's cloud API,
        // CysaRio's assignment API. A stored entry without them keeps these hosts.
        val tyWssUrl: String = "wss://next.veltetro.com/",
        val tyServerUrl: String = "https://hubble.veltetro.com/",
        val cloudApiUrl: String = "https://api.example",
        val cysarioUrl: String? = null,
        /** The H5 game platform that serves the ShanDW mini-games' pages (ShanDWGameProvider). */
        val shandwUrl: String = "https://h5game.game-platform.example"
    ) {
        /** For Gson: with it, the fields a stored entry lacks keep their defaults. */
        constructor() : this("", "", "", "")

        companion object {
            @JvmField
            val PRODUCT = ENV(
                "PRODUCT",
                "https://api.game-platform.example/",
                "wss://ws.game-platform.example/websocket",
                "https://h5.game-platform.example"
            )

            @JvmField
            val TEST = ENV(
                "TEST",
                "https://test-api.game-platform.example/",
                "wss://test-ws.game-platform.example/websocket",
                "https://test-h5.game-platform.example"
            )

            /** The environments the debug menu offers. */
            @JvmField
            val ALL = listOf(PRODUCT, TEST)
        }
    }
}
