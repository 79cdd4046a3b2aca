/*
 * Switches the game's input mode through IInputHandler.ctl integer codes and manages a QR image
 * used to connect virtual gamepads. init takes the handler from the gaming view, requests a QR
 * code and focus, and registers CustomDelegate on mobile-type handlers; initPc registers
 * CustomPcDelegate on PC-type handlers. The mode comes from WYConfig.INSTANCE's hide-gamepad flag
 * and play action: 0 when the flag is off, 2 for "CTL_MOUSE", 1 otherwise. The delegates react to
 * QR images, pad connections, device changes and key events, and destroy clears both delegates and
 * recycles the last QR bitmap.
 */
package com.cynorel.wysdk.paas;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cynorel.movingblendcommon.R;
import com.cynorel.movingblendcommon.WYConfig;
import com.cynorel.movingblendcommon.utils.LogUtil;
import com.cynorel.wysdk.view.WYSDKView;
import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.handler.ExternalTapObserver;
import com.quavino.gaming.api.handler.IInputHandler;
import com.quavino.gaming.api.handler.IMobileInputHandler;
import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.api.handler.InputDelegateAdapter;
import com.quavino.gaming.api.handler.PcInputDelegateAdapter;
import com.quavino.paas.api.IPlayApi;

/**
 * 游戏运行时，游戏手柄和手机操作切换工具.
 */
public class TvUtil {

    private static final String TAG = "TvUtil";

    private final CustomDelegate mDelegate = new CustomDelegate();
    /**
     * Field order matters: mDelegate is set before this line, and it receives the observer
     * callbacks for the menu key fed in by interceptKeyEvent.
     */
    private final ExternalTapObserver.Observer tapObserver = IPlayApi.getInstance()
            .createTapObserver(KeyEvent.KEYCODE_MENU, mDelegate);

    @Nullable
    private IInputHandler mHandler;
    @Nullable
    private ImageView mImageView;
    /**
     * Kept so each render gets the previous bitmap and destroy can recycle the last one.
     */
    @Nullable
    private Bitmap mLastQrCodeBitmap;

    private final WYSDKView wySDKView;


    public TvUtil(WYSDKView wySDKView) {
        this.wySDKView = wySDKView;
    }

    /**
     * 激活该切换功能
     *
     * @param gamingView 游戏画面
     * @param imageView  显示二维码的区域
     */
    public void init(IGamingView gamingView, ImageView imageView) {
        // Every later mode switch goes through this handler; it is null until init runs.
        mHandler = gamingView.getInput();
        mImageView = imageView;
        // Requests a QR code with code 4 first; requestFocus then sends code 3 and applies the
        // mode start picks.
        requestQrcode();
        requestFocus();
        // Only mobile-type handlers get CustomDelegate here; PC-type handlers need initPc.
        if (mHandler instanceof IMobileInputHandler) {
            ((IMobileInputHandler) mHandler).setDelegate(mDelegate);
        }
    }

    // ctl 模式：0 不显示，1 手柄键位，2 模拟鼠标
    public void start() {
        // Needs init to have set mHandler. Hide flag off gives 0; on with "CTL_MOUSE" gives 2; any
        // other action gives 1.
        WYConfig instance = WYConfig.INSTANCE;
        if (instance.isHideUIGamePad()) {
            if (instance.getMobilePlayAction().equals("CTL_MOUSE")) {
                mHandler.ctl(2);
            } else {
                mHandler.ctl(1);
            }
        } else {
            mHandler.ctl(0);
        }
        LogUtil.e(TAG, "设置成功 ---");

    }

    /**
     * Must follow init, since it checks the handler init stored; before that nothing is
     * registered.
     */
    public void initPc(DebugPcControlUtil pcControlUtil) {
        if (mHandler instanceof IPcInputHandler) {
            ((IPcInputHandler) mHandler).setDelegate(new CustomPcDelegate(pcControlUtil));
        }
    }

    public void destroy() {
        // A handler can implement both interfaces, so each delegate is cleared separately.
        if (mHandler instanceof IMobileInputHandler) {
            ((IMobileInputHandler) mHandler).setDelegate(null);
        }
        if (mHandler instanceof IPcInputHandler) {
            ((IPcInputHandler) mHandler).setDelegate(null);
        }
        // The field is nulled so a later render does not get a recycled bitmap.
        if (mLastQrCodeBitmap != null) {
            mLastQrCodeBitmap.recycle();
            mLastQrCodeBitmap = null;
        }
    }

