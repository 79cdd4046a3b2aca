/*
 * Provides a game search screen in which the SearchView widget runs the queries and fills a game
 * list adapter supplied by this activity. A query carried by the launching intent, or by any later
 * intent through onNewIntent, is handed to the search view; submissions typed by the user arrive
 * through onSearch. open_game_launcher messages, registered on each resume and unregistered on
 * destroy, show an overlay launcher for the chosen game. Touches outside the search view move
 * focus to a separate view, and a touch-down that reaches the activity hides the search tips.
 */
package com.rennerel.mobileplatform.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.controls.SearchView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.AdapterUtils;

import java.util.ArrayList;

public class SearchableActivity extends AfterLoginActivity implements SearchView.SearchViewListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        // initSearchView must run first: handleIntent uses searchView, and the next lines use
        // lvResults.
        initSearchView();
        initLauncher();
        handleIntent(getIntent());
        // Gives the results list focus when the screen opens.
        lvResults.setFocusable(true);
        lvResults.setFocusableInTouchMode(true);
        lvResults.requestFocus();
    }
    
    @Override
    public void onResume()
    {
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.open_game_launcher);
        super.onResume();
    }
    
    @Override
    public void onDestroy()
    {
        MessageDispatcher.Instance().UnRegisterHandler(this);
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        handleIntent(intent);
    }
    
    @Override
    public boolean HandleMessage(String messageType, Object arg1, Object arg2)
    {
        if (isFinishing())
        {
            return true;
        }
        
        // Reference comparison against the MessageDefine constant; the cast requires arg2 to be a
        // GameInfo.
        if (messageType == MessageDefine.open_game_launcher)
        {
        	ShowGameLauncher((GameInfo)arg2);
        	return true;
        }
        
        return super.HandleMessage(messageType, arg1, arg2);
    }

    private void handleIntent(Intent intent)
    {
    	// query is null when the intent carries no SearchManager.QUERY extra, and it is passed on
    	// unchanged.
    	String query = intent.getStringExtra(SearchManager.QUERY);
        //执行查询并展示结果给用户
    	searchView.query(query);
    }

    private void initSearchView()
    {
        focus = findViewById(R.id.focus);
        lvResults = (ListView) findViewById(R.id.main_lv_search_results);
        searchView = (SearchView) findViewById(R.id.search_search_layout);
        searchView.setNeedBack(true);
    	// The adapter starts empty; the search view fills it with results.
    	mAdapter = AdapterUtils.GameListAdapter(this, new ArrayList<GameInfo>());
    	searchView.setSearchViewListener(this);
    	searchView.setResultAdapter(mAdapter);
    	searchView.setResultOnItemClickListener(AdapterUtils.GameListOnItemClick(this, mAdapter));
    	searchView.setLvResults(lvResults);
    }
    
    private void initLauncher()
    {
    	gameLauncherView = (GameLauncherView)findViewById(R.id.game_launcher);
    	gameLauncherView.setGameLauncherListener(new GameLauncherView.GameLauncherListener() {
			
			@Override
			public void OnClose() 
			{
				closeLauncher();
			}
		});
    }
    
    
    public void closeLauncher()
    {
    	gameLauncherView.setVisibility(View.GONE);
    }
	
	private void ShowGameLauncher(GameInfo gameInfo)
	{
		gameLauncherView.setGameinfo(gameInfo);
		gameLauncherView.setVisibility(View.VISIBLE);        
    }
    
    /**
     * Receives focus when a touch lands outside the search view, taking it away from the search
     * input.
     */
    private View focus;
    

    private ListView lvResults;
    private SearchView searchView;

    private GameLauncherView gameLauncherView;
    
    /**
     * 填充搜索结果
     * 
     * @param query
     */
    private void getResultData(String query)
    {
    	searchView.getResultData(query);
    }
    
    private SuperBaseAdapter<GameInfo> mAdapter;
    
	@Override
	public void onRefreshAutoComplete(String text) 
	{
    	searchView.getAutoCompleteData(text);
	}

	@Override
	public void onSearch(String text) 
	{
		// text must not be null; an empty string only shows a toast.
		if (text.isEmpty())
		{
			Toast.makeText(this, "请输入搜索游戏", Toast.LENGTH_SHORT).show();
		}
		else 
		{
			getResultData(text);
			lvResults.setVisibility(View.VISIBLE);
	        Toast.makeText(this, "完成搜索", Toast.LENGTH_SHORT).show();
		}        
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Runs before super.dispatchTouchEvent, so it sees every touch, including ones that child
        // views consume. For example, with the search view at left 0, top 100, width 720 and
        // height 120, the bounds are 0..720 by 100..220, so a touch at y 400 is outside.
        if (searchView != null)
        {
            int[] location = new int[2];
            searchView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + searchView.getWidth();
            int bottom = top + searchView.getHeight();
            // The offset between raw and local coordinates turns pointer 0's local position into
            // screen coordinates, which match getLocationOnScreen.
            float x = ev.getX(0) + ev.getRawX() - ev.getX();
            float y = ev.getY(0) + ev.getRawY() - ev.getY();
            if (x < left || x > (right) || y < top || y > bottom)
            {
                focus.requestFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    { // 隐藏搜索提示
        // onTouchEvent is reached only for events that no view consumed, so tips hide on taps on
        // empty areas while something holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (getCurrentFocus() != null)
            {
                if (getCurrentFocus().getWindowToken() != null)
                {
                	searchView.hideTips();
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
