package com.cysario.nxsdk.bean

/**
 * What a stream session needs: the user and game, the Steam account the instance logs in with, and the
 * stream settings (bitrate in kbps).
 */
class NxConfig() {
    var userId: String = ""
    var gameId: String = ""
    var steamId: String = ""
    var steamPass: String = ""
    var width: Int = 1280
    var height: Int = 720
    var fps: Int = 60
    var bitrate: Int = 10000
    var enableAudioFx: Boolean = false
    var disableWarnings: Boolean = false

    constructor(other: NxConfig) : this() {
        userId = other.userId; gameId = other.gameId; steamId = other.steamId; steamPass = other.steamPass
        width = other.width; height = other.height; fps = other.fps; bitrate = other.bitrate
        enableAudioFx = other.enableAudioFx; disableWarnings = other.disableWarnings
    }
}
