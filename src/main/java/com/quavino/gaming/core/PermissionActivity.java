package com.quavino.gaming.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.quavino.gaming.hex.AppContext;
import com.quavino.gaming.hex.PermissionRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * A window without content that asks the system for one permission and hands the answer to the
 * request that started it (PermissionRequest2.attachActivity), then closes.
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSION = "permission";
    private static final String EXTRA_KEY = "key";
    private static final Map<Integer, PermissionRequest2> pending = new HashMap<>();
    private static int nextKey;

    public static void start(@NonNull String permission, @NonNull PermissionRequest2 request) {
        int key;
        synchronized (pending) {
            key = ++nextKey;
            pending.put(key, request);
        }
        Intent intent = new Intent(AppContext.getContext(), PermissionActivity.class)
                .putExtra(EXTRA_PERMISSION, permission)
                .putExtra(EXTRA_KEY, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        if (permission == null) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, getIntent().getIntExtra(EXTRA_KEY, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest2 request;
        synchronized (pending) {
            request = pending.remove(requestCode);
        }
        if (request != null) {
            request.attachActivity(this);
        }
        finish();
    }
}
