package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.view.KeyEvent;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.HmInputMappingContent;
import com.privilin.hmcp.beans.HmInputMappings;
import com.privilin.hmcp.beans.PointCoord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按键布局的解析。布局 JSON 形如
 * {"buttonMappingsList":[{"mappingName":"..","mappingVersion":"2","isKeyboard2Dpad":true,"isJoypad2Dpad":false,
 * "isDpad2JoypadInBattle":false,"mapping":[{"keyCode":96,"x":0.8,"y":0.7,...}],"buttonA":{"x":..,"y":..},...}]}：
 * 有 mappingVersion 时用 mapping 列表（按 keyCode 查点），否则用 buttonA 等固定按键。
 * 键盘布局 {"keyboardMapping":[...],"mapping":[...],"fire":{..},"sightBead":{..}}。
 */
public class ButtonMappingUtil {
    private static final String TAG = "ButtonMappingUtil";

    /**
     * 开火键与准星键（键盘布局中给出时）
     */
    public PointCoord mFireCoord;
    public PointCoord mSightbBeadCoord;

    private String mVersion;
    private boolean mKeyboard2Dpad;
    private boolean mJoypad2Dpad;
    private boolean mDpad2JoypadInBattle;
    private ButtonMappings mButtonMappings;
    private ConcurrentHashMap<Integer, PointCoord> mMappingEventMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, PointCoord> mKeyboardEventMap = new ConcurrentHashMap<>();

    public ButtonMappingUtil initButtonMappings(String json) {
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray list = root.optJSONArray("buttonMappingsList");
            JSONObject mapping = list != null && list.length() > 0 ? list.getJSONObject(0) : root;
            mVersion = mapping.optString("mappingVersion", null);
            mKeyboard2Dpad = mapping.optBoolean("isKeyboard2Dpad");
            mJoypad2Dpad = mapping.optBoolean("isJoypad2Dpad");
            mDpad2JoypadInBattle = mapping.optBoolean("isDpad2JoypadInBattle");
            readPoints(mapping.optJSONArray("mapping"), mMappingEventMap);
            mButtonMappings = JSON.parseObject(mapping.toString(), ButtonMappings.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "initButtonMappings: " + e.getMessage());
        }
        return this;
    }

    public void initKeyboardMappings(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            readPoints(root.optJSONArray("keyboardMapping"), mKeyboardEventMap);
            readPoints(root.optJSONArray("mapping"), mMappingEventMap);
            JSONObject fire = root.optJSONObject("fire");
            mFireCoord = fire == null ? null : JSON.parseObject(fire.toString(), PointCoord.class);
            JSONObject sight = root.optJSONObject("sightBead");
            mSightbBeadCoord = sight == null ? null : JSON.parseObject(sight.toString(), PointCoord.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "initKeyboardMappings: " + e.getMessage());
        }
    }

    private static void readPoints(JSONArray array, Map<Integer, PointCoord> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            PointCoord coord = JSON.parseObject(item.toString(), PointCoord.class);
            into.put(coord.keyCode, coord);
        }
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean isKeyoard2Dpad() {
        return mKeyboard2Dpad;
    }

    public boolean isJoypad2Dpad() {
        return mJoypad2Dpad;
    }

    public boolean isDpad2JoypadInBattle() {
        return mDpad2JoypadInBattle;
    }

    public ButtonMappings getButtonMapping() {
        return mButtonMappings;
    }

    public ConcurrentHashMap<Integer, PointCoord> getMappingEventMap() {
        return mMappingEventMap;
    }

    public ConcurrentHashMap<Integer, PointCoord> getKeyboardEventMap() {
        return mKeyboardEventMap;
    }

    /**
     * 对战中方向键转手柄：type 1 为方向键一侧的按键，type 2 为手柄一侧的按键；
     * 没有映射时为空数组
     */
    public String[] getDpad2JoypadMappingData(int type, PointCoord coord, int playerNumber) {
        if (coord == null || !mDpad2JoypadInBattle) {
            return new String[0];
        }
        if (type == 1) {
            return coord.toKeyCode == 0 ? new String[0] : new String[]{String.valueOf(coord.toKeyCode)};
        }
        if (coord.joypad == null || TextUtils.isEmpty(coord.joypad.keyCodeEvent)) {
            return new String[0];
        }
        return new String[]{coord.joypad.keyCodeEvent};
    }

    /**
     * 布局中的按键列表：type 0 手柄按键，1 方向与数字键，2 键盘按键；每项 {"name","x","y"} 或 {"keyCode","x","y"}
     */
    public JSONArray getKeymappingList(JSONObject mapping, int type) throws JSONException {
        JSONArray result = new JSONArray();
        if (type == 2) {
            for (Map.Entry<Integer, PointCoord> entry : mKeyboardEventMap.entrySet()) {
                result.put(new JSONObject().put("keyCode", entry.getKey())
                        .put("x", entry.getValue().x).put("y", entry.getValue().y));
            }
            return result;
        }
        if (mapping == null) {
            return result;
        }
        String[] names = type == 0
                ? new String[]{"buttonA", "buttonB", "buttonX", "buttonY", "buttonL1", "buttonR1", "buttonL2", "buttonR2", "trackBallL", "trackBallR"}
                : new String[]{"buttonUp", "buttonDown", "buttonLeft", "buttonRight", "buttonCenter", "buttonNum0", "buttonNum1",
                "buttonNum2", "buttonNum3", "buttonNum4", "buttonNum5", "buttonNum6", "buttonNum7", "buttonNum8", "buttonNum9"};
        for (String name : names) {
            JSONObject point = mapping.optJSONObject(name);
            if (point != null) {
                result.put(new JSONObject().put("name", name).put("x", point.optDouble("x")).put("y", point.optDouble("y")));
            }
        }
        return result;
    }

    public static boolean isCrossKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * 输入操作映射 {"viewMoveOffset":0.02,"mapping":{"1":{"value":1,"type":2,"posX":0.2,"posY":0.7},...}}；解析失败为 null
     */
    public static HmInputMappings getHmInputOpMappings(String json) {
        return JsonUtil.parseObject(json, HmInputMappings.class);
    }

    /**
     * 方向操作（type 2）的中心点
     */
    public static PointCoord getHmInputOpDirection(HmInputMappings mappings) {
        if (mappings == null || mappings.mapping == null) {
            return null;
        }
        for (HmInputMappingContent content : mappings.mapping.values()) {
            if (content != null && content.type == 2 && content.value != 888) {
                return new PointCoord(content.posX, content.posY);
            }
        }
        return null;
    }
}
