package com.rennerel.mobileplatform.bluetooth.device;

import android.view.KeyEvent;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;

import org.json.JSONArray;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The key map of a hardware pad: which key code stands for each control (up, down, left, right,
 * select, start, a, b, c, d, e, f, and two combo slots), saved per game in
 * MobilePlatformConfig.GetControlCtrlFilePath. temp_ctrl_config is the copy the settings page
 * edits; getCode turns a pressed key into the default code of the control it is mapped to.
 */
public class CtrlSettings {
	private static final int[] DEFAULT = {
			KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
			KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_START,
			KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_C,
			KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1,
			KeyEvent.KEYCODE_BUTTON_Z, KeyEvent.KEYCODE_BUTTON_8};

	public static int[] ctrl_config = DEFAULT.clone();
	public static int[] temp_ctrl_config = DEFAULT.clone();
	public static int gameid = -1;
	public static int cur_text_view = -1;

	public static void getUserControlCtrl(int game_type, int game_id, int btn_num) {
		int[] saved = readInts(MobilePlatformConfig.GetControlCtrlFilePath(game_type, game_id));
		ctrl_config = saved != null && saved.length == DEFAULT.length ? saved : DEFAULT.clone();
		tempCacheRevert();
	}

	public static void SaveCtrlSetting(int game_type, int game_id) {
		ctrl_config = temp_ctrl_config.clone();
		writeInts(MobilePlatformConfig.GetControlCtrlFilePath(game_type, game_id), ctrl_config);
	}

	public static void tempCacheRevert() {
		temp_ctrl_config = ctrl_config.clone();
	}

	public static void clearConfig(int game_type, int game_id) {
		new File(MobilePlatformConfig.GetControlCtrlFilePath(game_type, game_id)).delete();
		ctrl_config = DEFAULT.clone();
	}

	/** The label of a key code, e.g. BUTTON_A. */
	public static String getName(int index, int keyCode) {
		return KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", "");
	}

	/** The default code of the control that keyCode is mapped to; an unmapped key stays itself. */
	public static int getCode(int keyCode) {
		for (int i = 0; i < ctrl_config.length; i++) {
			if (ctrl_config[i] == keyCode) return DEFAULT[i];
		}
		return keyCode;
	}

	static int[] readInts(String path) {
		File f = new File(path);
		if (!f.exists()) return null;
		try {
			JSONArray a = new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
			int[] r = new int[a.length()];
			for (int i = 0; i < r.length; i++) r[i] = a.getInt(i);
			return r;
		} catch (Exception e) {
			LogG.e("CtrlSettings", "bad config " + path + ": " + e);
			return null;
		}
	}

	static void writeInts(String path, int[] values) {
		JSONArray a = new JSONArray();
		for (int v : values) a.put(v);
		try (FileWriter w = new FileWriter(path)) {
			w.write(a.toString());
		} catch (Exception e) {
			LogG.e("CtrlSettings", "cannot save " + path + ": " + e);
		}
	}
}
