package com.draletro.play.api;

/** Sensor data the cloud game asked for: sensor type and the three axis values. */
public interface OnSensorListener {
    void onSensorChanged(int sensorType, float x, float y, float z);
}
