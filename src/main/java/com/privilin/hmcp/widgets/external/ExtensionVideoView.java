/*
 * Hosts a battle-mode video view whose inner view can be rebuilt. joinBattle checks its inputs,
 * stores the battle and listener, and picks a stream type from the battle data. It then asks the
 * view factory for a matching inner view, stores it in the static
 * BaseVideoView.hmcpVideoViewInterface, copies the stored user info, config, extra data and
 * listeners onto it, and hands it the battle. Once a battle has been stored, onChange reruns that
 * path when the inner view reports a stream type switch; before that it defers to the superclass.
 * The isChangeStreamType flag, shared with the superclass, marks a switch as running from onChange
 * until joinBattle passes it to the new view and clears it.
 */
package com.privilin.hmcp.widgets.external;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.JoinBattle;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.utils.LogUtils;

/**
 * 描述：独立的view
 * 是否是抽象类：否
 */
public class ExtensionVideoView extends BaseVideoView {

    private static final String TAG = ExtensionVideoView.class.getSimpleName();

    /**
     * Stays null until joinBattle gets past both of its null checks; onChange uses it to decide
     * whether to handle a switch itself or leave it to the superclass.
     */
    private JoinBattle mJoinBattle;//进行对战后的数据
    private OnJoinBattleListener mOnJoinBattleListener;

    public static final String SEI = "sei";
    public static final String BATTLE = "battle";

    public ExtensionVideoView(Context context) {
        super(context);
    }

    public ExtensionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 描述：设置SEI监听
     */
    public void setSeiListener(ISeiListener ISeiListener) {
        // Kept in the field as well, so that joinBattle can apply it again to each new inner view;
        // the current inner view must already be set, or the call throws.
        mISeiListener = ISeiListener;
        hmcpVideoViewInterface.setSeiListener(ISeiListener);
    }

    /**
     * 描述：设置视频帧回调
     */
    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {
        // Stored for the same reason as the SEI listener: a rebuilt inner view gets it again in
        // joinBattle.
        this.mHmFrameCallback = hmFrameCallback;
        hmcpVideoViewInterface.setHmFrameCallback(hmFrameCallback);
    }

    @Override
    public void onChange(SwitchStreamTypeData switchStreamTypeData) {
        if (mJoinBattle == null) {
            super.onChange(switchStreamTypeData);
            return;
        }
        // Null data is ignored, and so is any switch event that arrives while one is already
        // running, because the flag stays true until joinBattle finishes.
        if (switchStreamTypeData != null && !isChangeStreamType) {
            isChangeStreamType = true;
            //移除当前的视频视图
            this.removeView((View) BaseVideoView.hmcpVideoViewInterface);
            this.switchStreamTypeData = switchStreamTypeData;
            //根据当前StreamType更新对战数据
            int streamType = (switchStreamTypeData.getStreamType() == StreamType.RTMP) ? 0 : 1;
            mJoinBattle.streamingType = streamType;
            // Reuses the stored listener; because the flag is now true, joinBattle will load the
            // saved switch data into the new view.
            joinBattle(mJoinBattle, mOnJoinBattleListener);

        }
    }

    /**
     * 描述：进行对战
     */
    public void joinBattle(JoinBattle joinBattle, OnJoinBattleListener onJoinBattleListener) {
        //如果onJoinBattleListener == null,不能继续下一步
        if (onJoinBattleListener == null) {
            // Returns before anything is stored, so the only trace of this failure is the log
            // line.
            LogUtils.d(TAG, "tv_battle->OnJoinBattleListener is null");
            return;
        }
        //如果对战流程遇到问题，返回验证结果是错的
        if (joinBattle == null) {//处理对战流程相关，不能进一步走拉流流程，提前结束
            LogUtils.d(TAG, "tv_battle->JoinBattle is null");
            // The failure is reported through the listener with false and the Error_000002
            // resource text.
            onJoinBattleListener.onJoinBattle(false,
                    getResources().getString(R.string.Error_000002));
            return;
        }
        InternalJoinBattle internalJoinBattle = new InternalJoinBattle();
        // Read here, before the last step of this method clears the flag.
        internalJoinBattle.isChangeStreamType = isChangeStreamType;
        internalJoinBattle.joinBattle = joinBattle;
        mJoinBattle = joinBattle;
        mOnJoinBattleListener = onJoinBattleListener;
        //获取对战数据对应的streamType
        String streamType = getStreamType(joinBattle.streamingType);
        // The manager's stream type is set before the factory builds the view for that type.
        HmcpManager.getInstance().setStreamType(streamType);
        // Replaces the shared static reference, so every BaseVideoView code path that reads it now
        // talks to the new view.
        BaseVideoView.hmcpVideoViewInterface =
                getViewFactory().getHmcpVideoView(getContext(), streamType);
        init();
        // The values held by this outer view are copied onto the new inner view, so it starts with
        // the same settings and listeners as the view it replaces.
        BaseVideoView.hmcpVideoViewInterface.setUserInfo(mUserInfo);
        BaseVideoView.hmcpVideoViewInterface.setConfigInfo(mConfig);
        BaseVideoView.hmcpVideoViewInterface.setExtraData(extraData);
        BaseVideoView.hmcpVideoViewInterface.setUIListener(mHmcpUIListener);
        BaseVideoView.hmcpVideoViewInterface.setHmcpPlayerListener(mHmcpPlayerListener);
        BaseVideoView.hmcpVideoViewInterface.setCloudOperationListener(mCloudOperationListener);
        // Registering this view routes the new inner view's switch events back to onChange.
        BaseVideoView.hmcpVideoViewInterface.setStreamTypeChangeListener(this);
        BaseVideoView.hmcpVideoViewInterface.setAudioRecordCallback(mAudioRecordSourceCallback);
        BaseVideoView.hmcpVideoViewInterface.setHmFrameCallback(mHmFrameCallback);
        BaseVideoView.hmcpVideoViewInterface.setSeiListener(mISeiListener);
        BaseVideoView.hmcpVideoViewInterface.setStreamingCallback(mStreamingCallback);
        // Only during a switch: the new view is marked as changing and gets the data that onChange
        // saved.
        if (isChangeStreamType) {
            BaseVideoView.hmcpVideoViewInterface.setChangeStreamStatus(true);
            BaseVideoView.hmcpVideoViewInterface.loadSwitchStreamTypeData(switchStreamTypeData);
        }
        //调用具体view的对战流程
        BaseVideoView.hmcpVideoViewInterface.joinBattle(internalJoinBattle, onJoinBattleListener);
        // Cleared after the join call, so a later onChange can start another switch.
        isChangeStreamType = false;
    }
}
