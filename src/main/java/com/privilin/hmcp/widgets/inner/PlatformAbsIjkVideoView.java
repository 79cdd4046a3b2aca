package com.privilin.hmcp.widgets.inner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.business.BaseWebSocketManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;

import java.util.List;

/**
 * 描述：抽象类->平台基类：实例长连接的断开、首帧后的状态同步与重试提示
 * 是否是抽象类：是
 */
public abstract class PlatformAbsIjkVideoView extends BaseIjkVideoView {
    private static final String TAG = PlatformAbsIjkVideoView.class.getSimpleName();
    /**
     * 上一个实例的 id（切换流类型时随 extParam 带到新视图）
     */
    protected String lastCloudId;
    /**
     * 流地址已交给播放器
     */
    protected boolean isStreamAddOk;

    public PlatformAbsIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public PlatformAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatformAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlatformAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 断开实例上的长连接：input 为输入长连接，wsServer 为实例 websocket 服务，transfer 为中转长连接
     */
    public void disconnectSocketIo(boolean input, boolean wsServer, boolean transfer) {
        IWebSocket webSocket = getWebSocketManager();
        LogUtils.i(TAG, "disconnectSocketIo input=" + input + " wsServer=" + wsServer + " transfer=" + transfer);
        if (webSocket == null) {
            return;
        }
        if (input) {
            webSocket.disconnect2Instance();
        }
        if (wsServer) {
            webSocket.disconnect2InstanceWsServer();
        }
        if (transfer) {
            webSocket.disconnect2Transfer();
        }
    }

    /**
     * 首帧到达后告诉云端本地输入法处于隐藏状态
     */
    public void sendProtoMsg() {
        IWebSocket webSocket = getWebSocketManager();
        if (webSocket == null || !webSocket.isConnect(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE)) {
            LogUtils.i(TAG, "sendProtoMsg skipped, input socket not connected");
            return;
        }
        webSocket.sendBinaryMessage(BaseWebSocketManager.WebSocketType.TYPE_INSTANCE,
                ProtoBufUtil.getIMStatusData(GSCLIENT.StatusType.STATUS_HIDE));
    }

    /**
     * 连接失败、可以重试时的提示：errorType 为 meta info 中提示文字的键
     */
    public abstract void showRetryPrompt(String errorType, String errorCode, String errorMsg);

    /**
     * 释放播放器但保留云端实例（切换流类型时用）
     */
    public abstract void releaseNotStop();

    /**
     * 收到流地址（op 4.5 为预备，op 5 为正式）后准备播放
     */
    public abstract void playPreparation(int apkType, PlayStreamPayloadData data);

    /**
     * 流类型与本视图不符时交给另一种视图
     */
    public abstract void changeStreamType(int apkType, PlayStreamPayloadData playData);

    /* 电视平台：遥控器、手柄操作的鼠标与按键映射 */

    public abstract void initMouse();

    public abstract void initMouseMrg();

    public abstract void moveMouse();

    public abstract boolean processMouseMove(KeyEvent event);

    public abstract void processMouseMove(MotionEvent event, int historyPos);

    public abstract void setSensitivityMouse(float sensitivityMouse);

    public abstract int getMouseOperation();

    public abstract boolean setMouseMoveStep(int step);

    public abstract boolean setInitMousePoint(float mouseX, float mouseY);

    public abstract void setMouseIcon(String imageType, int playerNumber);

    public abstract void setMouseBitmap(Bitmap bitmap);

    public abstract void setMouseOffSet(int offsetX, int offsetY);

    public abstract void setMouseOffSetRatio(float ratioX, float ratioY);

    public abstract List getButtonMappings();

    public abstract void sendGamepadKeyEvent(int keyCode, int actionType, float touchX1P, float touchY1P, float touchX2P, float touchY2P);
}
