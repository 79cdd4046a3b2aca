/*
 * Shows the games of one platform and game type. The pair comes from saved state if present,
 * otherwise from the launching intent, defaulting to 0. The title text and the game id list come
 * from GameInfoManager, and the list adapter is built only when the type info is found. The
 * activity registers with MessageDispatcher for ROM status changes and return-to-login in onResume
 * and unregisters in onDestroy. A ROM status message redraws the list.
 */
package com.rennerel.mobileplatform.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GamePlatformInfo;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.adapter.GameListAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;

import java.util.ArrayList;

public class GameListActivity extends AfterLoginActivity implements MessageHandler {
	int game_platform_id_;
	int game_type_id_;
	
	GameListAdapter game_list_adapter_;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
		
		TextView text_view_titlebar = (TextView)findViewById(R.id.text_view_titlebar);
		ListView list_view_game = (ListView)findViewById(R.id.list_view_game);
		
		if (savedInstanceState != null) {
			// Saved state takes priority over the intent, so a recreated activity keeps its
			// selection.
			game_platform_id_ = savedInstanceState.getInt(BundleParameterDefine.game_platform_id_);
			game_type_id_ = savedInstanceState.getInt(BundleParameterDefine.game_type_id_);
		} else {
			Intent intent = getIntent();
		    game_platform_id_ = intent.getIntExtra(BundleParameterDefine.game_platform_id_, 0);
		    game_type_id_ = intent.getIntExtra(BundleParameterDefine.game_type_id_, 0);
		}

	    GamePlatformInfo game_platform_info = GameInfoManager.Instance().GetGamePlatformInfo(game_platform_id_);
	    GameTypeInfo game_type_info = GameInfoManager.Instance().GetGameTypeInfo(game_type_id_);
	    
	    ArrayList<Integer> game_info_list = GameInfoManager.Instance().GetGameList(game_platform_id_, game_type_id_);
	    
	    // Without type info, no adapter is set and the list stays empty. The title uses
	    // platform_info without a null check.
	    if (game_type_info != null) {
	    	text_view_titlebar.setText(game_platform_info.title_ + "-" + game_type_info.title_);

	    	game_list_adapter_ = new GameListAdapter(this, getLayoutInflater());
	    	game_list_adapter_.SetGameList(game_info_list);
	    	game_list_adapter_.SetGamePlatform(game_platform_info);
	    	game_list_adapter_.SetGameType(game_type_info);
	    	
	    	list_view_game.setAdapter(game_list_adapter_);
	    }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}

	@Override
	public void onResume() {
		// Registration happens on each resume; unregistration happens only in onDestroy.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_rom_status_changed_);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.return_to_login);
		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_list, menu);
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are read back in onCreate when the activity is recreated.
		outState.putInt(BundleParameterDefine.game_platform_id_, game_platform_id_);
		outState.putInt(BundleParameterDefine.game_type_id_, game_type_id_);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt(BundleParameterDefine.game_type_id_, game_type_id_);
		
		super.onRestoreInstanceState(savedInstanceState);
	}


@Override
public boolean HandleMessage(String message, Object arg1, Object arg2) {
	// The adapter is null when type info was missing, so the refresh is skipped then. Every
	// message, including return_to_login, is also passed to the superclass.
	if (message == MessageDefine.data_rom_status_changed_ && game_list_adapter_ != null) {
		game_list_adapter_.notifyDataSetChanged();
		
		LogG.d("HandleMessage", "zszszszs  444444  thread:" + Thread.currentThread().getName() + "      message:" + message);
	}
		 
	return super.HandleMessage(message, arg1, arg2);
}
	
	public void GameListBack_Clicked(View v) {
		// Closes this activity, which returns the user to the previous screen.
		finish();
	}
}
