/*
 * Callbacks a cloud task receives: the hosting activity, permission outcomes, activity results, a
 * work bundle, and file data tagged with an ActionType.
 */
package com.draletro.ui.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draletro.play.api.ActionType;

public interface ICloudTask {
    void with(Activity activity);

    void grand(String[] permissions);

    void deny(String[] permissions);

    void denyNoAsk(String[] permissions);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onWork(Bundle bundle);

    boolean sendFileData(ActionType type, Object data);
}
