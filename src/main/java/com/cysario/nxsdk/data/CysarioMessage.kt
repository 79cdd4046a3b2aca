package com.cysario.nxsdk.data

/**
 * Messages NxCysario sends to NxCysarioListener.onHandleCysarioMessage. Names ending in FAIL are errors.
 */
enum class CysarioMessage {
    AUTH_START,
    AUTH_SUCCESS,
    AUTH_FAIL,
    STREAMING_CONNECTING,
    STREAMING_CONNECT_SUCCESS,
    STREAMING_CONNECT_FAIL,
    PARA_UPDATE_SUCCESS,
    PARA_UPDATE_FAIL,
    USER_EXIT,
    FORCE_EXIT,
    AUDIO_FOCUS_GAIN,
    AUDIO_FOCUS_LOSS,
    AUDIO_FOCUS_LOSS_TRANSIENT,
    AUDIO_FOCUS_LOSS_TRANSIENT_CAN_DUCK
}
