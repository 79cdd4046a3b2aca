/*
 * Game play screen shown after login. It only sets its layout and passes messages to the base
 * activity, while its resume and pause calls adjust the shared NetworkHttp message fetching.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;

public class GamePlayActivityR extends AfterLoginActivity implements MessageHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_play_test);
    }

    @Override
    public boolean HandleMessage(String msg, Object arg1, Object arg2) {
        return super.HandleMessage(msg, arg1, arg2);
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkHttp.Instance().SetGetMsgResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 1000*60*2 is 120000 ms, two minutes, passed with FALSE while the screen is paused.
        NetworkHttp.Instance().SetGetMsg(1000*60*2, Boolean.FALSE);
    }

}
