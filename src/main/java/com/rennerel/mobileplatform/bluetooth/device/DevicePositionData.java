package com.rennerel.mobileplatform.bluetooth.device;

/**
 * Default layout of the on-screen pad. Each row: 0 width and 1 height as fractions of the screen,
 * 2 x and 3 y as fractions, 4 and 5 the art's native width and height (aspect only), 6 the label
 * gap as a fraction of the screen height. Rows: 0 joystick, 1-6 buttons A-F, 7 start, 8 coin,
 * 9-16 the combos. Orientation 0 is landscape, 1 portrait.
 */
public class DevicePositionData {
	public static final String[] ButtonDescription = {"A", "B", "C", "D", "E", "F", "连击"};

	private static final float[][] LANDSCAPE = table(0.30f, 0.45f, 0.04f, 0.48f, 0.62f, 0.50f, 0.10f, 0.16f);
	private static final float[][] PORTRAIT = table(0.40f, 0.24f, 0.05f, 0.70f, 0.52f, 0.70f, 0.15f, 0.09f);

	/** jw/jh, jx/jy: the joystick; bx/by: the first button; bw/bh: one button cell. */
	private static float[][] table(float jw, float jh, float jx, float jy, float bx, float by, float bw, float bh) {
		float[][] t = new float[17][];
		t[0] = new float[]{jw, jh, jx, jy, 256, 256, 0.01f};
		for (int i = 0; i < 6; i++) {
			// two rows of three: A B C at the bottom, D E F above
			t[1 + i] = new float[]{bw * 0.9f, bh * 0.9f, bx + bw * (i % 3) * 1.2f, by + bh * 1.5f - bh * 1.5f * (i / 3), 128, 128, 0.005f};
		}
		t[7] = new float[]{bw, bh * 0.6f, 0.55f, 0.03f, 160, 64, 0};
		t[8] = new float[]{bw, bh * 0.6f, 0.35f, 0.03f, 160, 64, 0};
		for (int i = 0; i < 8; i++) {
			t[9 + i] = new float[]{bw * 0.7f, bh * 0.7f, bx + bw * (i % 4) * 0.9f, by - bh * 1.3f - bh * 1.1f * (i / 4), 128, 128, 0.005f};
		}
		return t;
	}

	public static float[][] getDataByNumber(int buttonNum, int orientation) {
		if (buttonNum < 0) return null;
		return orientation == 1 ? PORTRAIT : LANDSCAPE;
	}
}
