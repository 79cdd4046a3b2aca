package com.rennerel.mobileplatform.bluetooth.device;

import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;

/**
 * The on-screen combo buttons: which of them show (combo_config, one 0/1 per combo, saved per
 * game in MobilePlatformConfig.GetControlComboFilePath) and which buttons each presses (config,
 * columns A, B, X, Y, L, R). The combo order is ab, bc, abc, cd, ac, bd, bcd, abcd.
 */
public class ComboSettings {
	public static final int[][] config = {
			{1, 1, 0, 0, 0, 0}, {0, 1, 1, 0, 0, 0}, {1, 1, 1, 0, 0, 0}, {0, 0, 1, 1, 0, 0},
			{1, 0, 1, 0, 0, 0}, {0, 1, 0, 1, 0, 0}, {0, 1, 1, 1, 0, 0}, {1, 1, 1, 1, 0, 0}};

	public static int[] combo_config = defaults();

	private static int[] defaults() {
		int[] d = new int[BluetoothGlobalData.ComboButtonNum];
		java.util.Arrays.fill(d, 1);
		return d;
	}

	/** Loads the game's saved combo choice into combo_config, or the default (all shown). */
	public static void getUserControlCombo(int game_type, int game_id) {
		int[] saved = CtrlSettings.readInts(MobilePlatformConfig.GetControlComboFilePath(game_type, game_id));
		combo_config = saved != null && saved.length == BluetoothGlobalData.ComboButtonNum ? saved : defaults();
	}

	public static void saveUserControlComboConfig(int game_type, int game_id, int[] cfg) {
		combo_config = cfg.clone();
		CtrlSettings.writeInts(MobilePlatformConfig.GetControlComboFilePath(game_type, game_id), cfg);
	}

	public static void clearConfig(int game_type, int game_id) {
		new java.io.File(MobilePlatformConfig.GetControlComboFilePath(game_type, game_id)).delete();
		combo_config = defaults();
	}
}
