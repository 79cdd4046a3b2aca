/*
 * Base for ICloudTask implementations that keeps the activity passed to with() in a public field
 * for subclasses. The grand and deny callbacks do nothing, and onActivityResult and sendFileData
 * return false; subclasses must still supply denyNoAsk and onWork.
 */
package com.draletro.ui.interfaces.adapter;

import android.app.Activity;
import android.content.Intent;

import com.draletro.play.api.ActionType;
import com.draletro.ui.interfaces.ICloudTask;

public abstract class CloudTaskAdapter implements ICloudTask {
    public static final String TAG = "CloudTaskAdapter";

    public Activity mActivity;

    @Override
    public void with(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void grand(String[] permissions) {
    }

    @Override
    public void deny(String[] permissions) {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean sendFileData(ActionType type, Object data) {
        return false;
    }
}
