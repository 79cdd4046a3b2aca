/*
 * Shows one platform's landing screen, chosen by a button id in the launching intent. Each resume
 * rebuilds the title, a top ad image and several capped lists, and whether each list shows depends
 * on the button's name or its matched game platform id. The message dispatcher delivers
 * open_game_launcher messages, which put the chosen game into an overlay launcher view that hides
 * again through its own close callback. Clicks on the header controls close the screen, open the
 * download list or follow the ad link.
 */
package com.rennerel.mobileplatform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.PlatformBtn;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.ui.AppListLogic;
import com.rennerel.mobileplatform.market.DownData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.common.AfterLoginActivity;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.App;
import com.rennerel.mobileplatform.webservice.Carousel;
import com.rennerel.mobileplatform.webservice.H5;
import com.rennerel.mobileplatform.webservice.News;
import com.rennerel.mobileplatform.webservice.PlatformAd;

import java.util.ArrayList;

public class PlatformActivity extends AfterLoginActivity implements MessageHandler,View.OnClickListener
{	
	/**
	 * Corner radius passed to glideLoadRoundImage for the top ad image.
	 */
	private int ad_redius = 30;

	private PlatformBtn platformBtn;
	/**
	 * Read from the intent extra on each resume; 0 when the extra is absent.
	 */
	private int platform_btn_id = 0;
	
	/**
	 * -1 means the button's name matched no game platform; it hides the games list and turns the
	 * "more" action into a toast.
	 */
	private int platform = -1;
	
    private SuperBaseAdapter<GameInfo> mAdapter;
    private ListViewInScroll list_game;
    private ListViewInScroll appList;
    private SuperBaseAdapter<App> appAdapter;

    private AppListLogic appListLogic;
    
    private ListViewInScroll list_h5s;
    private SuperBaseAdapter<H5> h5Adapter;

    private ListViewInScroll newsList;
    private SuperBaseAdapter<News> newsAdapter;

    private ListViewInScroll new_list;
    private ArrayList<News> newss;
    
    /**
     * Caps the games, apps and H5 lists: with 8 results only the first 5 are shown, with 3 results
     * all 3 are.
     */
    private int list_max = 5;//列表数量最大数量，设定一下

    /**
     * Filled by Init and opened by the topic_ad click; both stay "" when neither a platform ad nor
     * a carousel entry exists.
     */
    private String ad_uri = "";
    private String ad_tilte = "";

