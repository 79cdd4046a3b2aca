/*
 * Builds or parses the launch parameter pair, an InitRequest under the JSON key "init" and a
 * PlayRequest under "play". layout copies the decor view size into static fields, and createOne
 * later uses them as the play request's preferred size, so layout must run first for real sizes to
 * apply; otherwise the 1280x720 defaults are used. Both parse and createOne end with
 * Param.updateDebugSign, which stamps the current time into the init request and signs it through
 * SignUtil. createOneString serializes the result of createOne back to JSON.
 */
package com.cynorel.wysdk.paas;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cynorel.movingblendcommon.utils.LogUtil;
import com.quavino.paas.api.request.ClientFeature;
import com.quavino.paas.api.request.InitRequest;
import com.quavino.paas.api.request.PlayRequest;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 模拟服务器参数.
 * <p>
 * json格式的参数中，init为初始化(InitRequest)参数，play为开始进入游戏(PlayRequest)参数。
 * <p>
 * 本类createOne为在本地生成游戏参数的例子。
 */
public class MockServer {
    // 调试用临时签名
    public static final String DEBUG_PARAM_SECRET_KEY = "YOUR_DEBUG_SECRET_KEY";

    /**
     * Static and shared by every caller; these defaults stay in effect until layout runs.
     */
    private static int sScreenHeight = 720;
    private static int sScreenWidth = 1280;

    /**
     * Before the view has been laid out, both sizes read as 0 and replace the defaults.
     */
    public static void layout(Activity activity) {
        sScreenHeight = activity.getWindow().getDecorView().getHeight();
        sScreenWidth = activity.getWindow().getDecorView().getWidth();
    }

    /**
     * 服务器json参数解析 Demo.
     */
    public static Param parse(String json) {
        Gson gson = new Gson();
        // Gson maps "init" and "play" onto the annotated Param fields; a key missing from the JSON
        // leaves its field null.
        Param param = gson.fromJson(json, Param.class);
        // 更新临时签名
        param.updateDebugSign();
        return param;
    }

    /**
     * 模板参数，与服务器对应，以得到服务器json格式.
     */
    public static Param createOne(Context context) {
        InitRequest initRequest = new InitRequest();
        // 使用设备的 android_id
        String remoteUid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device id is both user id and user name, and it is the uid that updateDebugSign
        // signs.
        initRequest.remoteUid = remoteUid;
        initRequest.remoteUserName = remoteUid;
        LogUtil.e("MockServer", "androidId = " + remoteUid);
        initRequest.debug = true;
        // 游戏的渠道号
        initRequest.merchantCode = "YOUR_MERCHANT_CODE";
        initRequest.domainName = "n.cg.163.com";
        initRequest.platform = "tv";

        PlayRequest playRequest = new PlayRequest();
        // 游戏房间的 gameCode
        playRequest.gameCode = "hpjy_ty_test";
        playRequest.gameType = "mobile";//片源类型
        // Takes whatever layout last recorded, e.g. 1280 wide and 720 high if layout was never
        // called.
        playRequest.preferredHeight = sScreenHeight;
        playRequest.preferredWidth = sScreenWidth;
        // 自定义参数，发送给服务器
        playRequest.merchantExtData.put("custom_key_xx", "anything_to_server");
        // 客户端（本地）功能的开关参数
        HashMap<String, Object> clientFeature = playRequest.clientFeature;
        // The alias and playRequest.clientFeature are the same map, so all three puts land in one
        // place.
        clientFeature.put(ClientFeature.ENABLE_CLIPBOARD, true);
        playRequest.clientFeature.put(ClientFeature.ENABLE_FILE_AUTO_DOWNLOAD, true);
        playRequest.clientFeature.put(ClientFeature.ENABLE_USER_IDLE_CHECK, true);

        Param param = new Param();
        param.initRequest = initRequest;
        param.playRequest = playRequest;

        // 更新临时签名
        param.updateDebugSign();

        return param;
    }

    /**
     * 由 createOne 得到 Json 格式的参数
     */
    public static String createOneString(Context context) {
        // Each call builds a new Param, so the timestamp and signature change between calls.
        return new Gson().toJson(createOne(context));
    }

    /**
     * The serialized names "init" and "play" match the keys parse reads back.
     */
    public static final class Param implements Serializable {
        // 容器key
        @Expose(serialize = false)
        public static final String PARAM = "param";

        // Init入参
        @SerializedName("init")
        @Keep
        public InitRequest initRequest;

        // play入参
        @SerializedName("play")
        @Keep
        public PlayRequest playRequest;

        /**
         * 调试环境签名
         */
        @Deprecated
        public void updateDebugSign() {
            // 签名使用的时间戳与请求中的时间戳为同一个
            initRequest.signTimestampMS = System.currentTimeMillis();
            // Needs initRequest to be non-null, so parsing JSON that has no "init" key fails at
            // this line.
            initRequest.sign = SignUtil.genSignature(initRequest.remoteUid, initRequest.signTimestampMS);
        }
    }
}
