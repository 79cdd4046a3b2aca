/*
 * Menu activity that records screen size and wires four buttons to open the server search, client
 * search, virtual joystick and debug console screens.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;

import com.rennerel.mobileplatform.R;

public class BluetoothGamepadBak extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display disPlay = this.getWindowManager().getDefaultDisplay();
		// Normalizes orientation: the shorter side is stored as width and the longer as height.
		BluetoothGlobalData.initScreenParams(disPlay.getWidth(), disPlay.getHeight());

		getPixelDisplayMetrics();

		setContentView(R.layout.bluetooth_main);

		// Both search buttons open the same activity; the TYPE extra (0 or 1) selects which panel.
		openActivity(R.id.ButtonSearchServerPanel, MultiscreenServersActivity.class, 0);
		openActivity(R.id.ButtonSearchClientPanel, MultiscreenServersActivity.class, 1);

		// 打开虚拟手柄按键测试
		openActivity(R.id.ButtonEnterJoystickPanel, VisualJoystickDemoActivity.class, -1);

		// 打开调试console，看手机上的调试信息
		openActivity(R.id.ButtonEnterClientDebugPanel, ClientDebugActivity.class, -1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void openActivity(int buttonId, final Class<?> activityClass, final int type) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), activityClass);

				// A negative type means no TYPE extra is added to the intent.
				if (type >= 0) {
					intent.putExtra("TYPE", type);
				}

				BluetoothGamepadBak.this.startActivity(intent);
			}
		});
	}

	private void getPixelDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// 屏幕宽度（像素）
		int widthPixels = dm.widthPixels;
	}
}
