/*
 * Receives screen rotation values from the control stream through a callback that start registers
 * and stop removes. Until setRendered(true), an incoming rotation is only cached in device data.
 * After that, applyRotation maps it to landscape or portrait. On a change, applyRotation updates
 * input data, posts a report and notifies the video binder. When the cloud config asks the SDK to
 * rotate, it also requests an activity orientation and makes a reflective rotateActivity call.
 * Every applyRotation call ends by scheduling OrientationHelper's gravity refresh on the main
 * thread 500 ms later.
 */
package com.draletro.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.ControlCallback;
import com.draletro.core.controlstreamer.ControlStreamerHub;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.reflect.ReflectInvoker;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.utils.AppExecutors;

public class RotationManager {
    private static RotationManager instance;
    private Context context;
    private boolean rendered = false;
    private ControlCallback rotationListener = new ControlCallback() {

        @Override
        public void onScreenRotate(byte rotation) {
            VIULogger.water(9, "RotationManager", "Rotate: " + rotation + ", bRendered: " + rendered);

            // Before rendering starts, the byte is stored through setCacheRotate and no
            // orientation change happens here.
            if (!rendered) {
                DataCenter2.getInstance().getDeviceData().setCacheRotate(rotation);
                return;
            }

            applyRotation(rotation);
        }
    };

    private RotationManager() {
        context = DataCenter2.getInstance().getAppData().appContext;
    }

    public synchronized static RotationManager getInstance() {
        if (instance == null) {
            instance = new RotationManager();
        }
        return instance;
    }

    public void applyRotation(int rotation) {
        PlayOrientation playOrientation = null;
        // Remote rotations ROTATION_0 and ROTATION_180 mean landscape, and ROTATION_90 and
        // ROTATION_270 mean portrait. Example: byte 1 gives PORTRAIT.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                playOrientation = PlayOrientation.LANDSCAPE;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                playOrientation = PlayOrientation.PORTRAIT;
                break;
            default:
                break;
        }
        // When the orientation is unchanged, the report, binder notification and activity rotation
        // are skipped, but the delayed gravity refresh below still runs.
        if (playOrientation != DataCenter2.getInstance().getInputData().orientation) {
            DataCenter2.getInstance().getInputData().orientation = playOrientation;
            // cgRotation uses the same convention as startRotateActivity: 0 means landscape, and
            // anything else means portrait.
            int cgRotation = playOrientation == PlayOrientation.LANDSCAPE ? 0 : 1;
            ReportQueue.getInstance().postReport(AppReportCode.CODE_STREAM_CHANGE_ROTATE, "Rotation发生改变: " + rotation, cgRotation, 0, "", 0L);
            DataCenter2.getInstance().getInputData().setOrientation(playOrientation);
            VideoBinder.getInstance().onOrientationChanged();
            // A null address from the cloud config counts the same as not needing SDK rotation.
            if (CloudConfigCenter.getInstance().getAddress() != null
                    &&  CloudConfigCenter.getInstance().getAddress().isNeedSdkRotate()) {
                // sdk需要参与旋转屏幕
                startRotateActivity(cgRotation);
                // The reflective rotateActivity call is made only when ReflectInvoker has a target
                // object.
                Object handler = ReflectInvoker.getInstance().getTarget();
                if (handler != null) {
                    ReflectInvoker.getInstance().invoke(
                            new ReflectInvoker.MethodCall(handler, "rotateActivity"));

                }

            } else {
                VIULogger.water(9, "RotationManager", "sdk no need to handle rotate");
            }
        }


        // 刷新重力方向
        AppExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay and the main-thread executor run this after the orientation
                // change has been requested. refreshActivityGravity then re-reads the display
                // rotation.
                OrientationHelper.refreshActivityGravity();
            }
        }, 500);
    }

    /**
     * true switches incoming rotations from caching to applyRotation.
     */
    public void setRendered(boolean rendered) {
        this.rendered = rendered;
        VIULogger.water(3, "RotationManager", "setRendered: " + rendered);
    }

    public void stop() {
        ControlStreamerHub.getInstance().removeListener(rotationListener);
        // Resetting rendered means a later start caches rotations again until setRendered(true) is
        // called.
        rendered = false;
    }

    /**
     * rotation     方向，0 为横屏，其他为竖屏
     */
    public void startRotateActivity(int rotation) {
        VIULogger.water(9, "RotationManager", "start rotate activity to " + (rotation == 0 ? "LANDSCAPE" : "PORTRAIT"));
        Activity activity = VideoBinder.getInstance().getActivity();
        if (activity != null) {
            // SENSOR_LANDSCAPE allows either landscape direction, while portrait is locked to the
            // normal upright orientation.
            activity.setRequestedOrientation(rotation == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            VIULogger.water(6, "RotationManager", "activity null exception");
        }
    }

    /**
     * 开启方向监听
     */
    public void start() {
        // No rotation callbacks reach rotationListener until this registration.
        ControlStreamerHub.getInstance().addListener(rotationListener);
    }
}
