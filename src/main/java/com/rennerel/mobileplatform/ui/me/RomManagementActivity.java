/*
 * Lists games and their ROMs through RomManagementAdapter. Tapping a row sends open_game_launcher
 * through MessageDispatcher with the row's GameInfo. This activity handles that message while it
 * is resumed and shows the GameLauncherView overlay. Long-pressing a row stores its id and shows a
 * confirm dialog whose confirm callback is onConfirmDelete, found by reflection. That callback
 * deletes the game's ROM files, refreshes GameInfoManager and the list, and broadcasts
 * data_rom_status_changed_.
 */
package com.rennerel.mobileplatform.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.adapter.RomManagementAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;

public class RomManagementActivity extends Activity implements MessageHandler {

    ListView list_view_rom_;
    RomManagementAdapter adapter_rom_;
    private GameLauncherView gameLauncherView;
    /**
     * This holds the id of the last tapped or long-pressed game. The dialog callback takes no
     * arguments, so onConfirmDelete reads the id from here; it is 0 until a row is touched.
     */
    int selected_game_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rom_management);

        // This must follow setContentView, because initLauncher looks up the overlay view in the
        // layout.
        initLauncher();

        findViewById(R.id.button_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list_view_rom_ = (ListView)findViewById(R.id.list_view_rom_management);
        adapter_rom_ = new RomManagementAdapter(this);
        adapter_rom_.UpdateGameInfo();
        list_view_rom_.setAdapter(adapter_rom_);
        list_view_rom_.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GameInfo gi = (GameInfo)adapter_rom_.getItem(position);
                selected_game_id = gi.id_;
                ShowDialog(gi.title_);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        list_view_rom_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameInfo gi = (GameInfo)adapter_rom_.getItem(position);
                if( gi == null )
                    return;

                selected_game_id = gi.id_;
                // The launcher is shown through the dispatcher rather than directly. HandleMessage
                // receives it only between onResume and onPause, while the handler is registered.
                MessageDispatcher.Instance().SendMessage(MessageDefine.open_game_launcher, RomManagementActivity.this, gi);
            }
        });
    }

    @Override
    public void onResume() {
        // This registers on every resume; the third argument of SendMessage arrives here as
        // arg2.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.open_game_launcher);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so messages sent while
        // paused are not handled by this activity.
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.open_game_launcher);
        super.onPause();
    }

    @Override
    public boolean HandleMessage(String message, Object arg1, Object arg2) {
        // Only open_game_launcher is consumed; returning false leaves any other message unhandled
        // here.
        if( message == MessageDefine.open_game_launcher ) {
            LogG.d("HandleMessage", "zszszszs  282828  thread:"
                    + Thread.currentThread().getName() + "\t\tmessage:" + message);
            ShowGameLauncher((GameInfo)arg2);
            return true;
        }
        else
            return false;
    }

    private void initLauncher() {
        gameLauncherView = findViewById(R.id.game_launcher);

        gameLauncherView.setGameLauncherListener(new GameLauncherView.GameLauncherListener() {
            @Override
            public void OnClose() {
                closeLauncher();
            }
        });
    }

    public void closeLauncher() {
        gameLauncherView.setVisibility(View.GONE);
    }

    private void ShowGameLauncher(GameInfo gameinfo) {
        gameLauncherView.setGameinfo(gameinfo);
        gameLauncherView.setVisibility(View.VISIBLE);
    }

    private void ShowDialog(String game_name) {
        Method onConfirmDeleteMethod = null;
        try {
            // getMethod finds only public methods, so onConfirmDelete must stay public and take no
            // parameters. If the lookup fails, null is passed to the dialog.
            onConfirmDeleteMethod = getClass().getMethod("onConfirmDelete");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        CommonConfirmDialog.showDialog(this, R.style.CommonAlertDialog, R.string.deleterom_title,
                R.string.remove_rom_tip,
                R.string.OK,
                R.string.cancel,
                onConfirmDeleteMethod,
                this);
    }

    public void onConfirmDelete() {
        RemoveGameRom(selected_game_id);
    }

    private void RemoveGameRom(int game_id) {
        // The ROM names are copied to an array before their files are deleted. Each name maps to a
        // path through GetRomPath, and missing files are skipped.
        HashSet<String> roms = GameInfoManager.Instance().GetGameInfo(game_id).GetRoms();
        String[] array_rom = roms.toArray(new String[roms.size()]);
        for( int i = 0; i < array_rom.length; i++ )
        {
            File file = new File(MobilePlatformConfig.GetRomPath(array_rom[i]));
            if( file.exists() )
                file.delete();
        }
        // Rom status is refreshed first, so the adapter reloads current data. The list is then
        // redrawn, and the change is broadcast with the game id as the first argument.
        GameInfoManager.Instance().UpdateRomStatusInfo();
        adapter_rom_.UpdateGameInfo();
        adapter_rom_.notifyDataSetChanged();
        MessageDispatcher.Instance().SendMessage(MessageDefine.data_rom_status_changed_, selected_game_id, null);
    }
}
