/*
 * Shows a loading screen while a LoadingTask prepares the selected game version, then hands off to
 * single or network play. onCreate reads the ids from the Intent, records the game and version in
 * MPGlobalData, and starts the task, which calls back onPostExecute. A true result sends the
 * enter-play message, and the screen finishes whatever the result. The task is held in a static
 * field so it survives the Activity being recreated, and the new instance reattaches as its
 * listener.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;

public class LoadingActivity extends AfterLoginActivity implements LoadingTask.LoadingTaskListener {

    /**
     * Static so that a recreated Activity finds the running task; it is cleared only when the
     * Activity is finishing.
     */
    private static LoadingTask loading_task_;
    int game_id_;
    int server_id_;
    int version_id_;
    int difficult_id_;
    int rule_id_;
    int room_id_;
    int isNetPlay;
    String game_save_path;

    private boolean needWaitPermission = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        Bundle extras = getIntent().getExtras();
        game_id_ = extras.getInt(BundleParameterDefine.game_id_);
        server_id_ = extras.getInt(BundleParameterDefine.game_server_id_);
        version_id_ = extras.getInt(BundleParameterDefine.version_id_);
        difficult_id_ = extras.getInt(BundleParameterDefine.difficult_id_);
        rule_id_ = extras.getInt(BundleParameterDefine.rule_id_);
        room_id_ = extras.getInt(BundleParameterDefine.room_id_);
        isNetPlay = extras.getInt(BundleParameterDefine.isNetPlay);
        game_save_path = extras.getString(BundleParameterDefine.game_save_path);

        // After recreation, a missing task is started again. A finished one is acted on at once,
        // entering play only on a true result and then finishing. A running one gets this instance
        // as its listener so onPostExecute reaches it.
        if (savedInstanceState != null) {
            if (loading_task_ == null) {
                StartLoadingTask();
            } else {
                if (loading_task_.Finished()) {
                    if (loading_task_.GetResult()) {
                        EnterGamePlay();
                    }
                    finish();
                } else {
                    loading_task_.SetListener(this);
                }
            }
        } else {
            StartLoadingTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached so the task does not call back into a destroyed instance. On a
        // configuration change the task is kept for the next instance; it is dropped only when
        // this screen is finishing.
        if (loading_task_ != null)
            loading_task_.SetListener(null);

        if (this.isFinishing()) {
            loading_task_ = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            LogG.v("dev_debugtag", "onPostExecute EnterGamePlay");
            EnterGamePlay();
            finish();
        } else {
            LogG.v("dev_debugtag", "onPostExecute return");
            finish();
        }
    }

    private void StartLoadingTask() {
        GameInfo game_info;
        game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
        // Missing game, server or version info returns without starting a task or setting the
        // global data.
        if(game_info == null){
            return;
        }

        GameZoneInfo serverinfo = game_info.GetServerInfo(server_id_);
        if(serverinfo == null){
            return;
        }

        GameVersionInfo versioninfo = serverinfo.GetVersionInfo(version_id_);
        if(versioninfo == null){
            return;
        }

        // result is not used
        if (versioninfo.rom2_ != null && versioninfo.rom2_.length() != 0) {
            versioninfo.rom2_.equals("0");
        }

        // The global game and version data is set before the task starts.
        MPGlobalData.gameName = game_info.name_;
        MPGlobalData.versionName = versioninfo.name_;

        MPGlobalData.gameInfo = game_info;
        MPGlobalData.versionInfo = versioninfo;

        loading_task_ = new LoadingTask();
        loading_task_.SetListener(this);
        // Arguments go in the order game, server, version, rule, difficulty.
        loading_task_.execute(game_id_, server_id_, version_id_, rule_id_, difficult_id_);
    }

    private void EnterGamePlay() {
        LogG.v("dev_debugtag", "EnterGamePlay isNetPlay:" + isNetPlay);
        Bundle bundle = new Bundle();
        bundle.putInt(BundleParameterDefine.game_id_, game_id_);
        bundle.putInt(BundleParameterDefine.game_server_id_, server_id_);
        bundle.putInt(BundleParameterDefine.version_id_, version_id_);
        bundle.putInt(BundleParameterDefine.difficult_id_, difficult_id_);
        bundle.putInt(BundleParameterDefine.rule_id_, rule_id_);
        bundle.putInt(BundleParameterDefine.room_id_, room_id_);
        bundle.putInt(BundleParameterDefine.isNetPlay, isNetPlay);
        // Single play (isNetPlay 0) also passes the save path; network play sends a different
        // message without it.
        if (isNetPlay == 0) {
            bundle.putString(BundleParameterDefine.game_save_path, game_save_path);
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_single_play, this, bundle);
        } else {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_game_play, this, bundle);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave during loading; other keys return false
        // without reaching the superclass handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
