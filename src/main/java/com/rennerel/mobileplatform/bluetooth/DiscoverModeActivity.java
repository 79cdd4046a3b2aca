/*
 * Asks the system to make the device discoverable and acts on the answer. A negative result code
 * opens a retry dialog. RESULT_CANCELED shows a "disabled" toast and closes the activity. Any
 * other code shows an "enabled" toast and closes the activity. In that last case, if the
 * VisualSearchServerActivity component does not resolve, it also posts ui_show_bluetooth_devices
 * through MessageDispatcher so a registered handler can open the device list.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

//make sure BT enable
public class DiscoverModeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent discoverableIntent = new Intent();
        discoverableIntent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // The request code must match the check in onActivityResult and the retry in showWarning.
        // No layout is set, so this activity only shows the system discoverability prompt.
        startActivityForResult(discoverableIntent, BluetoothGlobalData.DISCOVER_MODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the discoverable request are handled; any other request code is
        // ignored.
        if (requestCode == BluetoothGlobalData.DISCOVER_MODE) {
            // When the request to make the device discoverable returns
            if (resultCode < 0) {
                showWarning();
            } else {
                // RESULT_CANCELED is 0 and means the user declined; an accepted request returns a
                // positive code, such as 120, which takes the else branch.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(DiscoverModeActivity.this, R.string.discover_mode_disabled, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(DiscoverModeActivity.this, R.string.discover_mode_enabled, Toast.LENGTH_LONG).show();
                    // finish() only marks the activity to close, so the lookup and message below
                    // still run.
                    this.finish();
                    // The list message is sent only when this explicit component cannot be
                    // resolved.
                    boolean hasServer = this.checkApplication("com.rennerel.mobileplatform.bluetooth", "com.rennerel.mobileplatform.bluetooth.VisualSearchServerActivity");
                    if (false == hasServer) {
                        showList();
                    }
                }
            }
        }
    }

    /**
     * Repeats the request on "Yes" with the same request code, so the new result comes back to
     * onActivityResult and can reach this dialog again; "No" shows a toast and closes the
     * activity.
     */
    private void showWarning() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DiscoverModeActivity.this);
        // Setting Dialog Title
        alertDialog.setTitle(R.string.discover_mode_disabled);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.discover_mode_warning);
        // On pressing Yes button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent discoverableIntent = new Intent();
                discoverableIntent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                startActivityForResult(discoverableIntent, BluetoothGlobalData.DISCOVER_MODE);
            }
        });

        DiscoverModeActivity _context = this;
        // on pressing No button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(_context, R.string.discover_mode_disabled, Toast.LENGTH_LONG).show();
                DiscoverModeActivity.this.finish();
            }
        });
        // With cancel disabled, the back button cannot dismiss the dialog, so the user must pick
        // one of the two buttons.
        alertDialog.setCancelable(false);
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Returns true when the package manager finds an activity for the explicit package and class
     * pair; flags are 0.
     */
    private boolean checkApplication(String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        return getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Posts with null arguments; MultiscreenServersActivity registers for this type and answers by
     * calling its own showList.
     */
    public void showList() {
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_show_bluetooth_devices, null, null);
    }
}
