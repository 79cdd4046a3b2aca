/*
 * Concrete RTMP video view that mirrors the RTC one: it sets the transfer-back flag around start
 * and stop and keeps a last cloud id that travels as a one-key JSON ext param. The id is filled
 * only while it is empty, either from setExtParam or from the switch-stream data seen during play
 * preparation, so the first non-empty source wins.
 */
package com.privilin.hmcp.rtmp.widgets;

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

public class RtmpVideoView extends BaseTelevisionRtmpVideoView {
    private static final String TAG = "RtmpVideoView";

    public RtmpVideoView(Context context) {
        super(context);
    }

    public RtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtmpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStart() {
        // False while the view is running; onStop sets it to true before the base stop runs.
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
        // Yields {"lastCloudId":...}, the same shape that setExtParam reads back.
        Map<String, Object> extParamMap = new HashMap<>();
        LogUtils.d(TAG, "----sendProtoDataGameInfo lastCloudId:" + lastCloudId);
        extParamMap.put("lastCloudId", lastCloudId);
        return JsonUtil.getJsonObj(extParamMap).toString();
    }

    @Override
    public void setExtParam(String extParam) {
        // Ignored once an id is known. Malformed JSON throws from parseObject and is not caught
        // here.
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
        // Marks the stream as added, then tries to recover the cloud id.
        isStreamAddOk = true;

        // Reads the id from the ext param attached to switchStreamTypeData, but only when no id
        // has been set yet.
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

}