    /**
     * 是否显示虚拟操作界面
     */
    public void isHideUIGamePad(boolean gamePad) {
        Log.d(TAG, "mHandler = " + mHandler);
        // Before init the new value is not even saved to WYConfig.
        if (mHandler == null) {
            return;
        }
        WYConfig instance = WYConfig.INSTANCE;
        instance.setHideUIGamePad(gamePad);
        Log.d(TAG, "gamePad = " + gamePad);
        // Same mapping as start, applied right after the flag is saved.
        if (!gamePad) {
            mHandler.ctl(0);
        } else {
            Log.d(TAG, "WYConfig.INSTANCE.getMobilePlayAction() = " + instance.getMobilePlayAction());
            if (instance.getMobilePlayAction().equals("CTL_MOUSE")) {
                mHandler.ctl(2);
                Log.d(TAG, "CTL_MOUSE ... ");
            } else {
                mHandler.ctl(1);
                Log.d(TAG, "CTL_GAMEPAD_KEYBOARD ... ");
            }
        }

    }


    public void requestQrcode() {
        if (mHandler != null) {
            mHandler.ctl(4);
        }
    }

    private void hideQrcode() {
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
    }

    public void requestFocus() {
        if (mHandler != null) {
            mHandler.ctl(3);
            LogUtil.e(TAG, "设置手柄api ---");

            start();
        }
    }


