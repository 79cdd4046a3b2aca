package com.draletro.play.api;

import android.view.KeyEvent;
import android.view.View;

/** Key events the stream view gets before the IME, when the access key routes them to the app. */
public interface OnInputControllerListener {
    void onKeyPreIme(View view, int keyCode, KeyEvent event);
}
