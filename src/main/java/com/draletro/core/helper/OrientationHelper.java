/*
 * Tracks which screen edge the stream view should sit against and asks the stream surface to move
 * there. The static rotation field holds 0, 90 or 270. refreshActivityGravity sets it from the
 * display rotation, and the sensor listener from startListening sets it while the device is held
 * sideways. getGravity turns that value into LEFT, RIGHT or BOTTOM. It returns CENTER when
 * cutoutHeight is 0 or the join mode value is 1, and refreshStreamViewPosition skips the refresh
 * under the same two conditions. stopListening disables the listener only if startListening
 * created one, and it resets rotation to 0.
 */
package com.draletro.core.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.draletro.adapter.contract.StreamDisplay;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.GlobalData;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.binding.video.VideoBinder;

public class OrientationHelper {

    private static OrientationEventListener orientationListener;
    /**
     * Starts at 270. In landscape, display ROTATION_90 gives 270 and ROTATION_270 gives 90.
     * Portrait gives 0.
     */
    public static int rotation = 270;
    private static PlayOrientation orientation;

    public static int getRotation2() {
        return getDisplayRotation();
    }

    public static int getGravity() {
        if (DataCenter2.getInstance().getInputData().cutoutHeight == 0
                || DataCenter2.getInstance().getAppData().getJoinModeValue() == 1) {
            return Gravity.CENTER;
        }

        // Example: with a nonzero cutout and join mode not 1, rotation 90 gives Gravity.LEFT, and
        // 0 falls to BOTTOM.
        switch (rotation) {
            case 90:
                return Gravity.LEFT;
            case 270:
                return Gravity.RIGHT;
            default:
                return Gravity.BOTTOM;
        }
    }

    public static String getGravityLabel() {
        int gravity = getGravity();
        // CENTER has no case of its own and reaches "center" through the default branch.
        switch (gravity) {
            case Gravity.LEFT:
                return "left";
            case Gravity.BOTTOM:
                return "bottom";
            case Gravity.RIGHT:
                return "right";
            default:
                return "center";
        }
    }

    private static int getDisplayRotation() {
        return (((WindowManager) GlobalData.getAppContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
    }

    private static void updateOrientation() {
        // This local variable shadows the static field, so the static is written through the class
        // name below.
        int rotation = getDisplayRotation();

        Context context = GlobalData.getAppContext();
        orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                PlayOrientation.LANDSCAPE : PlayOrientation.PORTRAIT ;

        // In landscape, display ROTATION_0 and ROTATION_180 match neither case, so the previous
        // rotation value is kept.
        if (orientation == PlayOrientation.LANDSCAPE) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    OrientationHelper.rotation = 270;
                    break;
                case Surface.ROTATION_270:
                    OrientationHelper.rotation = 90;
                    break;
            }
        } else {
            OrientationHelper.rotation = 0;
        }
    }

    public static void refreshActivityGravity() {
        VIULogger.water(9, "RotateListener", "refreshActivityGravity");
        // 获取旋转角
        updateOrientation();

        refreshStreamViewPosition();
    }

    public static void startListening() {
        // 获取旋转角
        updateOrientation();
        // 添加方向改变监听
        orientationListener = new OrientationEventListener(GlobalData.getAppContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                Context context = GlobalData.getAppContext();
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;  // 手机平放时，检测不到有效的角度
                }

                // Only four bands of about 38 degrees each are checked. Angles in the gaps between
                // them, and the upright and upside-down bands, change nothing.
                if (orientation > 340 || orientation < 20) {
                    // 手机正向，吞掉信号
                } else if (orientation > 71 && orientation < 109) {
                    // 手机右握
                    if (rotation == 90) {
                        return;
                    }

                    // Skips updating while input data holds an explicitly set portrait
                    // orientation.
                    if (DataCenter2.getInstance().getInputData().hasCallSetOrientation && DataCenter2.getInstance().getInputData().orientation ==  PlayOrientation.PORTRAIT) {
                        // 开关打开且为竖屏
                        return;
                    }

                    int displayRotation = getRotation2();
                    // The sensor angle alone is not enough: rotation changes to 90 only once the
                    // display itself reports ROTATION_270. Example: sensor 90 with display still
                    // ROTATION_90 returns, and the next callback after the display turns sets 90
                    // and refreshes.
                    if (displayRotation != Surface.ROTATION_270) {
                        return;
                    }

                    OrientationHelper.rotation = 90;
                    refreshStreamViewPosition();
                } else if (orientation > 161 && orientation < 199) {
                    // 手机竖向，吞掉信号
                } else if (orientation > 251 && orientation < 289) {
                    // 手机左握
                    if (rotation == 270) {
                        return;
                    }

                    if (DataCenter2.getInstance().getInputData().hasCallSetOrientation && DataCenter2.getInstance().getInputData().orientation ==  PlayOrientation.PORTRAIT) {
                        // 开关打开且为竖屏
                        return;
                    }

                    int displayRotation = getRotation2();
                    // Mirror of the right-hand case: sensor 251 to 289 sets 270 only once the
                    // display reports ROTATION_90.
                    if (displayRotation != Surface.ROTATION_90) {
                        return;
                    }

                    OrientationHelper.rotation = 270;
                    refreshStreamViewPosition();
                } else {
                    // 手机大倾斜，吞掉信号

                }
            }
        };
        orientationListener.enable();
    }

    public static void refreshStreamViewPosition() {
        if (DataCenter2.getInstance().getInputData().cutoutHeight == 0
                || DataCenter2.getInstance().getAppData().getJoinModeValue() == 1) {
            return;
        }

        VIULogger.water(9, "RotateListener", "cutoutHeight:" + DataCenter2.getInstance().getInputData().cutoutHeight);
        LightPlayView lightPlayView = VideoBinder.getInstance().getPlayView();
        // The play view or its surface may not exist yet; both cases return without doing
        // anything.
        if (lightPlayView == null) {
            return;
        }
        SurfaceView streamView = lightPlayView.getStreamView();
        if (streamView == null || !(streamView instanceof StreamDisplay)) {
            return;
        }
        ((StreamDisplay) streamView).refreshViewPosition();
    }

    public static void stopListening() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // After this, getGravity returns BOTTOM when a cutout is set, until the rotation is
        // updated again.
        OrientationHelper.rotation = 0;
    }
}
