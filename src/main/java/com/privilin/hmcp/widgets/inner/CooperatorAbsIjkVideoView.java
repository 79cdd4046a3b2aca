/*
 * Adds server battle handling on top of the platform view. handleBattle reads the client's launch
 * options from a Bundle: the native dpad flag, and an optional serializable Battle under "battle"
 * that makes this client the initiator when its mode is 1. specialPlayRequest puts that Battle
 * back into a play request. handleSaasResponse uses two server action types: type 6 reports
 * whether the battle request succeeded as a battle scene change, and type 7 sets the player role
 * and game pad from "player,gamePad" text. All of these read or write the shared mBattleMode.
 */
package com.privilin.hmcp.widgets.inner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.Battle;
import com.privilin.hmcp.beans.BattleMode;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：抽象类->联运基类
 * 是否是抽象类：是
 */
public abstract class CooperatorAbsIjkVideoView extends PlatformAbsIjkVideoView {
    private static final String TAG = CooperatorAbsIjkVideoView.class.getSimpleName();

    public CooperatorAbsIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public CooperatorAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CooperatorAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CooperatorAbsIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The dpad settings are read first. handleBattleBundle then resets mBattleMode, so any earlier
     * battle state is dropped on each call.
     */
    public void handleBattle(Bundle battleInfo) {
        //处理GamePad
        handleNativeDpadGame(battleInfo);
        //处理对战视频
        handleBattleBundle(battleInfo);
    }

    /**
     * ijk对战模式的特殊处理
     */
    public void specialPlayRequest(Bundle data) {
        if (data == null) {
            return;
        }
        // Player 1 is the initiator. It is set either by handleBattleBundle or by a type 7
        // response.
        boolean isLocalBattle = mBattleMode.player == 1;//是否是发起者
        //是否是服务端对战逻辑（外部赋值）
        boolean isServerBattle = ((mBattleMode.battle != null) && (mBattleMode.battle.mode == 1));
        // Only the initiator of a mode 1 battle adds the battle to the request. It uses the same
        // "battle" key that handleBattleBundle reads.
        if (isLocalBattle && isServerBattle) {
            data.putSerializable("battle", mBattleMode.battle);
        }
    }

    @Override
    public void handleSaasResponse(int actionType, String errorInfo) {
        super.handleSaasResponse(actionType, errorInfo);
        // Action type 2 stops right after the superclass default, without logging.
        if (actionType == 2) {
            return;
        }
        LogUtils.d(TAG, "tv_battle->handle battle info: " + errorInfo);
        if (actionType == 6) {//申请对战返回状态
            if (TextUtils.isEmpty(errorInfo)) {
                LogUtils.d(TAG, "tv_battle->handle instance apply status, data is empty");
                return;
            }
            //"0" ---- 对战成功，其它 ---- 对战失败
            boolean isSuccess = errorInfo.equals("0");
            //如果当前不是处于对战中不处理
            if ((mBattleMode != null) && (mBattleMode.player != 0)) {
                String sceneId = getResources().getString(R.string.privilin_hmcp_scene_battle);
                // Action codes: 1 is initiator success, 2 is joiner success, 3 is failure. For
                // example, player 2 with "0" gives {"player":2,"action":2}.
                int action = 2;
                if (isSuccess) {//成功
                    if (mBattleMode.player == 1) {//作为发起者
                        action = 1;
                    } else {//作为加入者
                        action = 2;
                    }
                } else {//失败就是失败
                    action = 3;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("player", mBattleMode.player);//枚举值说明：1，发起者；2，加入者
                    result.put("action", action);
                } catch (JSONException e) {
                    LogUtils.e(TAG, "tv_battle->handle instance apply status data, json data error");
                }
                String resultInfo = result.toString();
                LogUtils.d(TAG, "tv_battle->handle instance apply status data, battle scene: " + resultInfo);
                // Goes through the base helper, which also records the scene analytics event.
                sendSceneChangedMessage(sceneId, resultInfo);
            } else {
                LogUtils.d(TAG, "tv_battle->handle instance apply status data, is not in battle");
            }
            return;
        }
        //将对战结果更新到mBattleMode中
        //如果不是对战结果不用处理
        if (actionType != 7) {
            return;
        }
        //对战逻辑
        if (TextUtils.isEmpty(errorInfo)) {
            LogUtils.e(TAG, "tv_battle->can`t handle battle info, cause errorInfo is null or empty");
            return;
        }
        //数据格式: "对战类型,游戏手柄"
        String[] battleInformation = errorInfo.split(",");
        if (TextUtils.isEmpty(battleInformation[0])) {
            LogUtils.e(TAG, "tv_battle->can`t handle battle info, cause player data is empty");
            return;
        }
        try {
            // The player is written before it is validated; values other than 1 or 2 are wiped by
            // the reset further down.
            mBattleMode.player = Integer.parseInt(battleInformation[0]);
        } catch (NumberFormatException ex) {
            LogUtils.e(TAG, "tv_battle->battle`s type is not number: " + battleInformation[0]);
            return;
        }
        int serviceGamePad = 0;
        if (battleInformation.length > 1) {
            if (!TextUtils.isEmpty(battleInformation[1])) {
                try {
                    // A pad value that is not a number is logged and treated as 0.
                    serviceGamePad = Integer.parseInt(battleInformation[1]);
                } catch (NumberFormatException ex) {
                    LogUtils.e(TAG, "tv_battle->battle`s game pad is not number: " + battleInformation[1]);
                }
            }
        }
        // Only roles 1 and 2 are accepted; for example, "3,1" resets the whole battle mode.
        if ((mBattleMode.player != 1) && (mBattleMode.player != 2)) {
            LogUtils.d(TAG, "tv_battle->handle battle info, player type is not validate: " + mBattleMode.player);
            //格式不正确时重新设置状态
            mBattleMode.reset();
            return;
        }
        //更新对战类型
        mBattleMode.battle.mode = 1;
        // A pad set by handleBattleBundle is never 0, because that method forces it into 1..2, so
        // the server value only applies when no launch battle set a pad.
        if (mBattleMode.battle.gamePad == 0) {
            //本地手柄不设定
            if (serviceGamePad != 0) {
                //更新手柄类型
                mBattleMode.battle.gamePad = serviceGamePad;
                LogUtils.d(TAG, "tv_battle->handle battle info, game pad is from server set");
            } else {
                //默认映射逻辑
                mBattleMode.battle.gamePad = (mBattleMode.player == 1) ? 1 : 2;
                LogUtils.d(TAG, "tv_battle->handle battle info, game pad is default set");
            }
        } else {
            //保持本地手柄数据不变
            LogUtils.d(TAG, "tv_battle->handle battle info, game pad is already set");
        }
        LogUtils.d(TAG, "tv_battle->after handle battle info: " + mBattleMode);
    }

