package com.draletro.play.api;

/** The device location the cloud game asked for, or why it could not be had. */
public interface OnLocationListener {
    enum ErrorType {
        GPS_CLOSED,
        PERMISSION_DENY,
        PERMISSION_DENY_NOASK
    }

    void onLocated(float latitude, float longitude, float altitude);

    void onError(ErrorType errorType);
}
