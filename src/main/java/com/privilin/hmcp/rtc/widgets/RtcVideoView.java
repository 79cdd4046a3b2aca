/*
 * Concrete RTC video view that flips the transfer-back flag around start and stop, keeps a last
 * cloud id exchanged as a small JSON ext param, and forwards remote encoder changes to the
 * streaming callback on the UI thread. lastCloudId is filled by setExtParam and
 * internalPlayPreparation only while it is empty, so whichever supplies a value first wins.
 */
package com.privilin.hmcp.rtc.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RtcVideoView extends BaseTelevisionRtcVideoView {
    private static final String TAG = "RtcVideoView";

    public RtcVideoView(Context context) {
        super(context);
    }

    public RtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStart() {
        // Set to false before the base start runs; onStop sets it back to true before the base
        // stop runs.
        setTransferBack(false);
        super.onStart();
    }

    @Override
    public void onStop() {
        setTransferBack(true);
        super.onStop();
    }

    @Override
    public String getExtParam() {
        // Produces a one-key JSON object such as {"lastCloudId":"abc"}, the same shape that
        // setExtParam and internalPlayPreparation parse back.
        Map<String, Object> extParamMap = new HashMap<>();
        LogUtils.d(TAG, "----sendProtoDataGameInfo lastCloudId:" + lastCloudId);
        extParamMap.put("lastCloudId", lastCloudId);
        return JsonUtil.getJsonObj(extParamMap).toString();
    }

    @Override
    public void setExtParam(String extParam) {
        // Once lastCloudId holds a non-empty value, later ext params are ignored. Malformed JSON
        // makes JSON.parseObject throw, and nothing here catches it.
        if (TextUtils.isEmpty(lastCloudId)) {
            if (extParam != null) {
                JSONObject jsonObject = JSON.parseObject(extParam);
                if (jsonObject != null) {
                    lastCloudId = jsonObject.getString("lastCloudId");
                    LogUtils.d(TAG, "----sendProtoDataGameInfo lastCloudId:" + lastCloudId);
                }
            }
        }
    }

    @Override
    public void internalPlayPreparation(final int apkType, PlayStreamPayloadData playStreamData) {
        super.internalPlayPreparation(apkType, playStreamData);
        // Set only after the base preparation has finished.
        isStreamAddOk = true;

        // Same recovery as setExtParam, but reading the ext param carried by switchStreamTypeData.
        if (TextUtils.isEmpty(lastCloudId)) {
            if (switchStreamTypeData != null) {
                String extParam = switchStreamTypeData.extParam;
                if (extParam != null) {
                    JSONObject jsonObject = JSON.parseObject(extParam);
                    if (jsonObject != null) {
                        lastCloudId = jsonObject.getString("lastCloudId");
                        LogUtils.d(TAG, "----sendProtoDataGameInfo lastCloudId:" + lastCloudId);
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        super.onResponse(requestCode, response);
    }

    @Override
    public void onRemoteVideoEncodeAdaptation(final String codecName, final int fps, final int width, final int height) {
        LogUtils.d(TAG, "demo onRemoteVideoEncodeAdaptation codecName: " + codecName + ", fps: " + fps + ", res: " + width + "x" + height);
        // Returning early avoids posting a task that would have nothing to deliver to.
        if (mStreamingCallback == null) {
            LogUtils.e(TAG, "mStreamingCallback == null cannot onRemoteVideoEncodeChange");
            return;
        }
        // View.post runs the callback on the UI thread. The callback is checked again inside the
        // task because it may have been cleared before the task runs.
        post(new Runnable() {
                 @Override
                 public void run() {
                     if (mStreamingCallback != null)
                         mStreamingCallback.onRemoteVideoEncodeChange(codecName, fps, width, height);
                 }
             }
        );
    }
}
