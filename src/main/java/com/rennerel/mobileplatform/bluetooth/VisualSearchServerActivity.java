/*
 * Device picker that starts Bluetooth discovery on create and lists the items passed to add, the
 * IListObject callback. The BluetoothReceiver built with this activity is registered only between
 * onResume and onPause. Tapping an item stops discovery and returns its trailing address as the
 * btaddress extra with RESULT_OK. The result is preset to RESULT_CANCELED, so leaving without a
 * tap returns that. Discovery is also cancelled in onDestroy.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.tvplatform.bluetooth.core.BluetoothReceiver;
import com.rennerel.tvplatform.bluetooth.core.IListObject;

public class VisualSearchServerActivity extends ListActivity implements
		IListObject {
	private VisualSearchServerActivity vssa;
	private ArrayAdapter<String> adapters;
	private BluetoothAdapter blueTAdapter;
	public static String EXTRA_SELECTED_ADDRESS = "btaddress";
	private BroadcastReceiver bdReceiver;

	@Override
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vssa = this;
		adapters = new ArrayAdapter<String>(vssa, R.layout.bluetooth_server_item);
		bdReceiver = new BluetoothReceiver(this);

		ListView lvMutipleChoice = vssa.getListView();
		lvMutipleChoice.setAdapter(adapters);
		lvMutipleChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				blueTAdapter.cancelDiscovery();
				// The item text ends with the 17-character device address
				String cad = ((TextView) view).getText().toString();
				// A device address is 17 characters, such as "AA:BB:CC:DD:EE:FF", so the last 17
				// characters of the row text are taken; text shorter than 17 characters throws.
				String address = cad.substring(cad.length() - 17);
				Intent intent = new Intent();
				intent.putExtra(EXTRA_SELECTED_ADDRESS, address);
				vssa.setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		blueTAdapter = BluetoothAdapter.getDefaultAdapter();
		blueTAdapter.startDiscovery();
		// Preset so that backing out of the list reports RESULT_CANCELED to the caller.
		vssa.setResult(Activity.RESULT_CANCELED);
	}

	public void refresh() {
	}

	@Override
	public void add(String item) {
		// Items that BluetoothGlobalData.containsDevice already reports are skipped; every other
		// item is appended, with no check against rows already shown.
		if(false == BluetoothGlobalData.containsDevice(item)) 
			adapters.add(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		this.registerReceiver(bdReceiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so updates arrive only while the activity is in
		// the foreground.
		this.unregisterReceiver(bdReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (blueTAdapter != null)
			blueTAdapter.cancelDiscovery();
	}
}
