/*
 * Runs the in-game side menu, which has three panels: cheats ("gold finger"), a stage picker, and
 * local quick saves. The host calls updateContent with the game's ids. That call rebuilds the save
 * list and looks up the GoldFinger for those ids. If one is found, it binds each cheat to a
 * spinner or toggle, fills the stage grid from the cheat returned by getSelect, and starts a
 * download whose success callback runs updateContent again. Any change to a cheat or stage goes
 * through checkRightAccess, which requires login and VIP. Collapsing hands the edited GoldFinger
 * back to the activity and calls the listener's OnClose, which has no null check, so a listener
 * must be set first.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.GameQuickSave;
import com.rennerel.mobileplatform.data.GoldFinger;
import com.rennerel.mobileplatform.data.GoldFinger.GoldFingerCheat;
import com.rennerel.mobileplatform.data.GoldFingerManager;
import com.rennerel.mobileplatform.download.IDownloadListener;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.ResourceUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GamePlayMenuFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, IDownloadListener {
	/**
	 * One cell of the stage grid: a title, a drawable id, and the cheat option whose val is
	 * written into the select cheat when the cell is tapped.
	 */
	public class Stage {
		public Stage() {
			super();
		}

		public Stage(String title, int res, GoldFingerCheat.GoldFingerCheatOp op) {
			super();
			this.res = res;
			this.title = title;
			this.op = op;
		}

        public int res;
		public String title;
		public GoldFingerCheat.GoldFingerCheatOp op;
	}

	/**
	 * Holds a save's id, title, date and picture URL; the save list itself binds GameQuickSave
	 * objects instead.
	 */
	public class Save {
		public Save() {
			super();
		}

		public Save(int id, String title, String date, String pic_url) {
			super();
			this.id = id;
			this.title = title;
			this.date = date;
			this.pic_url = pic_url;
		}

		public int id;
		public String title;
		public String date;
		public String pic_url;
	}

	private static final String TAG = "GamePlayMenuFragment";
	private FragmentManager fManager;
	private View view;
	private DrawerLayout drawer_layout;
	@SuppressWarnings("unused")
	private LinearLayout menu_wrap;
	private ImageView collapse, icon1, icon2, icon3, icon4;
	private LinearLayout gold_finger, select, saves;
	private TextView gpmf_gf_vip_btn;
	private Button gold_finger_btn_back, select_btn_back, saves_btn_back;
	private ListView gf_list, save_list;
	private GridView stages;
	/**
	 * Only downloadGf(true) sets this to true, and nothing here sets it back, so after one
	 * user-started download every later download callback also shows its toast.
	 */
	private boolean show_download = false;
	// 当前内容:0-无内容，1-当前游戏金手指和列表
	private int content_state = 0;
	/**
	 * Cached by updateContent so that download success can rebuild with the same arguments and the
	 * save queries can use the same game, server and version.
	 */
	private int _game_type, _btn_num, _version_id, _server_id, _game_id;

	/**
	 * Stays null until updateContent finds a GoldFinger; collapsing hands it to the activity only
	 * when it is non-null.
	 */
	private GoldFinger gf;

	private ArrayList<GoldFingerCheat> gfc_list;
	private SuperBaseAdapter<GoldFingerCheat> gfcAdapter;
	private SuperBaseAdapter<GameQuickSave> localSavesAdapter;
	private SuperBaseAdapter<GameQuickSave> remoteSavesAdapter;

    private SuperBaseAdapter<GameQuickSave> savesAdapter;

	private SuperBaseAdapter<Stage> stagesAdapter;
	/**
	 * The cheat whose options become the stage grid; when it is null, no stage grid is built.
	 */
	private GoldFingerCheat gfc_select;

	private GamePlayMenuFragmentListener mListener;

	ArrayList<GameQuickSave> localSaves;
	ArrayList<GameQuickSave> remoteSaves;
	/**
	 * Set by show_saves(true). While it is set, closing the saves panel also dismisses the whole
	 * menu through OnClose, then the flag clears itself.
	 */
	private boolean save_flag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.game_play_menu_fragment, container,
				false);
		menu_wrap = (LinearLayout) view.findViewById(R.id.menu_wrap);
		collapse = (ImageView) view.findViewById(R.id.collapse);
		icon1 = (ImageView) view.findViewById(R.id.icon1);
		icon2 = (ImageView) view.findViewById(R.id.icon2);
		icon3 = (ImageView) view.findViewById(R.id.icon3);
		icon4 = (ImageView) view.findViewById(R.id.icon4);
		gold_finger = (LinearLayout) view.findViewById(R.id.gold_finger);
		select = (LinearLayout) view.findViewById(R.id.select);
		saves = (LinearLayout) view.findViewById(R.id.saves);

		gpmf_gf_vip_btn = (TextView)view.findViewById(R.id.gpmf_gf_vip_btn);
		gpmf_gf_vip_btn.setOnClickListener(this);

		gold_finger_btn_back = (Button) view
				.findViewById(R.id.gold_finger_btn_back);
		select_btn_back = (Button) view.findViewById(R.id.select_btn_back);
		saves_btn_back = (Button) view.findViewById(R.id.saves_btn_back);
		gf_list = (ListView) view.findViewById(R.id.gf_list);
		save_list = (ListView) view.findViewById(R.id.save_list);
		
		stages = (GridView) view.findViewById(R.id.stages);

		menu_wrap.setOnClickListener(this);
		collapse.setOnClickListener(this);
		icon1.setOnClickListener(this);
		icon2.setOnClickListener(this);
		icon3.setOnClickListener(this);
		icon4.setOnClickListener(this);
		gold_finger_btn_back.setOnClickListener(this);
		select_btn_back.setOnClickListener(this);
		saves_btn_back.setOnClickListener(this);

		fManager = getActivity().getSupportFragmentManager();

		return view;
	}

	@Override
	public void onResume() {

		// The label is only updated when logged in; a logged-out user keeps the layout's text.
		// Remaining VIP days above zero select the renew text, and zero or less selects the join
		// text.
		if (MobilePlatformApplication.Instance().is_now_login()) {
			if (DataManager.Instance().vip_expire_day() > 0) {
				gpmf_gf_vip_btn.setText("续费会员");
			} else {
				gpmf_gf_vip_btn.setText("开通会员");
			}
		}
		super.onResume();
	}

	private void open_login() {
		MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login,
				getActivity(), true);
	}

	private void open_vip_page() {
		if (MobilePlatformApplication.Instance().is_now_login()) {
			MessageDispatcher.Instance().SendMessage(
					MessageDefine.ui_enter_vip, getActivity(), null);
		} else {
			open_login();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root:
			break;
		case R.id.menu_wrap:
		case R.id.collapse:
			LogG.e("test", "collapse");
			// All three panels are hidden before OnClose, so none is left open behind the closed
			// menu.
			gold_finger.setVisibility(View.GONE);
			select.setVisibility(View.GONE);
			saves.setVisibility(View.GONE);
			if (gf != null) {
				((GameSinglePlayActivity) getActivity()).set_gf(gf);
			}
			mListener.OnClose();
			break;
		case R.id.icon1:
			gold_finger.setVisibility(View.VISIBLE);
			break;
		case R.id.icon2:
			break;
		case R.id.icon3:
			select.setVisibility(View.VISIBLE);
			break;
		case R.id.icon4:
			// Opening with false leaves save_flag alone, so back from this path only hides the
			// panel unless an earlier show_saves(true) set the flag.
			show_saves(false);
			break;
		case R.id.gold_finger_btn_back:
			gold_finger.setVisibility(View.GONE);
			break;
		case R.id.select_btn_back:
			select.setVisibility(View.GONE);
			break;
		case R.id.saves_btn_back:
			// 直接关闭存档界面
			hide_saves();
			break;
		case R.id.gpmf_gf_vip_btn:
			open_vip_page();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.open_btn:
			if (!checkRightAccess()) {
				// Unhooked while unchecking, so the access check and its warning run only once.
				button.setOnCheckedChangeListener(null);
				button.setChecked(false);
				button.setOnCheckedChangeListener(this);
				return;
			}

			// The row position was stored as the tag in bindView. Only a 0/1 flip is written:
			// checking with select 0 gives 1, unchecking with select 1 gives 0, and any other
			// value is left as it is.
			int pos = (Integer) button.getTag();
			int select = gfc_list.get(pos).getSelect();
			if (button.isChecked()) {
				if (0 == select) {
					gfc_list.get(pos).setSelect(1);
				}
			} else {
				if (1 == select) {
					gfc_list.get(pos).setSelect(0);
				}
			}

			break;
		}
	}

	@Override
	public void OnDownloadSuccessed(String path) {
		LogG.e("gf", "下载成功");

		if (show_download) {
			Toast.makeText(getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
		}

		// Rebuilds the lists from the freshly loaded GoldFinger using the ids cached by the last
		// updateContent.
		this.updateContent(_game_type, _btn_num, _game_id, _server_id,
				_version_id);
	}

	@Override
	public void OnDownloadFailed(String info) {
		LogG.e("gf", "下载失败" + info);

		if (show_download) {
			// Network state is refreshed first. If the network is up, the failure is reported as
			// no cheat file for this game; otherwise it is reported as a network error.
			MobilePlatformApplication.Instance().ActivityNetworkInit();
			if (MobilePlatformApplication.Instance().isNetworkOn()) {
				Toast.makeText(getActivity(), "没有找到游戏金手指", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), "网络错误，下载失败!", Toast.LENGTH_SHORT)
						.show();
			}
		}

		// 取消下载
		GoldFingerManager.Instance().CancelDownload();
		gf.cdn_exist = false;
	}

	public void setGamePlayMenuFragmentListener(
			GamePlayMenuFragmentListener listener) {
		mListener = listener;
	}

	public void setDrawerLayout(DrawerLayout layout) {
		drawer_layout = layout;
	}

	public void updateContent(int game_type, int btn_num, int game_id,
			int server_id, int version_id) {
		content_state = 1;
		_game_type = game_type;
		_game_id = game_id;
		_server_id = server_id;
		_version_id = version_id;
		_btn_num = btn_num;

		// 存档初始化
		initSaves();

		// Saves were set up before this lookup, so the save list fills even when no GoldFinger
		// exists. In that case the method returns here, without rebinding cheats or stages and
		// without starting a download.
		gf = GoldFingerManager.Instance().GetGoldFinger(game_id, server_id,
				version_id);
		if (null == gf) {
			LogG.w(TAG, "updateContent gf not found " + game_id + " "
					+ server_id + " " + version_id);
			return;
		}

		gfc_select = gf.getSelect();
		if (null != gfc_select) {
			gfc_select.reset();
		}
		gf.resetCheats();
		gfc_list = gf.getCheats();

		gfcAdapter = new SuperBaseAdapter<GoldFingerCheat>(gfc_list,
				R.layout.list_item_cheat) {
			@Override
			public void bindView(final ViewHolder holder, GoldFingerCheat data) {
				final int position = holder.getItemPosition();
				holder.setText(R.id.title, data.getTitle());
				// Rows with more than two options get a spinner; rows with two get a 0/1 toggle;
				// rows with fewer still get a toggle.
				if (data.getOpsSize() > 2) {

					LogG.e("select", "val:" + data.getSelect());

					// 列表全部初始化，然后再从配置中重新选中
					data.op_inited = false;

					ArrayAdapter<GoldFingerCheat.GoldFingerCheatOp> adapter = new ArrayAdapter<GoldFingerCheat.GoldFingerCheatOp>(
							getActivity(), R.layout.spinner_item, data.getOps());
					adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
					// The row position is tagged on the spinner and captured as position, which
					// the listener uses to find its cheat in gfc_list.
					holder.setTag(R.id.sp_op, position);
					holder.setSpinnerAdapter(R.id.sp_op, adapter);
					holder.setVisibility(R.id.sp_op, View.VISIBLE);
					holder.setSpinnerOnItemSelectedListener(R.id.sp_op,
							new OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int pos, long id) {
									GoldFingerCheat cur_data = gfc_list
											.get(position);
									int old_select = cur_data.getSelect();
									int old_defsel = cur_data.getDef();
									// / 获取配置
									int cur_select = cur_data.getOps().get(pos).val;

									// 非默认的选项，需要验证
									if (old_defsel != cur_select
											&& !checkRightAccess()) {
										// 恢复默认选项，避免无效修改
										for (int i = 0, all_size = cur_data.getOpsSize(); i < all_size; ++i) {
											// Moves the spinner back to the option whose val is
											// the default. The spinner then reports that default,
											// which skips the access check because it is not a
											// non-default value.
											if (cur_data.getOps().get(i).val == old_defsel) {
												parent.setSelection(i);
												break;
											}
										}
										return;
									}

									// Only a changed value is written; a report of the value
									// already stored just logs.
									if (old_select != cur_select) {
										if (old_defsel == cur_select) {
											if (cur_data.op_inited) {
												cur_data.setSelect(cur_select);
											} else {
												// While op_inited is false, a report of the default
												// is taken as the spinner's initial position after
												// binding. If the stored value is also the default,
												// the row is only marked initialised; otherwise the
												// spinner is moved to the stored value's option.
												// Example: default 0, stored 3, reported 0 leads to
												// setSelection on the option with val 3.
												if (old_defsel == old_select) {
													cur_data.op_inited = true;
												} else {
													// 需要匹配一次当前配置
													for (int i = 0, all_size = cur_data.getOpsSize(); i < all_size; ++i) {
														if (cur_data.getOps()
																.get(i).val == old_select) {
															// 初始化且已经初始化当前配置
															cur_data.op_inited = true;
															parent.setSelection(i);
														}
													}
												}
											}
										} else {
											cur_data.setSelect(cur_select);
										}

										cur_data.setSelect(cur_select);
									}

									LogG.e("select", "old select val:"
											+ old_select);
									LogG.e("select", "select op val:"
											+ cur_select);
									LogG.e("select",
											"===========================");
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
									int old_select = gfc_list.get(position)
											.getSelect();
								}
							});
					// Spinner rows hide the toggle so each row shows one control.
					holder.setVisibility(R.id.open_btn, View.GONE);
				} else if (data.getOpsSize() > 1) {
					holder.setVisibility(R.id.sp_op, View.GONE);
					holder.setVisibility(R.id.open_btn, View.VISIBLE);
					// The listener is attached before setChecked, so the setChecked calls below
					// can run onCheckedChanged, and with it the access check.
					holder.setOnCheckedChangeListener(R.id.open_btn,
							GamePlayMenuFragment.this);
					holder.setTag(R.id.open_btn, position);
					// Syncs a recycled toggle with select: 0 unchecks it, 1 checks it, and any
					// other value keeps the toggle's current state.
					if (holder.isChecked(R.id.open_btn)) {
						if (0 == data.getSelect()) {
							holder.setChecked(R.id.open_btn, false);
						} else {
							holder.setChecked(R.id.open_btn, true);
						}
					} else {
						if (1 == data.getSelect()) {
							holder.setChecked(R.id.open_btn, true);
						} else {
							holder.setChecked(R.id.open_btn, false);
						}

					}
				} else {
					holder.setVisibility(R.id.sp_op, View.GONE);
					holder.setVisibility(R.id.open_btn, View.VISIBLE);
					holder.setOnCheckedChangeListener(R.id.open_btn,
							GamePlayMenuFragment.this);
					holder.setTag(R.id.open_btn, position);
					// Same outcome as the two-option branch, written so the toggle is only touched
					// on a 0/1 mismatch.
					if (holder.isChecked(R.id.open_btn)) {
						if (0 == data.getSelect()) {
							holder.setChecked(R.id.open_btn, false);
						}
					} else {
						if (1 == data.getSelect()) {
							holder.setChecked(R.id.open_btn, true);
						}
					}
				}
			}
		};

		gf_list.setAdapter(gfcAdapter);

		// Stages are the select cheat's options minus its default, since the default means no
		// stage is chosen.
		ArrayList<Stage> stages_list = new ArrayList<Stage>(); 
		if (null != gfc_select) {
			for (int i = 0, all_size = gfc_select.getOpsSize(); i < all_size; ++i) {
				GoldFingerCheat.GoldFingerCheatOp op = gfc_select.getOps()
						.get(i);
				if (op.val == gfc_select.getDef()) {
					// 默认值不显示
					continue;
				}

				String title = op.title;
				// matches() needs the whole title to be digits, so "3" becomes "第3关" and "3a" is
				// kept as it is.
				if (op.title.matches("^([0-9])+")) {
					title = "第" + op.title + "关";
				}
				stages_list.add(new Stage(title, R.drawable.logo, op));
			}

			stagesAdapter = new SuperBaseAdapter<Stage>(stages_list,
					R.layout.list_item_stage) {

				@Override
				public void bindView(ViewHolder holder, Stage data) {
					holder.setImageResource(R.id.pic, data.res);
					holder.setText(R.id.title, data.title);
					// The cell whose val equals the current select gets the highlight colour;
					// notifyDataSetChanged after a tap redraws this.
					if (data.op.val == gfc_select.getSelect()) {
						holder.setBackground(R.id.root, R.color.divider_line);
					} else {
						holder.setBackground(R.id.root, R.color.divider_bg);
					}
				}
			};

			stages.setAdapter(stagesAdapter);
			stages.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A failed access check leaves the selection unchanged, and checkRightAccess
					// has already shown why.
					if(!checkRightAccess()) return;
					
					Stage data = stagesAdapter.getItem(position);
					if (null == data) {
						return;
					}

					// Writing and the toast happen only for a different stage; tapping the current
					// one just redraws.
					if (data.op.val != gfc_select.getSelect()) {
						gfc_select.setSelect(data.op.val);
						Toast.makeText(getActivity(), "当前选中了 " + data.title,
								Toast.LENGTH_SHORT).show();
					}

					stagesAdapter.notifyDataSetChanged();
				}
			});

			// An empty option list hides the stage button. When gfc_select is null this step is
			// skipped and icon3 keeps its last visibility.
			if (gfc_select.getOpsSize() == 0) {
				// 没有选项时隐藏关卡按钮
				icon3.setVisibility(View.GONE);
			} else {
				icon3.setVisibility(View.VISIBLE);
			}
		}
		// down load gf
		downloadGf(false);
	}

	private ArrayList<GameQuickSave> buildLocalSaveData() {
		localSaves = DataManager.Instance().GetGameLocalQuickSaves(_game_id,
				_server_id, _version_id);
		// The adapter gets its own ArrayList, separate from the DataManager list kept in
		// localSaves.
		ArrayList<GameQuickSave> localSavesLits = new ArrayList<GameQuickSave>();
		localSavesLits.addAll(localSaves);

		return localSavesLits;
	}

	public void initSaves() {
		ArrayList<GameQuickSave> local_lits = buildLocalSaveData();
		localSavesAdapter = new SuperBaseAdapter<GameQuickSave>(local_lits,
				R.layout.list_item_game_save) {

			public View.OnClickListener listener = new View.OnClickListener() {
				// Holds the save from the latest click, so onConfirmDel deletes the save whose
				// delete button was pressed.
				public GameQuickSave gqs;

				@Override
				public void onClick(View v) {
					// The save is read from the tag on the row's pic view, reached by climbing two
					// parents from the clicked button. This depends on the buttons sitting in a
					// LinearLayout inside a RelativeLayout that also holds pic.
					gqs = (GameQuickSave) ((ImageView) ((RelativeLayout) ((LinearLayout) v
							.getParent()).getParent()).findViewById(R.id.pic))
							.getTag();

					switch (v.getId()) {
					case R.id.del:
						Method onConfirmDel = null;
						try {
							// Reflection looks up onConfirmDel on this listener's own class. If
							// the lookup fails the value stays null, and either way it is passed
							// to the confirmation dialog together with this listener.
							onConfirmDel = getClass().getMethod(
									"onConfirmDel", null);
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						CommonConfirmDialog.showDialog(getActivity(),
								R.style.CommonAlertDialog, R.string.quit,
								R.string.del_save_dialog_text, R.string.OK,
								R.string.cancel, onConfirmDel, this);
						break;
					case R.id.read:
						if (null != mListener) {
							// The panel is hidden first, which also closes the menu when save_flag
							// is set, and then the save file path is handed to the host.
							hide_saves();
							mListener.OnLoad(gqs.path_);
						}
						break;
					case R.id.backup:
						Toast.makeText(getActivity(), "功能开发中",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}

				@SuppressWarnings("unused")
				public void onConfirmDel() {
					// The picture is deleted and the list refreshed only when deleting the save
					// file succeeds.
					if (new File(gqs.path_).delete()) {
						new File(gqs.png_path_).delete();
						// 更新界面
						UpdateLocalSaves();
					}
				}
			};

			@Override
			public void bindView(ViewHolder holder, GameQuickSave data) {
				holder.setText(R.id.title, data.name_);
				holder.setText(R.id.date, data.date_string);
				holder.setText(R.id.version, data.version_title_);

				// An empty type_ marks an empty slot: it shows a placeholder image, no buttons,
				// and sets no tag or click listeners.
				if (data.type_.equals("")) {
					holder.setImageResource(R.id.pic, R.drawable.empty_save);
					holder.setVisibility(R.id.del, View.GONE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.GONE);
				} else {
					Bitmap qspic = ResourceUtils.getBitmapByPath(data.png_path_);
					holder.setImageBitmap(R.id.pic, qspic);
					holder.setVisibility(R.id.del, View.VISIBLE);
					holder.setVisibility(R.id.backup, View.GONE);
					holder.setVisibility(R.id.read, View.VISIBLE);

					// This tag is what the shared click listener reads to learn which save a
					// button belongs to.
					holder.setTag(R.id.pic, data);
					holder.setOnClickListener(R.id.del, listener);

					holder.setOnClickListener(R.id.backup, listener);
					holder.setOnClickListener(R.id.read, listener);
				}
			}
		};

		save_list.setAdapter(localSavesAdapter);

	}

	public void show_saves(boolean show) {

		// The flag is only ever raised here, so show_saves(false) leaves an earlier true in place.
		if (show) {
			this.save_flag = show;
		}

		saves.setVisibility(View.VISIBLE);
	}

	public void hide_saves() {
		saves.setVisibility(View.GONE);
		if (this.save_flag && null != mListener) {
			this.save_flag = false;

			mListener.OnClose();
		}
	}

	/**
	 * OnClose is called when the menu should be dismissed; OnLoad receives the file path of the
	 * save to load.
	 */
	public interface GamePlayMenuFragmentListener {
		public void OnClose();

		public void OnLoad(String path);
	}

	public void UpdateLocalSaves() {
		ArrayList<GameQuickSave> saves = buildLocalSaveData();
		// Rebuilds from DataManager and swaps the data into the existing adapter, so save_list
		// needs no new adapter.
		localSavesAdapter.setmData(saves);
	}

	private void UpdateRemoteSaves() {
		// 更新远程存档
		ArrayList<GameQuickSave> saves = DataManager.Instance()
				.GetGameRemoteQuickSaves(_game_id);
		remoteSaves = saves;
		remoteSavesAdapter.setmData(saves);
	}

	// 下载金手指或更新
	public void downloadGf(boolean show_download) {

		// Network state is refreshed first. When offline, nothing is downloaded, and only a
		// user-started call shows a toast.
		MobilePlatformApplication.Instance().ActivityNetworkInit();
		if (MobilePlatformApplication.Instance().isNetworkOn()) {
			if (show_download) {
				this.show_download = show_download;
			}
			// This fragment is registered before the download starts, so the result arrives in
			// OnDownloadSuccessed or OnDownloadFailed.
			GoldFingerManager.Instance().InitDownload(this);
			GoldFingerManager.Instance().DownloadGf(getActivity(), gf,
					show_download);
		} else {
			if (show_download) {
				Toast.makeText(getActivity(), "无法连接网络，请检查设备!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 弹出提示
	private void ShowInfo(String info) {
		CommonAlertDialog.showDialog(getActivity(), R.style.CommonAlertDialog,
				info);
	}

	// 检查权限
	private boolean checkRightAccess() {
		// Returns true only for a logged-in VIP. Otherwise a dialog says whether login or VIP is
		// missing, and callers undo the user's change.
		if (MobilePlatformApplication.Instance().is_now_login()) {
			if (PlayerInfoManager.Instance().mLocalPlayerInfo.IsVip()) {
				return true;
			} else {
				ShowInfo("您不是VIP不能使用此功能");
			}
		} else {
			// 没有登录
			ShowInfo("使用金手指功能前请先登录");
		}
		return false;
	}

	@Override
	public void OnProgress(long current, long total, long speed, String url) {

	}
}
