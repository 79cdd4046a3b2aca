/*
 * Manages the on-screen controls held in one RelativeLayout and forwards their input to a
 * GamePadInput. refreshLayout and setVirtualHandleMode first remove the tracked controls and clear
 * all move observers. They then pass this object, the current config number and the context to
 * VirtualControllerConfigLoader. addElement places each control, measured against the landscape
 * size of the view group, and records it in elements. hide, show, setVirtualControllerAlpha and
 * removeElements act only on that list. Gamepad state lives in inputContext and is sent by
 * sendControllerInputContext(). Keyboard and mouse input goes straight to GamePadInput, and most
 * send methods then notify the click listener with (-1, -1).
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.controller.data.GamePadDataCenter;
import com.controller.gamepad.R;
import com.controller.input.virtualController.entity.VirtualGroupEntity;
import com.controller.listener.OnGamePadFinishListener;
import com.controller.manager.KeyboardTranslatorManager;
import com.draletro.core.api.APIFactory;
import com.draletro.play.gamepadcontroller.GamePadInput;
import com.draletro.play.mobile.input.KeyInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class VirtualControllerNew {
    /**
     * Config number that refreshLayout passes to the loader. The first constructor sets it to -1.
     * The constructor that takes a name leaves it at the int default of 0 until
     * setVirtualHandleMode is called.
     */
    public int mViewConfigName;
    private Timer retransmitTimer = null;
    private GamePadInput mGamePadInput;
    private OnVirtualClickListener clickListener;
    // Constants
    private static final byte PC_KEYBOARD_KEYCODE_SHIFT_LEFT = -96;    // 左SHIFT键的PC键盘扫描码

    public enum ControllerMode {
        Active,
        Configuration,
    }

    /**
     * Mutable gamepad state read field by field by sendControllerInputPacket. Callers write the
     * fields, then call sendControllerInputContext() to send them all in one packet.
     */
    public class ControllerInputContext {
        public short inputMap = 0x00;
        public byte leftTrigger = 0x00;
        public byte rightTrigger = 0x00;
        public short rightStickX = 0x0000;
        public short rightStickY = 0x0000;
        public short leftStickX = 0x0000;
        public short leftStickY = 0x0000;
    }

    private Context context = null;
    private RelativeLayout mRelativeLayout = null;

    ControllerMode currentMode = ControllerMode.Active;
    ControllerInputContext inputContext = new ControllerInputContext();

    private Button buttonConfigure = null;
    private Button buttonHelp = null;

    public VirtualControllerNew(RelativeLayout relativeLayout, Context context) {
        mRelativeLayout = relativeLayout;
        this.context = context;
        mViewConfigName = -1;
        mGamePadInput = new GamePadInput();
        mVirtualControllerConfigLoader = new VirtualControllerConfigLoader();
    }

    public VirtualControllerNew(RelativeLayout relativeLayout, Context context, String name) {
        mRelativeLayout = relativeLayout;
        this.context = context;
        mGamePadInput = new GamePadInput();
        mVirtualControllerConfigLoader = new VirtualControllerConfigLoader();
    }

    private static final boolean _PRINT_DEBUG_INFORMATION = false;
    private static final String TAG = "VirtualControllerNew";
    /**
     * Logs nothing while the flag is false. The message string is still built at each call site
     * before the call.
     */
    private static final void _DBG(String toPrint) {
        if (_PRINT_DEBUG_INFORMATION)
            Log.d(TAG, toPrint);
    }

    private boolean mIsOpenVibrate = true;
    private boolean mIsShowHandle = false;
    private boolean mIsActiveMouse = false;
    private boolean mIsPositionMouseMode = true;
    /**
     * Holds only the views added through addElement. Children added to mRelativeLayout any other
     * way are not hidden, faded or removed by the list-based methods.
     */
    private List<VirtualControllerElementNew> elements = new ArrayList<VirtualControllerElementNew>();
    private int screenWidth;
    private int screenHeight;
    /**
     * Opacity as a percentage, stored as given. Only the copy passed to the elements is scaled to
     * 0..255.
     */
    int mAlpah = 70;
    private VirtualControllerConfigLoader mVirtualControllerConfigLoader;

    /**
     * Divides by density and adds 0.5 before the int cast, so positive values round half up. For
     * example, 301 px at density 2.0 gives 150.5 + 0.5 = 151. Negative values are truncated toward
     * zero instead.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * addElement overwrites this with the view group size from GamePadDataCenter, so a value set
     * here lasts only until the next control is added.
     */
    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    /**
     * GONE rather than INVISIBLE, so hidden controls also give up their layout space.
     */
    public void hide() {
        if (elements == null || elements.size() == 0) {
            return;
        }
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).setVisibility(View.GONE);
        }
    }
    /**
     * Shows the tracked controls again after hide(). Keys the layout marks hidden are never added
     * to elements, so they stay off screen.
     */
    public void show() {
        if (elements == null) {
            return;
        }
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches each tracked view and then empties the list. This must run before a rebuild, or the
     * old controls would stay on screen next to the new ones.
     */
    public void removeElements() {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "removeElements");
        for (VirtualControllerElementNew element : elements) {
            mRelativeLayout.removeView(element);
        }

        elements.clear();
    }

    /**
     * Works on the layout's children, not on elements, and always keeps child 0. It walks backward
     * so that removing a view does not shift the indices still to be visited. The elements list is
     * left as it is.
     */
    public void removeTouchButtons() {
        if (mRelativeLayout.getChildCount() == 0) return;
        // 保留第一个子视图，从后往前移除其余子视图
        for (int i = mRelativeLayout.getChildCount() - 1; i > 0; i--) {
            mRelativeLayout.removeView(mRelativeLayout.getChildAt(i));
        }

    }

    /**
     * Stores the config number and rebuilds the layout at once.
     */
    public void setVirtualHandleMode(int viewConfigName) {
        mViewConfigName = viewConfigName;
        refreshLayout();
    }

    /**
     * The left and top margins place the control. A positive fromRight or fromBottom replaces them
     * with an offset from the right or bottom edge. For example, with a group of 1080x2340 the
     * sizes are swapped to width 2340 and height 1080, and fromRight 300 gives left = 2340 - 300 =
     * 2040.
     */
    public void addElement(final VirtualControllerElementNew element, int left, int top,
                           int fromRight, int fromBottom, int width, int height, int id) {
        ViewGroup.MarginLayoutParams layoutParams = null;
        element.id = id;
        elements.add(element);

        // Every control gets the same Android view id, so controls are told apart by the
        // element.id field set above, not by findViewById.
        element.setId(R.id.gamePad_id);
        screenHeight = GamePadDataCenter.getInstance().getViewGroupHeight();
        screenWidth = GamePadDataCenter.getInstance().getViewGroupWidth();
        int width1 = screenWidth;
        // Swaps the two sizes so that screenWidth is always the longer side, which gives landscape
        // coordinates even when the group reports portrait.
        if (screenHeight > screenWidth) {
            screenWidth = screenHeight;
            screenHeight = width1;
        }
        if (fromRight > 0) {
            left = screenWidth - fromRight;
        }
        if (fromBottom > 0) {
            top = screenHeight - fromBottom;
        }
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(left, top, 0, 0);


        mRelativeLayout.addView(element, layoutParams);


        APIFactory.getIGamePadBridgeService().waterLog(TAG, "add handle view success:" + id + " width:" + width + " height:" + height + " left" + left + " top:" + top);
    }

    /**
     * Scans every layout child and matches on the drag listener's id, not on element.id. When
     * isAdd is true the matching controls are set to GONE; when it is false they are set to
     * VISIBLE.
     */
    public void hideOrShowIdView(int id, boolean isAdd) {
        for (int i = 0; i < mRelativeLayout.getChildCount(); i++) {
            if (mRelativeLayout.getChildAt(i) instanceof VirtualControllerElementNew) {
                VirtualControllerElementNew element = (VirtualControllerElementNew) mRelativeLayout.getChildAt(i);
                if (id == element.mOnDragTouchListener.id) {
                    if (isAdd) {
                        element.setVisibility(View.GONE);
                    } else {
                        element.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public List<VirtualControllerElementNew> getElements() {
        return elements;
    }

    /**
     * 加载虚拟手柄控件
     */
    public void refreshLayout() {
        removeElements();
        ObserverMoveManger.getInsance().clearObserverAll();

        if (mVirtualControllerConfigLoader != null) {
            mVirtualControllerConfigLoader.createLayout(this, mViewConfigName, context);
        }
    }

    /**
     * The loop assigns only at the last index, so this equals getChildAt(childCount - 1). It
     * returns null for an empty layout and throws ClassCastException if the last child is of
     * another type.
     */
    public VirtualControllerElementNew findLastView() {
        VirtualControllerElementNew lastView = null;
        int childCount = mRelativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == childCount - 1) {

                lastView = (VirtualControllerElementNew) mRelativeLayout.getChildAt(i);

            }
        }
        return lastView;
    }

    /**
     * 加载虚拟手柄控件
     */
    public void refreshLayout(VirtualGroupEntity virtaulGroup) {
        removeElements();
        ObserverMoveManger.getInsance().clearObserverAll();

        if (mVirtualControllerConfigLoader != null) {
            mVirtualControllerConfigLoader.setupView(this, context, virtaulGroup, -999);

        }
    }


    /**
     * Both this and handleGamePadRsp do nothing if the loader is null.
     */
    public void getControllerInfo(String gamePadID, OnGamePadFinishListener listener) {
        if (mVirtualControllerConfigLoader != null) {
            mVirtualControllerConfigLoader.getControllerListAndSetDefault(this, context, gamePadID, listener);
        }

    }

    public void handleGamePadRsp(String jMsg, OnGamePadFinishListener listener) {
        if (mVirtualControllerConfigLoader != null) {
            mVirtualControllerConfigLoader.handleRsp(this, context, jMsg, listener);
        }

    }

    /**
     * Example: 70 is stored as 70 and passed to the elements as 255 * 70 / 100 = 178, using
     * integer division.
     */
    public void setVirtualControllerAlpha(int alpah) {
        if (elements != null) {
            mAlpah = alpah;
            alpah = 255 * alpah / 100;
            for (VirtualControllerElementNew ele : elements) {
                ele.setAlpah(alpah);
            }


        }
    }

    public ControllerMode getControllerMode() {
        return currentMode;
    }

    public ControllerInputContext getControllerInputContext() {
        return inputContext;
    }

    public boolean isAbsoluteMouseMode() {

        return mIsPositionMouseMode;
    }

    public int getAlphaValue() {

        return mAlpah;
    }


    public void setOnClickListener(OnVirtualClickListener listener) {
        clickListener = listener;
    }

    /**
     * 读取inputContext里的数据并发送控制器输入，然后通知点击监听
     */
    public void sendControllerInputContext() {
        sendControllerInputPacket();
        if (clickListener != null) {
            clickListener.onClicked(-1, -1);
        }
    }

    /**
     * Only notifies the listener with the key code; no controller packet is sent.
     */
    public void sendControllerInputContext(int keyCode) {
        if (clickListener != null) {
            clickListener.onClicked(keyCode, -1);
        }
    }
    /**
     * Translates the Android key code to a PC code. A result of 0 sends nothing, but the listener
     * is still notified.
     */
    public void sendKeyBoardInputContext(int keyCode ,boolean down) {
        if (mGamePadInput != null) {
            short pcKeyCode = KeyboardTranslatorManager.translate(keyCode);
            if (pcKeyCode != 0) {
                if (down) {
                    mGamePadInput.sendKeyboardInput(pcKeyCode, KeyInput.KEY_DOWN, (byte) 0);
                } else {
                    mGamePadInput.sendKeyboardInput(pcKeyCode, KeyInput.KEY_UP, (byte) 0);
                }
            }
        }

        if (clickListener != null) {
            clickListener.onClicked(-1, -1);
        }
    }

    /**
     * The state is narrowed to a byte, so only its low 8 bits reach GamePadInput.
     */
    public void sendMouseInputContext(int state, boolean down) {
        if (mGamePadInput != null) {
            if (down) {
                mGamePadInput.sendMouseButtonDown((byte) state);
            } else {
                mGamePadInput.sendMouseButtonUp((byte) state);
            }
        }
        if (clickListener != null) {
            clickListener.onClicked(-1, -1);
        }
    }

    /**
     * Any exception from the send is printed and swallowed, so callers never see a failed send.
     */
    private void sendControllerInputPacket() {
        try {


            _DBG("INPUT_MAP + " + inputContext.inputMap);
            _DBG("LEFT_TRIGGER " + inputContext.leftTrigger);
            _DBG("RIGHT_TRIGGER " + inputContext.rightTrigger);
            _DBG("LEFT STICK X: " + (inputContext.leftStickX) + " Y: " + (inputContext.leftStickY));
            _DBG("RIGHT STICK X: " + (inputContext.rightStickX) + " Y: " + (inputContext.rightStickY));
            _DBG("RIGHT STICK X: " + (inputContext.rightStickX) + " Y: " + (inputContext.rightStickY));
            //发送回控制器按键数据
            mGamePadInput.sendControllerInput(inputContext.inputMap,
                    inputContext.leftTrigger,
                    inputContext.rightTrigger,
                    inputContext.leftStickX,
                    inputContext.leftStickY, inputContext.rightStickX, inputContext.rightStickY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送PC键盘活动数据包到PC
     *
     * @param virtualKey 虚拟按键
     * @param isSHIFTDown 是否需要左SHIFT键辅助
     */
    public void sendPCKeyboardPacket( byte virtualKey,byte isSHIFTDown) {
        if (mGamePadInput != null) {
            if (isSHIFTDown == 1) {
                mGamePadInput.sendKeyboardInput((short) PC_KEYBOARD_KEYCODE_SHIFT_LEFT, KeyInput.KEY_DOWN, isSHIFTDown);
            }
            mGamePadInput.sendKeyboardInput((short) virtualKey, KeyInput.KEY_DOWN, isSHIFTDown);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGamePadInput.sendKeyboardInput((short) virtualKey, KeyInput.KEY_UP, (byte) 0);

            if (isSHIFTDown == 1) {
                mGamePadInput.sendKeyboardInput((short) PC_KEYBOARD_KEYCODE_SHIFT_LEFT, KeyInput.KEY_UP, (byte) 0);
            }

        }

    }

    /**
     * 发送鼠标滚轮信息给PC端
     *
     * @param zValue 轮动值
     */
    public void sendMouseScroll(byte zValue) {
        if (mGamePadInput != null) {
            mGamePadInput.sendMouseScroll(zValue);
        }

    }


    /***
     * 获取虚拟触摸RelativeLayout
     * @return RelativeLayout
     */
    public RelativeLayout getRelativeLayout() {

        return mRelativeLayout;
    }

}
