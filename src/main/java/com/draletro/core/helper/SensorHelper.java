/*
 * Forwards accelerometer, gyroscope and linear-acceleration readings to an optional local listener
 * and, as packets, through the input sender. init must run first: it obtains the sensor and window
 * managers and creates an orientation listener. Before init, the register and unregister methods
 * do nothing because sensorManager is null. The orientation listener is enabled and disabled
 * together with the gyroscope. Its last coarse angle, combined with display rotation and game
 * type, decides whether gyroscope x and y are negated. Join mode value 1 keeps readings flowing to
 * the local listener but stops packets from being sent.
 */
package com.draletro.core.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.datacenter.AppData;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.play.api.OnSensorListener;
import com.draletro.player.PlayerControl;

public class SensorHelper implements SensorEventListener {

    private SensorManager sensorManager;
    private WindowManager windowManager;
    private Sensor accelerometer;
    private Sensor linearAcceleration;
    private Sensor gyroscope;
    private OrientationEventListener orientationListener;
    /**
     * Starts at 0, and only the orientation listener sets it, to landscapeValue (ROTATION_90,
     * value 1) or portraitValue (ROTATION_180, value 2).
     */
    private int currentOrientation = 0;
    private int landscapeValue = android.view.Surface.ROTATION_90;
    private int portraitValue = android.view.Surface.ROTATION_180;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object.
     */
    public static volatile SensorHelper instance = null;
    private OnSensorListener sensorListener;

    private SensorHelper() {}

    public static SensorHelper getInstance() {
        if (instance == null) {
            synchronized (SensorHelper.class) {
                if (instance == null) {
                    instance = new SensorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Game type 1 uses the actual display rotation. Other game types use the sensor-derived angle.
     * Example: game type 2 with the device last seen at about 90 degrees sets currentOrientation
     * to landscapeValue, so this returns true.
     */
    private boolean isReversedLandscape(AppData appData) {
        return (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_270 &&
                appData.getGameType() == 1) ||
                ((currentOrientation == landscapeValue) &&
                        appData.getGameType() != 1);
    }

    /**
     * Handles only linear acceleration and gyroscope. The accelerometer stays registered until
     * unregisterAll. Unregistering the gyroscope also disables the orientation listener.
     * Exceptions are swallowed.
     */
    public void unregisterSensor(int sensor) {
        try {
            if (sensorManager == null) {
                return;
            }
            switch (sensor) {
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    sensorManager.unregisterListener(this, linearAcceleration);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    sensorManager.unregisterListener(this, gyroscope);
                    if (orientationListener != null) {
                        orientationListener.disable();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void registerSensor(int sensor, int period) {
        // period is in milliseconds and is converted to the microseconds registerListener expects.
        // Example: 20 becomes 20000. A period of 0 or less passes 1, which SensorManager reads as
        // SENSOR_DELAY_GAME.
        int realPeriod = period > 0 ? 1000 * period : 1;
        if (sensorManager != null) {
            switch (sensor) {
                case Sensor.TYPE_ACCELEROMETER:
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    sensorManager.registerListener(this, accelerometer, realPeriod);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                    sensorManager.registerListener(this, gyroscope, realPeriod);
                    // The orientation listener runs only while the gyroscope is registered,
                    // because its angle affects only gyroscope values.
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    linearAcceleration = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                    sensorManager.registerListener(this, linearAcceleration, realPeriod);
                    break;
            }
        }
    }

    public void init(Context context) {
        VIULogger.water(3, "SensorHelper", "init.");
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;  // 手机平放时，检测不到有效的角度
                }
                // Only bands of 10 degrees either side of 90 and 270 change currentOrientation.
                // Example: 85 sets landscapeValue, 270 sets portraitValue, and 45 leaves the value
                // unchanged.
                if (orientation > 350 || orientation < 10) {
                    // 0度，手机正向

                } else if (orientation > 80 && orientation < 100) {
                    // 90度，向右转
                    currentOrientation = landscapeValue;
                } else if (orientation > 170 && orientation < 190) {
                    // 180度

                } else if (orientation > 260 && orientation < 280) {
                    // 270度，向左转
                    currentOrientation = portraitValue;
                }
            }
        };
    }

    public void setOnSensorListener(OnSensorListener sensorListener) {
        VIULogger.water(3, "SensorHelper", "setOnSensorListener:" + sensorListener);
        this.sensorListener = sensorListener;
    }

    public void unregisterAll() {
        try{
            if (sensorManager == null) {
                return;
            }
            // Removes this listener from every sensor, including the accelerometer that
            // unregisterSensor leaves in place.
            sensorManager.unregisterListener(this);
            if (orientationListener != null) {
                orientationListener.disable();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AppData appData = DataCenter2.getInstance().getAppData();
        if (appData == null) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        // Only x and y are negated. values[2] is passed on unchanged.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE &&
                isReversedLandscape(appData)) {
            x = -event.values[0];
            y = -event.values[1];
        }

        // The local listener is called before the join-mode check, so it still receives readings
        // in join mode 1.
        if (sensorListener != null) {
            sensorListener.onSensorChanged(event.sensor.getType(), x, y, event.values[2]);
        }

        if (appData.getJoinModeValue() == 1){
            // 该模式下不上报传感器数据
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ||
                event.sensor.getType() ==  Sensor.TYPE_GYROSCOPE ||
                event.sensor.getType() ==  Sensor.TYPE_LINEAR_ACCELERATION) {
            // Packet command 16 carries the Android sensor type as a byte: 1 for accelerometer, 4
            // for gyroscope, 10 for linear acceleration.
            byte[] packet = PacketCreator.createFloatArrayPacket(
                    (short) 16,
                    (byte) event.sensor.getType(),
                    x,
                    y,
                    event.values[2]);
            PlayerControl.getInstance().getInputSender().sendRawData(packet);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
