/*
 * Shows a single GameFragment in flContainer with the same overlay game launcher used elsewhere.
 * It listens for open_game_launcher only while resumed, registering in onResume and unregistering
 * in onPause. When that message arrives, it shows the launcher for the GameInfo in arg2.
 */
package com.rennerel.mobileplatform.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.game.GameFragment;

import java.util.Objects;

public class MainActivityV2 extends AppCompatActivity implements MessageHandler {

    private GameLauncherView gameLauncherView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);

        // commitNow attaches the fragment synchronously, before the launcher view is wired up.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new GameFragment()).commitNow();

        gameLauncherView = (GameLauncherView)findViewById(R.id.game_launcher);
        gameLauncherView.setGameLauncherListener(new GameLauncherView.GameLauncherListener() {
            @Override
            public void OnClose() {
                closeLauncher();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.open_game_launcher);
        gameLauncherView.onResume();
    }

    @Override
    public void onPause() {
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.open_game_launcher);
        super.onPause();
    }

    public void closeLauncher()
    {
        gameLauncherView.setVisibility(View.GONE);
    }

    private void ShowGameLauncher(GameInfo gameinfo)
    {
        gameLauncherView.setGameinfo(gameinfo);
        gameLauncherView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean HandleMessage(String message, Object arg1, Object arg2) {
        // Objects.equals compares by content and tolerates a null message; any other message is
        // reported unhandled.
        if (Objects.equals(message, MessageDefine.open_game_launcher)) {
            ShowGameLauncher((GameInfo) arg2);
            return true;
        }
        return false;
    }
}