    private GameLauncherView gameLauncherView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform);
    }

    @Override
    public void onResume()
    {
        // Registered on every resume, before super.onResume, so HandleMessage can receive launcher
        // requests while the screen is in front.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.open_game_launcher);
        super.onResume();
        // Init runs on every resume, not in onCreate, so the lists, listeners and ad are rebuilt
        // each time the screen returns.
        Init();
        initLauncher();
    }

    @Override
    public void onDestroy()
    {
    	// appListLogic exists only after initApps has run for a "phone" button.
    	if (null != appListLogic)
    	{
    		appListLogic.onDestroy();
    	}    	
    	super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.more) {
            // With no matched platform the user only sees a toast; otherwise the platform is
            // stored globally before the screen closes.
            if (-1 == platform)
            {
            	UIUtils.BetterToastShort(this, "开发中");
            }
            else
            {
            	CommonUtils.SetGlobalPlatform(this, platform);
                finish();
            }            
            finish();
        } else if(v.getId() == R.id.button_titlebar_back) {
            finish();
        }else if(v.getId()==R.id.imgDown){
            Intent intent=new Intent(this,DownloadListActivity.class);
            startActivity(intent);
        } else if(v.getId()==R.id.topic_ad){
            GoActivityUtils.go_uri(this, ad_uri, ad_tilte);
        }        
    }

    @Override
    public boolean HandleMessage(String messageType, Object arg1, Object arg2)
    {
        // Once finishing, the message is consumed without touching any views.
        if (isFinishing())
        {
            return true;
        }
        
        // The check compares references, so the sender must pass the MessageDefine constant
        // itself, not an equal string.
        if (messageType == MessageDefine.open_game_launcher)
        {
        	// arg2 must be a GameInfo, or the cast throws.
        	ShowGameLauncher((GameInfo)arg2);
        	return true;
        }
        
        // Any other message type goes to the base activity's handling.
        return super.HandleMessage(messageType, arg1, arg2);
    }
 
    private void Init()
    {
    	// GetPlatformBtn must return a button for this id, because platformBtn.name and title are
    	// read here and in each init method.
    	platform_btn_id = getIntent().getIntExtra(BundleParameterDefine._global_platform_btn_id, 0);
    	platformBtn = DataManager.Instance().GetPlatformBtn(platform_btn_id);
    	platform = GameInfoManager.Instance().GetGamePlatformInfoIdByName(platformBtn.name);
    	
    	Button imgDown=(Button)findViewById(R.id.imgDown);
    	imgDown.setOnClickListener(this);
    	Button imgBack = (Button) findViewById(R.id.button_titlebar_back);
    	imgBack.setOnClickListener(this);
    	
    	TextView platformTitle = (TextView) findViewById(R.id.platform_title);
    	platformTitle.setText(platformBtn.title);
    	UIUtils.setTextAppearance(this, platformTitle, R.style.text_18);
    	UIUtils.setTextAppearance(this, (TextView) findViewById(R.id.recommond), R.style.text_18);
    	
    	TextView recommond = (TextView) findViewById(R.id.recommond);
    	UIUtils.setTextAppearance(this, recommond, R.style.text_18);

    	TextView more = (TextView) findViewById(R.id.more);
    	UIUtils.setTextAppearance(this, more, R.style.text_14);
        more.setOnClickListener(this);

    	ImageView topic_ad = (ImageView) findViewById(R.id.topic_ad);
        topic_ad.setOnClickListener(this);
        // The ad comes from a platform-specific ad if one exists, otherwise from the first
        // carousel entry; with neither, the recommendation heading and the ad image are hidden.
        PlatformAd platformAd = WebServiceUtils.getPlatformAd(platformBtn.name);
        if (null == platformAd)
        {
        	ArrayList<Carousel> carousels = WebServiceUtils.getCarousel();
        	if (carousels.size() > 0)
        	{
        		ad_tilte = carousels.get(0).getTitle();
        		ad_uri = carousels.get(0).getUri();
        		UIUtils.glideLoadRoundImage(this, topic_ad, carousels.get(0).getPic(), ad_redius); 
        	}
        	else 
        	{
        		recommond.setVisibility(View.GONE);
        		topic_ad.setVisibility(View.GONE);
			}
        }
        else 
        {
        	// A platform ad takes its title from the button, not from the ad.
        	ad_tilte = platformBtn.title;
    		ad_uri = platformAd.getUri();
        	UIUtils.glideLoadRoundImage(this, topic_ad, platformAd.getPic(), ad_redius); 
        }  

        // Each init method sets its own list's visibility, so only the lists that match this
        // platform show.
        initGames();
        initApps();
        initH5s();
        initNews();
        initNew();
    }
    /**
     * Shows up to list_max recommended games filtered to the matched platform, or hides the list
     * when no platform matched.
     */
    public void initGames() 
    {
        list_game = (ListViewInScroll)findViewById(R.id.game_infos);
        if (-1 == platform)
        {
        	list_game.setVisibility(View.GONE);
        }
        else
        {
            //按平台过滤推荐游戏
            ArrayList<GameInfo> games = WebServiceUtils.getGameRecommond();
            games = GameInfoManager.Instance().FilterGameByPlatform(platform, games);
            // min(size, list_max): 12 filtered games give 5 rows, 2 give 2.
            int count = games.size() > list_max ? list_max : games.size();
    		// Copies the sublist so the adapter holds its own list rather than a view backed by
    		// the full result.
    		ArrayList<GameInfo> list = new ArrayList<GameInfo>(games.subList(0, count));
    		
            mAdapter = AdapterUtils.GameListAdapter(this, list);
            list_game.setAdapter(mAdapter);
            list_game.setOnItemClickListener(AdapterUtils.GameListOnItemClick(this, mAdapter));
            list_game.setVisibility(View.VISIBLE);
        }
    }
    
    public void initApps()
    {
        appList = (ListViewInScroll)findViewById(R.id.app_infos);
        // Apps appear only for the "phone" button; DownData merges each app with its download
        // state before the list is capped.
        if (platformBtn.name.equals("phone"))
        {
        	ArrayList<App> apps = WebServiceUtils.getPlatformApps();
        	apps = DownData.Instance().getDataByApps(apps);
            int count = apps.size() > list_max ? list_max : apps.size();
    		ArrayList<App> list = new ArrayList<App>(apps.subList(0, count));
    		
            // Init reruns on every resume, so the previous logic is destroyed before a new one is
            // made; otherwise it would keep running next to the new one.
            if (null != appListLogic)
            {
                appListLogic.onDestroy();
            }
            appListLogic = new AppListLogic(this, appList);
            appAdapter = appListLogic.GetAdapter(list);
            appList.setAdapter(appAdapter);
            appList.setOnItemClickListener(AdapterUtils.AppsListOnItemClick(this, appAdapter));
            appList.setOnScrollListener(AdapterUtils.ListContainGlideOnScrollListener(this));
            appList.setVisibility(View.VISIBLE);
            // Checking starts only after the adapter is attached to appList.
            appListLogic.startCheck();
        }
        else 
        {
        	appList.setVisibility(View.GONE);
		}            
    }
    
    public void initH5s()
    {
    	// Same pattern as initApps, for the "h5" button, without download data.
    	list_h5s = (ListViewInScroll)findViewById(R.id.h5_infos);
        if (platformBtn.name.equals("h5"))
        {
        	ArrayList<H5> h5s = WebServiceUtils.getPlatformH5s();
            int count = h5s.size() > list_max ? list_max : h5s.size();
    		ArrayList<H5> list = new ArrayList<H5>(h5s.subList(0, count));
    		
            h5Adapter = AdapterUtils.H5ListAdapter(this, list);
            list_h5s.setAdapter(h5Adapter);
            list_h5s.setOnItemClickListener(AdapterUtils.H5sListOnItemClick(this, h5Adapter));
            list_h5s.setOnScrollListener(AdapterUtils.ListContainGlideOnScrollListener(this));
            list_h5s.setVisibility(View.VISIBLE);
        }
        else 
        {
        	list_h5s.setVisibility(View.GONE);
		}        
    }
    
    public void initNews()
    {
    	newsList = (ListViewInScroll)findViewById(R.id.news_infos);
        if (platformBtn.name.equals("news"))
        {
            // Unlike the other lists, news is not capped by list_max.
            newsAdapter = AdapterUtils.NewsListAdapter(this, WebServiceUtils.getPlatformNews());
            newsList.setAdapter(newsAdapter);
            newsList.setOnItemClickListener(AdapterUtils.NewsListOnItemClick(this, newsAdapter));
            newsList.setOnScrollListener(AdapterUtils.ListContainGlideOnScrollListener(this));
            newsList.setVisibility(View.VISIBLE);
        }
        else 
        {
        	newsList.setVisibility(View.GONE);
		}       
    }
    
    public void initNew()
    {
        platformBtn.name.equals("new");
    }
    
	private void initLauncher()
	{
		gameLauncherView = (GameLauncherView)findViewById(R.id.game_launcher);
		// The close callback only hides the overlay; the last game set on it stays in the view.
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
	
	/**
	 * Called from HandleMessage; initLauncher must already have run, since gameLauncherView is
	 * assigned there.
	 */
	private void ShowGameLauncher(GameInfo gameInfo)
	{
		gameLauncherView.setGameinfo(gameInfo);
		gameLauncherView.setVisibility(View.VISIBLE);        
    }
}
