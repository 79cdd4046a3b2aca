/*
 * Wraps a search bar layout: an input field, a hot-word/autocomplete tips list, a history list and
 * optional back and download buttons. Game titles are read once at construction for autocomplete,
 * while full searches filter the live game list into a results ListView and adapter supplied from
 * outside. Typing swaps the tips list between the hot-word and autocomplete adapters and asks the
 * SearchViewListener to refresh, while focus on an empty field shows history. Tip clicks, history
 * clicks, the IME search key and query all end in notifyStartSearching, which calls onSearch and
 * hides the keyboard.
 */
package com.rennerel.mobileplatform.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.search.SearchBean;
import com.rennerel.mobileplatform.ui.DownloadListActivity;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.rennerel.mobileplatform.utils.UserUtils;
import com.rennerel.mobileplatform.utils.WebServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener {

	private Context mContext;

	private EditText etInput;
	private ImageView ivDelete;
	private Button btnBack;
	private ImageView imgDown;

	/**
	 * The hint adapter shows hot words while the input is empty; the autocomplete adapter replaces
	 * it once text is typed; the history adapter is rebuilt on each showHistory call.
	 */
	private ArrayAdapter<String> mHintAdapter;
	private ArrayAdapter<String> mAutoCompleteAdapter;
	private ArrayAdapter<String> mHistoryAdapter;

	// 回调接口
	private SearchViewListener mListener;

	private ListView lvTips;
	private ListView lvHistory;

	/**
	 * hintSize caps both how many hot words are kept and how many autocomplete titles are listed;
	 * being static, it is shared by every instance.
	 */
	private static int hintSize = 4;
	private static int DEFAULT_HINT_SIZE = 4;

	private List<String> hintData;
	private List<String> autoCompleteData;
	private List<String> historyData;

	/**
	 * dbData is a snapshot of game titles taken once during construction and used only for
	 * autocomplete; games added to GameInfoManager later do not appear in it.
	 */
	private List<SearchBean> dbData;
	private SuperBaseAdapter<GameInfo> resultAdapter;

	public void setResultAdapter(SuperBaseAdapter<GameInfo> resultAdapter) {
		this.resultAdapter = resultAdapter;
	}

	/**
	 * 搜索结果列表view
	 */
	private ListView lvResults;
	private AdapterView.OnItemClickListener resultOnItemClickListener;

	public void setResultOnItemClickListener(AdapterView.OnItemClickListener resultOnItemClickListener) {
		this.resultOnItemClickListener = resultOnItemClickListener;
	}

	/**
	 * resultData is reused across searches, cleared and refilled rather than replaced.
	 */
	private ArrayList<GameInfo> resultData;

	/**
	 * Both flags are false while initViews runs, so the back and download buttons start hidden
	 * until setNeedBack or setNeedDown shows them.
	 */
	private boolean needBack = false;
	private boolean needDown = false;


	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化布局
		mContext = context;
		// Each constructor inflates game_search into this layout before initViews, because
		// initViews finds its children by id.
		LayoutInflater.from(context).inflate(R.layout.game_search, this);
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.game_search, this);
		initViews();
	}

	public SearchView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.game_search, this);
		initViews();
	}

	public void setSearchViewListener(SearchViewListener listener) {
		mListener = listener;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Data loads before the views are found; initHintData builds mHintAdapter but does not
		// attach it, so lvTips has no adapter until setTipsHintAdapter, getAutoCompleteData or
		// typing installs one.
		initGameData();
		initHintData();

		// 初始化视图
		etInput = (EditText) findViewById(R.id.search_et_input);
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
		btnBack = (Button) findViewById(R.id.search_btn_back);
		imgDown=(ImageView) findViewById(R.id.search_iv_imgDown);

		if(!needBack) {
			btnBack.setVisibility(View.GONE);
		}
		if(!needDown) {
			imgDown.setVisibility(View.GONE);
		}

		lvTips = (ListView) findViewById(R.id.search_lv_tips);
		lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A tip click copies the item into the input, moves the cursor to its end and
				// searches; unlike query, it does not record the word in history.
				String result = lvTips.getAdapter()
						.getItem(position).toString();
				etInput.setText(result);
				etInput.setSelection(result.length());
				lvTips.setVisibility(View.GONE);
				notifyStartSearching(result);
			}
		});

		lvHistory = (ListView) findViewById(R.id.search_lv_history);
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String result = lvHistory.getAdapter()
						.getItem(position).toString();
				etInput.setText(result);
				etInput.setSelection(result.length());
				lvHistory.setVisibility(View.GONE);
				notifyStartSearching(result);
			}
		});

		// 设置监听器
		ivDelete.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		imgDown.setOnClickListener(this);
		etInput.addTextChangedListener(new EditChangedListener());
		etInput.setOnClickListener(this);
		etInput.setOnFocusChangeListener(this);
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 点击搜索按钮时触发回调
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏提示
					lvTips.setVisibility(View.GONE);
					// 开始搜索
					notifyStartSearching(etInput.getText().toString());
				}
				// Returning true consumes every editor action, not only IME_ACTION_SEARCH.
				return true;
			}
		});

		UIUtils.setTextAppearance(mContext, etInput, R.style.text_18);
	}

	/**
	 * 执行查找操作
	 */
	public void query(String val){
		etInput.setText(val);
		lvTips.setVisibility(View.GONE);
		// Only this entry point records history; the listener is notified afterwards.
		UserUtils.Instance().addHistory(val);
		notifyStartSearching(val);
	}
	/**
	 * 隐藏提示框
	 */
	public void hideTips() {
		lvTips.setVisibility(View.GONE);
	}

	/**
	 * 通知监听者 进行搜索操作
	 * @param text
	 */
	private void notifyStartSearching(String text) {
		// The listener gets the field's current text; every caller either sets the field to the
		// same value first or passes the field's own text, so the two agree.
		if (mListener != null) {
			mListener.onSearch(etInput.getText().toString());
		}
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden even when no listener is set.
		imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取并更新需要的结果数据
	 * @param keyword
	 */
	public void getResultData(String keyword){
		// Precondition: setLvResults and setResultAdapter must have been called, since both are
		// dereferenced below.
		if(resultData==null) {
			resultData = new ArrayList<GameInfo>();
		} else {
			resultData.clear();
		}

		List<GameInfo> games = GameInfoManager.Instance().GetAllGameInfo();
		if(games == null){
			// With no game list the method returns after clearing resultData, without touching the
			// adapter.
			return;
		}
		int size = games.size();
		for(int i=0;i<size;i++) {
			// Case-insensitive substring test on the trimmed keyword: " Chess " matches the title
			// "Grand chess", and an empty keyword matches every title.
			if(games.get(i).title_.toLowerCase().contains(keyword.trim().toLowerCase())) {
				resultData.add(games.get(i));
			}
		}

		resultAdapter.setmData(resultData);
		lvResults.setAdapter(resultAdapter);
		lvResults.setOnItemClickListener(resultOnItemClickListener);
		resultAdapter.notifyDataSetChanged();

	}

	/**
	 * 设置ListView
	 * @param lv
	 */
	public void setLvResults(ListView lv) {
		lvResults = lv;
	}

	/**
	 * 设置热搜框数据适配器
	 *
	 */
	public void setTipsHintAdapter(ArrayAdapter<String> adapter) {
		this.mHintAdapter = adapter;
		// Installed only while lvTips has no adapter, so it does not replace an autocomplete
		// adapter in use; it is still stored and swapped in when the input becomes empty.
		if (lvTips.getAdapter() == null) {
			lvTips.setAdapter(mHintAdapter);
		}
	}

	/**
	 * 设置自动补全数据适配器
	 *
	 * @param adapter
	 */
	public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
		this.mAutoCompleteAdapter = adapter;
	}

	/**
	 * 设置是否需要返回按钮
	 *
	 * @param need
	 */
	public void setNeedBack(boolean need) {
		needBack = need;
		if(need) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否需要下载按钮
	 *
	 * @param need
	 */
	public void setNeedDown(boolean need) {
		needDown = need;
		if(need) {
			imgDown.setVisibility(View.VISIBLE);
		} else {
			imgDown.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化游戏数据，为数据库数据
	 */
	private  void initGameData() {
		List<GameInfo> games = GameInfoManager.Instance().GetAllGameInfo();
		int size = 0;
		if(games != null) {
			size = games.size();
		}
		dbData = new ArrayList<SearchBean>(size);

		for(int i=0; i< size; i++) {
			// The fourth argument is derived from the index as i*20+2, so index 3 gives "62".
			dbData.add(new SearchBean(R.drawable.icon,games.get(i).title_,games.get(i).name_,""+(i*20+2)));
		}
	}

	/**
	 * 初始化热词数据
	 */
	private  void initHintData() {
		List<String> hots = WebServiceUtils.getHotSearch();
		// n is the smaller of hintSize and the hot-word count: six hot words give 4, two give 2;
		// null entries are skipped, so hintData may end up shorter than n.
		int n = (hintSize < hots.size() ) ? hintSize : hots.size();
	    hintData = new ArrayList<String>(n);
	    for(int i=0;i<n;i++) {
	    	if(hots.get(i) != null)
	    		hintData.add(hots.get(i));
	    }
		mHintAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, hintData);
	}

	/**
	 * 刷新自动补全内容
	 * @param input 输入值
	 */
	public void getAutoCompleteData(String input) {
		// One list instance is kept so the adapter created below, which wraps it, sees each refill
		// once notified.
		if(autoCompleteData==null) {
			autoCompleteData = new ArrayList<String>(hintSize);
		} else {
			autoCompleteData.clear();
		}
		int count = 0;
		for(int i=0;i <dbData.size();i++) {
			// dbData is scanned in order and the scan stops after hintSize matches; for input "ra"
			// the first four titles containing "ra" in any case are kept.
			if(count == hintSize) {
				break;
			} else if(dbData.get(i).getTitle().toLowerCase().contains(input.trim().toLowerCase())) {
				autoCompleteData.add(dbData.get(i).getTitle());
				count++;
			}
		}
		// An adapter is created and attached to lvTips only on the first call when none exists; if
		// setAutoCompleteAdapter supplied one, that adapter is only notified.
		if(mAutoCompleteAdapter==null) {
			mAutoCompleteAdapter = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_list_item_1, autoCompleteData);
			lvTips.setAdapter(mAutoCompleteAdapter);
		}

		mAutoCompleteAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示历史列表
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// History appears on focus only when the field is empty; losing focus always hides it.
		if (hasFocus) {
			//未输入的情况
			if ("".equals(etInput.getText().toString())) {
				showHistory();
			}
		} else {
			hideHistory();
		}
	}

	@Override
	public void onClick(View v) {
		// The back button casts the context to Activity, so a view showing it must be built with
		// an Activity context.
		int id = v.getId();
		if (id == R.id.search_et_input) { // 文本输入框
			lvTips.setVisibility(View.VISIBLE);
		} else if (id == R.id.search_iv_delete) { // 删除文本输入框内容
			etInput.setText("");
			ivDelete.setVisibility(View.GONE);
		} else if (id == R.id.search_btn_back) {
			((Activity)mContext).finish();
		} else if (id == R.id.search_iv_imgDown) {
			Intent intentdownlist = new Intent(mContext, DownloadListActivity.class);
			mContext.startActivity(intentdownlist);
		}
	}

	/**
	 * 输入框字符变化监听
	 *
	 */
	public class EditChangedListener implements TextWatcher {

		/**
		 * The private constructor lets only SearchView create this watcher.
		 */
		private EditChangedListener() {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Non-empty text shows the delete icon and tips, hides history, switches lvTips to the
			// autocomplete adapter and asks the listener to refresh; empty text restores the hint
			// adapter, hides tips and shows history.
			if (!"".equals(s.toString())) {
				ivDelete.setVisibility(VISIBLE);
				lvTips.setVisibility(VISIBLE);
				lvHistory.setVisibility(GONE); // 隐藏搜索历史
				if (mAutoCompleteAdapter != null
						&& lvTips.getAdapter() != mAutoCompleteAdapter) {
					lvTips.setAdapter(mAutoCompleteAdapter);
				}

				// 通知监听者刷新自动补全
				if(mListener!=null)
					mListener.onRefreshAutoComplete(s + "");

			} else {
				ivDelete.setVisibility(GONE);
				if (mHintAdapter != null) {
					lvTips.setAdapter(mHintAdapter);
				}
				lvTips.setVisibility(GONE);
				showHistory();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	/**
	 * 展示历史框
	 */
	private void showHistory() {
		// A new adapter is built from UserUtils' current history on every call, so entries added
		// since the last display appear.
		historyData = UserUtils.Instance().getHistory();
		mHistoryAdapter = new ArrayAdapter<String>(mContext,
				R.layout.list_item_history, R.id.history_text, historyData);

		lvHistory.setAdapter(mHistoryAdapter);
		lvHistory.setVisibility(VISIBLE);
	}

	/**
	 * 隐藏历史框
	 */
	public void hideHistory() {
		lvHistory.setVisibility(GONE);
	}


	// 回调接口
	public interface SearchViewListener {
		/**
		 * 开始搜索回调接口
		 *
		 * @param keyword
		 */
		public void onSearch(String keyword);

		/**
		 * 刷新补全内容 回调接口
		 *
		 * @param keyword
		 */
		public void onRefreshAutoComplete(String keyword);
	}
}