    public boolean dispatchMenuKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release, but only the release closes the menu, so one
        // press acts once.
        final boolean isBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if (isBack) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // 返回键关闭菜单
                if (wySDKView != null) {
                    wySDKView.toggleMenu(false);
                }
            }
            return true;
        } else {
            // Menu and gamepad Start both toggle the menu; any other key returns false for other
            // handlers.
            final boolean isMenu = event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START;
            if (isMenu) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // 菜单键切换菜单
                    if (wySDKView != null) {
                        wySDKView.toggleMenu();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 用本工具类时，不需设置手柄状态
     */
    @Deprecated
    public void setGamePad(int padType) {
        // Passes padType to ctl unchecked and needs init to have run.
        mHandler.ctl(padType);
    }

    private void toast(String content) {
    }

    public final class CustomPcDelegate extends PcInputDelegateAdapter {
        DebugPcControlUtil pcControlUtil;

        public CustomPcDelegate(DebugPcControlUtil pcControlUtil) {
            this.pcControlUtil = pcControlUtil;
        }
        @Override
        public void onQrCode(int ret, String base64) {
            DebugUtil.logI(TAG, "onQrCode: ret=" + ret + ", base64=" + base64);
            // Passes in the previous bitmap and stores the one returned, keeping the field current
            // for destroy.
            mLastQrCodeBitmap = DebugUtil.renderQrCode(ret, base64, mImageView, mLastQrCodeBitmap);
        }

        @Override
        public void onQrCodeGamePadConnect(boolean connected) {
            DebugUtil.logI(TAG, "onQrCodeGamePadConnected");
            toast(connected ? "二维码虚拟游戏手柄已连接" : "二维码虚拟游戏手柄已全部断开");
            // A connection hides the QR image; losing all connections requests a new code.
            if (connected) {
                hideQrcode();
            }
            if (!connected) {
                requestQrcode();
            }
        }

        @Override
        public void onKeyboardChanged(IPcInputHandler.PadType type) {
            // Forwards keyboard type changes to the helper given to initPc.
            pcControlUtil.onKeyboardChanged(type);
        }
    }

    public final class CustomDelegate extends InputDelegateAdapter implements ExternalTapObserver.ObserverCallback {
        private boolean isUsingKeyboard = false;
        /**
         * isGamePadConnected holds the last reported pad state so onDeviceChange reacts only to
         * changes; currentRemoteStickState is the remote mode cycled by double clicks, starting at
         * 2.
         */
        private boolean isGamePadConnected = false;
        private int currentRemoteStickState = 2;
        private boolean isInitVirtualControl = false;

        private CustomDelegate() {
        }

        @Override
        public void onQrCode(int ret, String base64) {
            DebugUtil.logI(TAG, "onQrCode: ret=" + ret + ", base64=" + base64);
            mLastQrCodeBitmap = DebugUtil.renderQrCode(ret, base64, mImageView, mLastQrCodeBitmap);
        }

        @Override
        public void onQrCodeGamePadConnect(boolean connected) {
            DebugUtil.logI(TAG, "onQrCodeGamePadConnected");
            toast(connected ? "二维码虚拟游戏手柄已连接" : "二维码虚拟游戏手柄已全部断开");
            if (connected) {
                hideQrcode();
            }
            if (!connected) {
                requestQrcode();
            }
        }

        @Override
        public void onDeviceChange(boolean isGamePadConnected, boolean keyboard, boolean mouse, boolean remoteStick) {
            LogUtil.d(TAG, "onDeviceChange: gamepad=" + isGamePadConnected + ", keyboard=" + keyboard + ", mouse="
                    + mouse + ", remoteStick=" + remoteStick);
            if (mHandler == null) {
                return;
            }
            // On the first report only, no connected pad sets mode 0 and returns; later reports
            // skip this branch.
            if (!isInitVirtualControl) {
                isInitVirtualControl = true;
                if (!isGamePadConnected) {
                    mHandler.ctl(0);
                    return;
                }
            }

            WYConfig instance = WYConfig.INSTANCE;
            if (instance.isHideUIGamePad()) {
                if (instance.getMobilePlayAction().equals("CTL_MOUSE")) {
                    isUsingKeyboard = false;
                } else {
                    isUsingKeyboard = true;
                }
                LogUtil.d(TAG, "isUsingKeyboard: =" + isUsingKeyboard);
                // XOR is true only when the pad state flipped. Connected gives 1 for keyboard or 2
                // for mouse; disconnected gives the current remote mode if a remote stick is
                // present, else 0. The stored state changes only while the hide flag is set.
                if (isGamePadConnected ^ this.isGamePadConnected) {
                    this.isGamePadConnected = isGamePadConnected;
                    LogUtil.d(TAG, "isUsingKeyboard: .....");
                    mHandler.ctl(isGamePadConnected ? (isUsingKeyboard ? 1 : 2) : (remoteStick ? currentRemoteStickState : 0));
                }
            }

        }

        @Override
        public boolean interceptKeyEvent(KeyEvent event) {
            DebugUtil.logI(TAG, "interceptKeyEvent: " + event);
            // While the hide flag is set, the right thumbstick is consumed on press and release;
            // each release flips between 1 and 2 and saves the matching play action.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_THUMBR && mHandler != null) {

                WYConfig instance = WYConfig.INSTANCE;
                if (instance.isHideUIGamePad()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        isUsingKeyboard = !isUsingKeyboard;
                        mHandler.ctl(isUsingKeyboard ? 1 : 2);
                        instance.setMobilePlayAction(isUsingKeyboard ? "CTL_GAMEPAD_KEYBOARD" : "CTL_MOUSE");
                    }
                    return true;
                }
            }

            // Start toggles the menu on release, and its press is consumed too.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // 弹出菜单
                    if (wySDKView != null) {
                        wySDKView.toggleMenu();
                    }
                }
                return true;
            }

            // Other keys go to the tap observer, which consumes the ones it recognizes.
            if (tapObserver.exec(event)) {
                return true;
            }

            return false;
        }

        @Override
        public void onNoticeEvent(int type, @Nullable Object extra) {
            // Type 1 carries a Boolean drag-mode flag and type 2 an Integer bitmask; other types
            // fall through to the adapter.
            if (type == 1) {
                if (extra instanceof Boolean) {
                    final boolean isToDragMode = (boolean) extra;
                    toast(isToDragMode ? "已进入拖动模式，点击OK键退出该模式" : "已退出拖动模式");
                }
            } else if (type == 2) {
                if (extra instanceof Integer) {
                    int status = (int) extra;
                    // Bit 0 is drag mode, bit 1 left ball and bit 2 right ball; e.g. status 5
                    // means drag mode plus right ball.
                    DebugUtil.logI(TAG, "dragMode:" + ((status & 0b001) == 0b001) + ""
                            + ",leftBall:" + ((status & 0b010) == 0b010) + ""
                            + ",rightBall:" + ((status & 0b100) == 0b100));
                }
            } else {
                super.onNoticeEvent(type, extra);
            }
        }

        @Override
        public View createPointer(PointF point, FrameLayout contentView) {
            // Reuses the adapter's pointer view and only swaps its image, so that view must be an
            // ImageView.
            ImageView view = (ImageView) super.createPointer(point, contentView);
            view.setImageResource(R.drawable.app_icon_mouse);
            return view;
        }

        @Override
        public void onTap(int keyCode) {
            // Every tap reported by the observer toggles the menu.
            wySDKView.toggleMenu();
        }

        // 手柄已连接时只做提示；否则循环切换 模拟鼠标(2)->遥控器左摇杆(20)->遥控器右摇杆(21)->遥控器键位(7)
        @Override
        public void onDoubleClick(int keyCode) {
            if (mHandler == null) {
                return;
            }
            // Resets to 2, so the next double click without a pad moves to 20.
            if (isGamePadConnected) {
                currentRemoteStickState = 2;
                toast("手柄连接中，点按右摇杆切换手柄键位");
            } else {
                // Cycles 2, 20, 21, 7, then back to 2; any other value also goes to 2.
                currentRemoteStickState = currentRemoteStickState == 2
                        ? 20 :
                        currentRemoteStickState == 20
                                ? 21
                                : currentRemoteStickState == 21
                                        ? 7 : 2;


                // onDeviceChange reuses this value when a pad disconnects while a remote stick is
                // present.
                mHandler.ctl(currentRemoteStickState);
                toast("切换到" + (currentRemoteStickState == 2
                        ? "模拟鼠标"
                        : currentRemoteStickState == 20
                                ? "遥控器左摇杆"
                                : currentRemoteStickState == 21
                                        ? "遥控器右摇杆"
                                        : currentRemoteStickState == 7
                                                ? "遥控器键位" : currentRemoteStickState));
            }
        }

        @Override
        public void onPress(KeyEvent event) {
        }
    }
}
