/*
 * Collects the 4000-range codes for game start, relay, WebRTC, token renewal and session status as
 * mutable properties of one singleton object. Each topic gets its own block of ten: game start
 * from 4001, relay ping at 4010, relay game start at 4020, exit reasons at 4040, SDP and ICE at
 * 4050, and so on up to exception details at 4100.
 */
package com.veltetro.movingrtc.constants.glamorgan

// Defined from 4000
object GlamorganToEpicPrivateCode {
    // -- Game start
    var DOSTARTGAME_SUCCESS = 4001
    /**
     * Success and failure sit on adjacent values, a pattern repeated through most groups below.
     */
    var DOSTARTGAME_FAIL = 4002

    // Relay ping and game start
    var RELAY_AND_PING_SUCCESS = 4010
    var RELAY_AND_PING_QUEUE = 4011
    var RELAY_AND_PING_FAIL = 4012
    var RELAY_AND_GLSTART_SUCCESS = 4020
    var RELAY_AND_GLSTART_FAIL = 4021
    var RELAY_AND_GLSTARTED_GLSTARTED_SUCCESS = 4030
    var RELAY_AND_GLSTARTED_GLSTARTED_FAIL = 4031

    //Game Exit Reason / Order
    var RELAY_AND_GAME_LOGOUT_FORC = 4040
    var RELAY_AND_STOPPED = 4041
    var RELAY_AND_GAME_FORC_ACTIVE = 4042
    var RELAY_AND_GAME_FORC_CLOSE_GAME = 4043
    var RELAY_AND_FORCE_SHUTDOWN = 4044
    var RELAY_AND_FORCE_RENEWAL_TIMEOUT = 4045
    var RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE = 4046

    //--WebRTC relevant
    var RTC_AND_SDP_SUCCESS = 4050
    var RTC_AND_SDP_FAIL = 4051
    var RTC_AND_ICE_SUCCESS = 4052
    var RTC_AND_ICE_FAIL = 4053
    var RTC_DATACHANNEL = 4054

    // The normal operation of the game
    var RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS = 4060
    var RENEW_TOKEN_NOTIFY_USER_REQUEST = 4061
    var RENEW_TOKEN_REQUEST_SUCCESS = 4062
    var RENEW_TOKEN_REQUEST_FAIL = 4063
    var RTC_FIRST_FRAME_SUCCESS_FULLY_DRAWN = 4064

    // RTC connection states
    var RTC_STATE_DISCONNECT = 4070
    var RTC_STATE_RECONNECTION = 4071
    var RTC_STATE_SUCCESS_RECONNECTED = 4072
    var RTC_STATE_NORMAL_SHUTDOWN = 4073
    var RTC_STATE_RECONNECTION_FAILED = 4074
    var RTC_STATE_SUCCESS = 4075
    var RTC_USER_NOT_OPERATED = 4076

    // RTC status and timeouts
    var RTC_STATE = 4080
    var RTC_START_TIMEOUT = 4081
    var RTC_RECONNECTION_TIMEOUT = 4082

    // RTC business reporting time point
    var SDK_BUSINESS_REPORTING_START_FOR_30_SECONDS = 4090
    var SDK_BUSINESS_REPORTING_TRIGGER_RECONNECTION = 4091
    var SDK_BUSINESS_REPORTING_35_SECOND_SCREENSHOT = 4092
    var SDK_BUSINESS_REPORTING_80_SECOND_SCREENSHOT = 4093
    var SDK_USER_MANUALLY_RECONNECTS = 4094

    // WebRTC SDK exceptions and supplementary exception information
    var HANDLE_EXCEPTION_MESSAGE = 4100
    var RENEGOTIATION_NEEDED = 4101
    var AUDIO_FOCUS = 4102
    var VIBRATION_MESSAGES = 4103
    /**
     * 4999 sits at the top of the range, apart from the 4100 block, leaving 4104 to 4998 unused.
     */
    var OTHER_ABNORMALITIES = 4999
}