    /**
     * 处理对战视频模式的逻辑
     */
    private void handleBattleBundle(Bundle bundle) {
        //先恢复对战模式状态
        mBattleMode.reset();
        //开关判断是否是对战
        if (bundle == null) {
            LogUtils.d(TAG, "tv_battle->the bundle is null");
            return;
        }
        if (!bundle.containsKey("battle")) {
            LogUtils.d(TAG, "tv_battle->do not have battle date");
            return;
        }
        Serializable value = bundle.getSerializable("battle");
        // The instanceof check also rejects a null value.
        if (!(value instanceof Battle)) {
            LogUtils.d(TAG, "tv_battle->the BATTLE`s value is not match class type");
            return;
        }
        Battle battle = (Battle) value;
        // Mode 1, a server battle, is handled here; mode 2, a local battle, is skipped; any other
        // mode is rejected. Every rejected case keeps the reset state.
        if ((battle.mode != 1) && (battle.mode != 2)) {
            LogUtils.d(TAG, "tv_battle->Battle.mode is not validate: " + battle.mode);
            return;
        }
        if (battle.mode == 2) {
            //本地对战不走该流程
            LogUtils.d(TAG, "tv_battle->do not need handle local battle");
            return;
        }

        //目前认为拉起服务方为第一客户端->发起者
        mBattleMode.battle = battle;
        // The client that launches with a mode 1 battle is treated as the initiator.
        mBattleMode.player = 1;
        // A pad out of range, such as 0 or 3, is set to 1 on the stored Battle object.
        if ((battle.gamePad < 1) || (battle.gamePad > 2)) {
            battle.gamePad = 1;
        }
        // The analytics event is recorded only when a server battle is accepted.
        CountlyUtil.recordEvent("12806");
    }

    private void handleNativeDpadGame(Bundle bundle) {
        //开关判断是否启用原生手柄逻辑
        if (bundle == null) {
            LogUtils.d(TAG, "native_dpad_game: the bundle is null");
            return;
        }
        // If the bundle is null, both fields stay unchanged. If the key is missing, the value
        // counts as not set by the user and nativeDpadGame keeps its earlier value.
        if (!bundle.containsKey("nativeDpadGame")) {
            //客户端没有设置
            userConfigNativeDpadGame = false;
            LogUtils.d(TAG, "native_dpad_game: do not have native dpad game date");
            return;
        }
        //客户端强制设置
        userConfigNativeDpadGame = true;
        // Bundle.getBoolean returns the false default when the stored value is not a boolean.
        nativeDpadGame = bundle.getBoolean("nativeDpadGame", false);
    }

}
