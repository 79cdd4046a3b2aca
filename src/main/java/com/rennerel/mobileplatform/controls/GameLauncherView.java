/*
 * Shows a per-game launcher popup that swaps between four panels inside one inflated layout: a
 * main menu, a single-player room setup, an online zone list and a local save list. Each open or
 * close method shows one panel and hides or restores the main menu. setGameinfo must run before
 * the panels are used, because it sets the game id that every lookup in GameInfoManager,
 * DataManager and RomUtils is keyed on. It also rebuilds the zone and version lists and returns to
 * the menu. Actions that need a login record which panel was wanted, so onResume can reopen it
 * after the login screen returns.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.GameQuickSave;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameRuleInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.networkG.NetworkHttpGLobby;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.RomUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener, so one onClick dispatches by view id for every button, back
 * button and empty-area view wired in initViews and initSaveList.
 */
public class GameLauncherView extends LinearLayout implements
		View.OnClickListener {

	private Context mContext;

	/**
	 * Zero until setGameinfo runs; it is the key passed to every data, download-check and launch
	 * call.
	 */
	private int game_id_;
	/**
	 * Zone id used when creating a single-player room: seeded from the first deduplicated version
	 * in initSpringRoom, then overwritten from the version spinner in UpdateSelectionData.
	 */
	private int game_server_id_;
	/**
	 * Re-fetched from GameInfoManager by id rather than taken from the object passed to
	 * setGameinfo; may be null when the manager has no entry.
	 */
	private GameInfo gameinfo;

	/**
	 * Callback to the host that owns this view, fired for the close button, for taps on any
	 * panel's empty area and after a room is launched.
	 */
	public interface GameLauncherListener {
		/**
		 * on close
		 */
		public void OnClose();
	}

	/**
	 * Must be set before the user can close or create a room, since onClick and CreateRoom call it
	 * directly.
	 */
	private GameLauncherListener mListener;

	private LinearLayout game_launcher;
	private TextView titleView;
	private TextView vip_open;
	private ImageButton close;
	private Button single, online, save;
	private LinearLayout server;
	private TextView vip_open_content;

	private LinearLayout single_panel;

	private TextView single_title;
	private Button single_back;

	private LinearLayout saves;

	private TextView save_title;
	private TextView save_remote_title;
	private TextView save_local_title;

	private ListView remoteSaveList;
	private ListView localSaveList;

	/**
	 * Reassigned by UpdateLocalSaves, so the adapter is re-pointed with setmData each time instead
	 * of relying on the list created in initSaveList.
	 */
	ArrayList<GameQuickSave> localSaves;
	ArrayList<GameQuickSave> remoteSaves;

	private int last_update_;

	private TextView online_title;
	private Button online_back;

	private SuperBaseAdapter<GameZoneInfo> serverInfoAdapter;

	private SuperBaseAdapter<GameQuickSave> localSavesAdapter;
	private SuperBaseAdapter<GameQuickSave> remoteSavesAdapter;

	private ListView serverList;

	/**
	 * The same list object for the life of the view: updateServerInfos clears and refills it, and
	 * serverInfoAdapter is built over it.
	 */
	ArrayList<GameZoneInfo> onlineServerInfos;

	private Button create_button_;

	/**
	 * Each spinner adapter is replaced with a new one whenever its source list is rebuilt.
	 */
	ArrayAdapter<GameVersionInfo> version_adapter_;
	ArrayAdapter<GameVersionInfo> version_fs_adapter_;
	ArrayAdapter<GameDifficultInfo> difficult_adapter_;
	ArrayAdapter<GameRuleInfo> rule_adapter_;

	/**
	 * Single-player versions, deduplicated by name across all zones; replaced with a new list on
	 * every updateServerInfos.
	 */
	ArrayList<GameVersionInfo> versionInfos = new ArrayList<GameVersionInfo>();
	private Spinner spinner_version_;
	private Spinner spinner_difficult_;
	private Spinner spinner_rule_;
	private Spinner spinner_fs_version_;

	/**
	 * Ids copied from the spinners just before a launch; zero stands for no selection.
	 */
	private int version_id_;
	private int difficult_id_;
	private int rule_id_;

	/**
	 * Every constructor inflates game_launcher into this view before initViews, so its
	 * findViewById calls find the children; the context is kept for toasts, dialogs and launches.
	 */
	public GameLauncherView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.game_launcher, this);
		initViews();
	}

	public GameLauncherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.game_launcher, this);
		initViews();
	}

	public GameLauncherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.game_launcher, this);
		initViews();
	}

	/**
	 * Which action to resume after a login detour: 0 none, 1 VIP page, 2 online list, 3 saves
	 * list; read and cleared by onResume.
	 */
	private int before_open_login = 0;

	/**
	 * Records the pending action, then asks the dispatcher to show the login UI; the caller's
	 * panel is left as it was.
	 */
	private void open_login(int before) {
		before_open_login = before;
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login,
				mContext, true);
	}

	/**
	 * The VIP page needs a login; without one, code 1 is recorded so onResume opens it afterwards.
	 */
	private void open_vip_page() {

		if (MobilePlatformApplication.Instance().is_now_login()) {
			MessageDispatcher.Instance().SendMessage(
					MessageDefine.ui_enter_vip, mContext, null);
		} else {
			open_login(1);
		}

	}

	/**
	 * Starts with only the main menu visible. The empty-area views get the same click listener as
	 * the close button, giving tap-outside-to-close. Only the version spinner gets a selection
	 * listener here, and it refills the difficulty spinner.
	 */
	private void initViews() {
		game_launcher = (LinearLayout) findViewById(R.id.launcher);
		game_launcher.setVisibility(View.VISIBLE);

		single_panel = (LinearLayout) findViewById(R.id.single_panel);
		single_panel.setVisibility(View.GONE);

		server = (LinearLayout) findViewById(R.id.servers);
		server.setVisibility(View.GONE);

		saves = (LinearLayout) findViewById(R.id.saves);
		saves.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.launcher_title);
		UIUtils.setTextAppearance(mContext, titleView, R.style.text_20);

		vip_open_content = (TextView) findViewById(R.id.launcher_vip_open_content);
		UIUtils.setTextAppearance(mContext, vip_open_content, R.style.text_17);
		vip_open = (TextView) findViewById(R.id.vip_open);
		vip_open.setOnClickListener(this);
		UIUtils.setTextAppearance(mContext, vip_open, R.style.text_14);

		single = (Button) findViewById(R.id.single);
		single.setOnClickListener(this);
		UIUtils.setTextAppearance(mContext, single, R.style.text_14);
		online = (Button) findViewById(R.id.online);
		online.setOnClickListener(this);
		UIUtils.setTextAppearance(mContext, online, R.style.text_14);
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		UIUtils.setTextAppearance(mContext, save, R.style.text_14);
		close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(this);

		findViewById(R.id.launcher_empty).setOnClickListener(this);

		single_title = (TextView) findViewById(R.id.single_title);
		UIUtils.setTextAppearance(mContext, single_title, R.style.text_20);
		single_back = (Button) findViewById(R.id.single_back);
		single_back.setOnClickListener(this);
		findViewById(R.id.single_panel_empty).setOnClickListener(this);

		online_title = (TextView) findViewById(R.id.online_title);
		UIUtils.setTextAppearance(mContext, online_title, R.style.text_20);
		online_back = (Button) findViewById(R.id.online_back);
		online_back.setOnClickListener(this);
		findViewById(R.id.servers_empty).setOnClickListener(this);

		// init server list InfoAdapter
		onlineServerInfos = new ArrayList<GameZoneInfo>();
		// The adapter and onlineServerInfos share one list, so refilling that list and calling
		// setmData updates the rows.
		serverInfoAdapter = AdapterUtils.GameServerList(mContext,
				onlineServerInfos);

		serverList = (ListView) findViewById(R.id.server_list);
		serverList.setAdapter(serverInfoAdapter);

		spinner_version_ = (Spinner) findViewById(R.id.spinner_room_version);
		spinner_version_
				.setOnItemSelectedListener(new VersionSpinnerListener());
		spinner_difficult_ = (Spinner) findViewById(R.id.spinner_room_difficult);
		
		spinner_rule_ = (Spinner) findViewById(R.id.spinner_room_rule);

		create_button_ = (Button) findViewById(R.id.button_create_single);
		create_button_.setOnClickListener(this);

		// Must run here because it creates spinner_fs_version_ and the save adapters that
		// UpdateLocalSaves reads.
		initSaveList();

	}

	@Override
	public void onClick(View v) {
		
		// Buttons from all four panels come through here, told apart only by view id.
		int vid = v.getId();

		if (vid == R.id.single) {
			OpenSingle();
		} else if (vid == R.id.online) {
			OpenServerList();
		} else if (vid == R.id.save) {

			OpenSavesList();

		} else if (vid == R.id.launcher_empty
				|| vid == R.id.single_panel_empty || vid == R.id.servers_empty
				|| vid == R.id.saves_empty || vid == R.id.close) {

			// Empty areas of every panel and the close button all end the popup the same way.
			mListener.OnClose();
		} else if (vid == R.id.single_back) {
			CloseSingle();
		} else if (vid == R.id.online_back) {
			CloseServerList();
		} else if (vid == R.id.save_back) {
			CloseSavesList();
		} else if (vid == R.id.vip_open) {
			open_vip_page();
		} else if (vid == R.id.button_create_single) {// 创建房间
			CreateRoom();
		}

	}

	/**
	 * Needs a login, otherwise records 2 for onResume. The zone list is rebuilt first; if no zone
	 * survives the mobileHide_ filter, a toast is shown and the menu stays. Otherwise the adapter
	 * is registered with AdapterUtils and a zone-info query for this game is started before
	 * switching panels.
	 */
	private void OpenServerList() {

		if (MobilePlatformApplication.Instance().is_now_login()) {

			updateServerInfos();

			if (onlineServerInfos.size() == 0) {
				UIUtils.BetterToastShort(mContext, "该游戏暂不支持联机，敬请期待！");
			} else {
				serverInfoAdapter.setmData(onlineServerInfos);
				AdapterUtils.SetCurGameServerListAdapter(serverInfoAdapter);
				// The query object is created only for its side effect; nothing here keeps a
				// reference to it.
				new NetworkHttpGLobby.QueryZoneInfo(game_id_,0);

				server.setVisibility(View.VISIBLE);
				game_launcher.setVisibility(View.GONE);
			}
		} else {
			open_login(2);
		}

	}

	/**
	 * Returns to the main menu without clearing the zone list.
	 */
	private void CloseServerList() {
		server.setVisibility(View.GONE);
		game_launcher.setVisibility(View.VISIBLE);

	}

	/**
	 * Needs no login, unlike the online and save panels.
	 */
	private void OpenSingle() {
		single_panel.setVisibility(View.VISIBLE);
		game_launcher.setVisibility(View.GONE);

	}

	private void CloseSingle() {
		single_panel.setVisibility(View.GONE);
		game_launcher.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds the saves panel: the version spinner whose selection drives the local list, the panel
	 * titles and the two save adapters.
	 */
	private void initSaveList() {
		spinner_fs_version_ = (Spinner) findViewById(R.id.spinner_fs_room_version);
		spinner_fs_version_
				.setOnItemSelectedListener(new VersionFsSpinnerListener());

		findViewById(R.id.saves_empty).setOnClickListener(this);
		findViewById(R.id.save_back).setOnClickListener(this);
		save_title = (TextView) findViewById(R.id.save_title);
		UIUtils.setTextTypeFaceAndStyle(mContext, save_title, 20, "m");
		save_local_title = (TextView) findViewById(R.id.save_local_title);
		UIUtils.setTextTypeFaceAndStyle(mContext, save_local_title, 18, "m");

		localSaveList = (ListView) findViewById(R.id.local_save_list);

		localSaves = new ArrayList<GameQuickSave>();
		remoteSaves = new ArrayList<GameQuickSave>();

		// Each row shows a save's name, date and version. Rows with an empty path_ are
		// placeholders with no actions. One shared click listener serves every row, so it finds
		// the row's save from the tag on the pic view.
		localSavesAdapter = new SuperBaseAdapter<GameQuickSave>(localSaves,
				R.layout.list_item_game_save) {

			public View.OnClickListener listener = new View.OnClickListener() {

				public GameQuickSave gqs;

				@Override
				public void onClick(View v) {
					// Climbs from the clicked button to its LinearLayout and then to the
					// RelativeLayout row to reach pic; changing the nesting in list_item_game_save
					// breaks these casts.
					LinearLayout ll = (LinearLayout) v.getParent();
					RelativeLayout rl = (RelativeLayout) ll.getParent();
					ImageView iv = (ImageView) rl.findViewById(R.id.pic);
					// Kept in a field so onConfirmDel, called later by the dialog, knows which
					// save to delete; a second click before confirming replaces it.
					gqs = (GameQuickSave) iv.getTag();

					if (R.id.del == v.getId()) {
						// The dialog takes its confirm action as a reflected Method plus the
						// object to call it on. getMethod sees only public methods, so
						// onConfirmDel must stay public under that name. If lookup fails, the
						// trace is printed and null is passed to the dialog.
						Method method = null;
						try {
							method = this.getClass().getMethod("onConfirmDel",
									null);
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						CommonConfirmDialog.showDialog(GameLauncherView.this.mContext,
								R.style.CommonAlertDialog, R.string.quit,
								R.string.del_save_dialog_text, R.string.OK,
								R.string.cancel, method, this);
					} else if (R.id.read == v.getId()) {
						// The save is loaded only when CheckNeedDownload returns false for its
						// server and version; this call passes true where CreateRoom passes false.
						boolean check = RomUtils.CheckNeedDownload(
								game_id_, gqs.server_,
								gqs.version_, true, GameLauncherView.this.mContext);
						if (!check) {
							LogG.v("dev_debugtag",
									"MessageDefine.ui_enter_room");

							// Same argument order as CreateRoom, but difficulty is fixed at 1 and
							// rule at 0, and the save's path fills the last slot where CreateRoom
							// passes an empty string.
							GoActivityUtils.go_game_loading(
									GameLauncherView.this.mContext, 
									game_id_,
									gqs.server_,
									gqs.version_, 
									1,
									0,
									0,
									0,
									gqs.path_);
						}
					} else if (R.id.backup == v.getId()) {
						Toast.makeText(GameLauncherView.this.mContext, "功能开发中", Toast.LENGTH_SHORT)
								.show();
					}
				}

				// Deletes the save file and, only if that succeeds, its screenshot, whose own
				// result is ignored. It then reloads the list for the currently selected version,
				// so the deleted row disappears.
				public void onConfirmDel() {
					File f = new File(gqs.path_);
					LogG.e("file", gqs.path_);
					if (f.delete()) {
						File pic = new File(gqs.png_path_);
						pic.delete();

						UpdateLocalSaves();
					}
				}
			};

			@Override
			public void bindView(ViewHolder holder, GameQuickSave item) {
				holder.setText(R.id.title, item.name_);
				holder.setText(R.id.date, item.date_string);
				holder.setText(R.id.version, item.version_title_);
				// path_ must be non-null here; an empty path marks a placeholder row with the
				// default image and no buttons.
				if (item.path_.equals("")) {
					holder.setImageResource(R.id.pic, R.drawable.empty_save);

					holder.setVisibility(R.id.del, View.GONE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.GONE);
				} else {

					// The screenshot is read from png_path_ each time the row is bound.
					Bitmap bmp = ResourceUtils.getBitmapByPath(item.png_path_);
					holder.setImageBitmap(R.id.pic, bmp); // loadbitmap
					holder.setVisibility(R.id.del, View.VISIBLE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.VISIBLE);
					// The shared listener reads this tag back to learn which save was clicked.
					holder.setTag(R.id.pic, item);
					holder.setOnClickListener(R.id.del, listener);
					holder.setOnClickListener(R.id.backup, listener);
					holder.setOnClickListener(R.id.read, listener);
				}

			}
		};

		// Same row layout and placeholder rule as the local adapter, but each row shows the logo
		// instead of a screenshot, has no version text, and only del and read get the listener.
		remoteSavesAdapter = new SuperBaseAdapter<GameQuickSave>(remoteSaves,
				R.layout.list_item_game_save) {

			public View.OnClickListener listener = new View.OnClickListener() {

				public GameQuickSave gqs;

				@Override
				public void onClick(View v) {
					LinearLayout ll = (LinearLayout) v.getParent();
					RelativeLayout rl = (RelativeLayout) ll.getParent();
					ImageView iv = (ImageView) rl.findViewById(R.id.pic);
					gqs = (GameQuickSave) iv.getTag();

					if (R.id.del == v.getId()) {
						Method method = null;
						try {
							method = this.getClass().getMethod("onConfirmDel",
									null);
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						CommonConfirmDialog.showDialog(GameLauncherView.this.mContext,
								R.style.CommonAlertDialog, R.string.quit,
								R.string.del_save_dialog_text, R.string.OK,
								R.string.cancel, method, this);
					}
				}

				public void onConfirmDel() {
				}

			};

			@Override
			public void bindView(ViewHolder holder, GameQuickSave item) {
				holder.setText(R.id.title, item.name_);
				holder.setText(R.id.date, item.date_string);
				if (item.path_.equals("")) {
					holder.setImageResource(R.id.pic, R.drawable.empty_save);

					holder.setVisibility(R.id.del, View.GONE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.GONE);
				} else {

					holder.setImageResource(R.id.pic, R.drawable.logo);
					holder.setVisibility(R.id.del, View.VISIBLE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.VISIBLE);
					holder.setTag(R.id.pic, item);
					holder.setOnClickListener(R.id.del, listener);
					holder.setOnClickListener(R.id.read, listener);
				}

			}
		};

		localSaveList.setAdapter(localSavesAdapter);

	}

	/**
	 * Needs a login, otherwise records 3. Rebuilding the version spinner sets a new adapter; when
	 * the spinner reports a selection, VersionFsSpinnerListener refills the local save list.
	 */
	private void OpenSavesList() {
		if (MobilePlatformApplication.Instance().is_now_login()) {
			UpdateFsVersionSpinner();
			saves.setVisibility(View.VISIBLE);
			game_launcher.setVisibility(View.GONE);
		} else {
			open_login(3);
		}
	}

	/**
	 * Loads saves for the version chosen in the saves spinner, keyed by game, that version's
	 * server_id_ and its id_. With no selection, as with an empty version list, it shows an error
	 * toast and leaves the list unchanged.
	 */
	private void UpdateLocalSaves() {
		GameVersionInfo gameVersion = (GameVersionInfo) spinner_fs_version_
				.getSelectedItem();
		if (gameVersion == null) {
			Toast.makeText(mContext, R.string.gameinfo_error, Toast.LENGTH_LONG)
					.show();
			return;
		}

		localSaves = DataManager.Instance().GetGameLocalQuickSaves(game_id_,gameVersion.server_id_,gameVersion.id_);

		localSavesAdapter.setmData(localSaves);
	}

	/**
	 * Remote saves are looked up by game id alone, with no version filter.
	 */
	private void UpdateRemoteSaves() {

		remoteSaves = DataManager.Instance().GetGameRemoteQuickSaves(game_id_);
		remoteSavesAdapter.setmData(remoteSaves);
	}

	private void CloseSavesList() {
		saves.setVisibility(View.GONE);
		game_launcher.setVisibility(View.VISIBLE);

	}

	/**
	 * Hides every sub-panel so a newly assigned game always opens on the main menu.
	 */
	private void ReInitAllPanel() {
		single_panel.setVisibility(View.GONE);
		server.setVisibility(View.GONE);
		saves.setVisibility(View.GONE);
		game_launcher.setVisibility(View.VISIBLE);

	}

	public void setGameLauncherListener(GameLauncherListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Only id_ and title_ of the argument are used. Order matters: updateServerInfos fills the
	 * zone list and spinners before the zone click handler is rebound to the fresh gameinfo. The
	 * saves spinner is rebuilt before UpdateLocalSaves reads it, and the menu is shown last.
	 */
	public void setGameinfo(GameInfo gameInfo) {
		game_id_ = gameInfo.id_;
		gameinfo = GameInfoManager.Instance().GetGameInfo(game_id_);
		titleView.setText(gameInfo.title_);

		// title
		single_title.setText(gameInfo.title_ + " " + "单机模式");
		online_title.setText(gameInfo.title_ + " " + "联机模式");

		updateServerInfos();

		serverInfoAdapter.setmData(onlineServerInfos);
		serverList.setOnItemClickListener(AdapterUtils
				.GameServerListOnItemClick(mContext, serverInfoAdapter,
						this.gameinfo));

		UpdateFsVersionSpinner();
		UpdateLocalSaves();

		ReInitAllPanel();
	}

	/**
	 * Walks every zone. Zones with bit 1 of mobileHide_ clear go into the online list. Every
	 * version is stamped with its zone's id, but only single_ versions with an unseen name go into
	 * versionInfos. Example: zone 5 offers single version A, zone 7 offers A and B; versionInfos
	 * holds A (server 5) and B (server 7).
	 */
	private void updateServerInfos() {
		gameinfo = GameInfoManager.Instance().GetGameInfo(game_id_);
		// Cleared even when gameinfo is null, so a game with no info shows no zones.
		onlineServerInfos.clear();
		versionInfos = new ArrayList<GameVersionInfo>();
		if (gameinfo != null) {
			// 查重
			ArrayList<String> versions = new ArrayList<String>();
			for (int i = 0; i < gameinfo.server_info_.size(); i++) {
				GameZoneInfo serverInfo = gameinfo.server_info_.get(i);
				if (serverInfo != null) {
					// bit 1 of mobileHide_ hides the zone from the online list
					if ((serverInfo.mobileHide_ & 1) == 0) {
						onlineServerInfos.add(serverInfo);
					}
					List<GameVersionInfo> vi = serverInfo.game_versions_;
					if (vi != null) {
						int jsize = vi.size();
						for (int j = 0; j < jsize; j++) {
							GameVersionInfo versionInfo = serverInfo.game_versions_
									.get(j);
							if (versionInfo != null) {
								// Written before the filter, so every version object reached
								// through gameinfo carries its zone id, kept or not.
								versionInfo.server_id_ = serverInfo.id_;
								if (!versions.contains(versionInfo.name_)
										&& versionInfo.single_) {
									versions.add(versionInfo.name_);
									versionInfos.add(versionInfo);
								}
							}

						}
					}
				}
			}

		}

		// Runs whether or not gameinfo was found, so the spinners are rebuilt from the new lists.
		initSpringRoom();
	}

	// 初始化快速组局
	private void initSpringRoom() {
		if (versionInfos.size() > 0)
			game_server_id_ = versionInfos.get(0).server_id_;
		// The version adapter must be set before UpdateDifficultSpinner reads the spinner's
		// selection.
		UpdateVersionSpinner();
		UpdateDifficultSpinner();
	}

	/**
	 * Builds a new adapter over versionInfos each time; ArrayAdapter labels each entry with its
	 * toString.
	 */
	private void UpdateVersionSpinner() {
		GameInfo gameinfo = GameInfoManager.Instance().GetGameInfo(game_id_);
		if (gameinfo == null)
			return;
		version_adapter_ = new ArrayAdapter<GameVersionInfo>(mContext,
				R.layout.spinner_item, versionInfos);

		version_adapter_
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner_version_.setAdapter(version_adapter_);

	}

	/**
	 * Difficulties come from the selected version's game_difficult_info_, so this runs both at
	 * setup and whenever the version changes.
	 */
	private void UpdateDifficultSpinner() {
		GameVersionInfo versionInfo = (GameVersionInfo) spinner_version_
				.getSelectedItem();
		if (versionInfo == null) {
			Toast.makeText(mContext, R.string.gameinfo_error, Toast.LENGTH_LONG)
					.show();
			return;
		}
		difficult_adapter_ = new ArrayAdapter<GameDifficultInfo>(mContext,
				R.layout.spinner_item, versionInfo.game_difficult_info_);

		difficult_adapter_
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner_difficult_.setAdapter(difficult_adapter_);

	}

	// 点击创建房间时，更新select Data到本地数据区
	private void UpdateSelectionData() {
		// set version_
		Object selected;

		selected = spinner_version_.getSelectedItem();
		if (selected == null) {
			version_id_ = 0;
			game_server_id_ = 0;
		} else {
			GameVersionInfo vi = (GameVersionInfo) selected;
			version_id_ = vi.id_;
			game_server_id_ = vi.server_id_;
		}

		// set difficult_
		selected = spinner_difficult_.getSelectedItem();
		if (selected == null) {
			difficult_id_ = 0;
		} else {
			GameDifficultInfo di = (GameDifficultInfo) selected;
			difficult_id_ = di.id_;
		}

		rule_id_ = 0;

	}

	/**
	 * Keeps the difficulty list in step with the chosen single-player version.
	 */
	public class VersionSpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			UpdateDifficultSpinner();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Reloads the local save list whenever the saves panel's version selection changes.
	 */
	public class VersionFsSpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			UpdateLocalSaves();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Unlike the single-player spinner, this lists GameInfoManager.GetVersionInfos for the game
	 * rather than the deduplicated versionInfos; UpdateLocalSaves relies on each item's server_id_
	 * and id_.
	 */
	private void UpdateFsVersionSpinner() {
		GameInfo gameinfo = GameInfoManager.Instance().GetGameInfo(game_id_);
		if (gameinfo == null)
			return;
		ArrayList<GameVersionInfo> remoteVersions = GameInfoManager.Instance()
				.GetVersionInfos(game_id_);
		version_fs_adapter_ = new ArrayAdapter<GameVersionInfo>(mContext,
				R.layout.spinner_item, remoteVersions);

		version_fs_adapter_
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner_fs_version_.setAdapter(version_fs_adapter_);

	}

	/**
	 * Reads the spinner choices, then launches and closes the popup only when CheckNeedDownload
	 * returns false; otherwise the popup stays open.
	 */
	private void CreateRoom() {
		UpdateSelectionData();

		if (!RomUtils.CheckNeedDownload(game_id_, game_server_id_, version_id_,
				false, mContext)) {
			GoActivityUtils.go_game_loading(mContext,
					game_id_,
					game_server_id_, 
					version_id_,
					difficult_id_,
					rule_id_, 
					0, 
					0, 
					"");
			mListener.OnClose();
		}

	}

	/**
	 * The host must forward its onResume. The view then reopens the action interrupted by a login,
	 * and that open method checks the login again. The flag is cleared after the call, so later
	 * resumes do nothing until another login detour.
	 */
	public void onResume() {

		if (before_open_login == 1) {
			open_vip_page();
		} else if (before_open_login == 2) {
			OpenServerList();
		} else if (before_open_login == 3) {
			OpenSavesList();
		}

		before_open_login = 0;

	}
}
