package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：电视平台的 RTMP 播放视图：遥控器方向键或手柄摇杆移动云端鼠标，确认键点击；
 * 鼠标与手柄事件以文本指令经输入长连接发给实例（"mouse:动作:x,y"、"gamePad:键:动作"）。
 * 是否是抽象类：是
 */
public abstract class BaseTelevisionRtmpVideoView extends BaseExtensionRtmpVideoView {
    private static final String TAG = "BaseTelevisionRtmpVideoView";
    public static final int MOUSE_OPERATION_LOCKED = 0;
    public static final int MOUSE_OPERATION_UNLOCKED = 1;
    private static final float DEFAULT_STEP = 0.01f;

    private float mMouseX = 0.5f;
    private float mMouseY = 0.5f;
    private float mMoveStep = DEFAULT_STEP;
    private float mSensitivity = 1.0f;
    private boolean mMouseDown;
    private boolean mMouseUnlocked;
    private String mMouseIcon;
    private Bitmap mMouseBitmap;
    private int mMouseOffsetX;
    private int mMouseOffsetY;
    private float mMouseOffsetRatioX;
    private float mMouseOffsetRatioY;

    public BaseTelevisionRtmpVideoView(Context context) {
        super(context);
    }

    public BaseTelevisionRtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTelevisionRtmpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void sendInstance(String message) {
        if (getWebSocketManager() != null && getWebSocketManager().isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
            getWebSocketManager().sendTextMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE, message);
        } else {
            LogUtils.d(TAG, "input socket not connected, drop " + message);
        }
    }

    private void sendMouse(int action) {
        sendInstance(String.format(Locale.ENGLISH, "mouse:%d:%.4f,%.4f", action, mMouseX, mMouseY));
    }

    @Override
    public void initMouse() {
        initMouseMrg();
    }

    @Override
    public void initMouseMrg() {
        mMouseX = 0.5f;
        mMouseY = 0.5f;
        mMouseDown = false;
    }

    /**
     * 按下时跟随光标移动
     */
    @Override
    public void moveMouse() {
        sendMouse(mMouseDown ? 3 : 0);
    }

    /**
     * 方向键移动光标，确认键按下、抬起
     */
    @Override
    public boolean processMouseMove(KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        float step = mMoveStep * mSensitivity;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (down) mMouseX = Math.max(0f, mMouseX - step);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down) mMouseX = Math.min(1f, mMouseX + step);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (down) mMouseY = Math.max(0f, mMouseY - step);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (down) mMouseY = Math.min(1f, mMouseY + step);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                mMouseDown = down;
                sendMouse(down ? 1 : 2);
                return true;
            default:
                return false;
        }
        if (down) {
            moveMouse();
        }
        return true;
    }

    /**
     * 手柄左摇杆移动光标
     */
    @Override
    public void processMouseMove(MotionEvent event, int historyPos) {
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return;
        }
        float x = historyPos < 0 ? event.getAxisValue(MotionEvent.AXIS_X) : event.getHistoricalAxisValue(MotionEvent.AXIS_X, historyPos);
        float y = historyPos < 0 ? event.getAxisValue(MotionEvent.AXIS_Y) : event.getHistoricalAxisValue(MotionEvent.AXIS_Y, historyPos);
        if (Math.abs(x) < 0.1f && Math.abs(y) < 0.1f) {
            return;
        }
        mMouseX = Math.max(0f, Math.min(1f, mMouseX + x * mMoveStep * mSensitivity));
        mMouseY = Math.max(0f, Math.min(1f, mMouseY + y * mMoveStep * mSensitivity));
        moveMouse();
    }

    /**
     * 灵敏度 0..1 映射为 0.16..1.56 倍；范围外忽略
     */
    @Override
    public void setSensitivityMouse(float sensitivityMouse) {
        if (sensitivityMouse < 0 || sensitivityMouse > 1) {
            return;
        }
        mSensitivity = (float) (sensitivityMouse * 1.4 + 0.16);
    }

    @Override
    public int getMouseOperation() {
        return mMouseUnlocked ? MOUSE_OPERATION_UNLOCKED : MOUSE_OPERATION_LOCKED;
    }

    /**
     * 步长 1..10，每步为画面的百分之一
     */
    @Override
    public boolean setMouseMoveStep(int step) {
        if (step < 1 || step > 10) {
            return false;
        }
        mMoveStep = step * DEFAULT_STEP;
        return true;
    }

    @Override
    public boolean setInitMousePoint(float mouseX, float mouseY) {
        if (mouseX < 0 || mouseX > 1 || mouseY < 0 || mouseY > 1) {
            return false;
        }
        mMouseX = mouseX;
        mMouseY = mouseY;
        return true;
    }

    @Override
    public void setMouseIcon(String imageType, int playerNumber) {
        if (TextUtils.isEmpty(imageType) || (playerNumber != 0 && playerNumber != 1)) {
            return;
        }
        mMouseIcon = imageType + ":" + playerNumber;
    }

    @Override
    public void setMouseBitmap(Bitmap bitmap) {
        mMouseBitmap = bitmap;
    }

    @Override
    public void setMouseOffSet(int offsetX, int offsetY) {
        mMouseOffsetX = offsetX;
        mMouseOffsetY = offsetY;
    }

    @Override
    public void setMouseOffSetRatio(float ratioX, float ratioY) {
        mMouseOffsetRatioX = ratioX;
        mMouseOffsetRatioY = ratioY;
    }

    /**
     * 当前的按键布局：电视布局（key_map_content_tv）与键盘布局（key_map_content），都没有时为 null
     */
    @Override
    public List getButtonMappings() {
        String tvMapping = getMetaInfoByKey("key_map_content_tv");
        String keyboardMapping = getMetaInfoByKey("key_map_content");
        if (TextUtils.isEmpty(tvMapping) && TextUtils.isEmpty(keyboardMapping)) {
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        JSONObject data = new JSONObject();
        try {
            data.put("tvMapping", tvMapping);
            data.put("keyboardMapping", keyboardMapping);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
        list.add(data);
        return list;
    }

    /**
     * keyCode 0 为摇杆（各值限制在 -1..1），其它为按键，actionType 0 按下、1 抬起
     */
    @Override
    public void sendGamepadKeyEvent(int keyCode, int actionType, float touchX1P, float touchY1P, float touchX2P, float touchY2P) {
        if (keyCode == 0) {
            sendInstance(String.format(Locale.ENGLISH, "gamePad:stick:%.4f,%.4f,%.4f,%.4f",
                    clamp(touchX2P), clamp(touchY2P), clamp(touchX1P), clamp(touchY1P)));
            return;
        }
        if (actionType != 0 && actionType != 1) {
            LogUtils.d(TAG, "sendGamepadKeyEvent actionType is invalid!");
            return;
        }
        sendInstance(String.format(Locale.ENGLISH, "gamePad:%d:%d", keyCode, actionType + 1));
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }
}
