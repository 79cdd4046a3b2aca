/*
 * Home-screen fragment that builds five sections from cached web-service data: an image carousel,
 * a platform filter grid, a horizontally auto-scrolling news strip, a downloadable app list and a
 * recommended-game list. Carousel arrays are filled in onCreate, before any view exists, and the
 * views are built in onCreateView in a fixed order. Taps on carousel and news items become go_web
 * messages carrying a URI and a title, platform taps start PlatformActivity, and list taps go
 * through AdapterUtils helpers. onResume reloads recommendations once per login and restarts the
 * news scroller, which onStop halts.
 */
package com.rennerel.mobileplatform.ui.font;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.PlatformBtn;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.logic.ui.AppListLogic;
import com.rennerel.mobileplatform.market.DownData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.PlatformActivity;
import com.rennerel.mobileplatform.ui.adapter.ForumPicRecyAdapter;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.ui.adapter.SuperRecyAdapter;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.GlideImageLoader;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.App;
import com.rennerel.mobileplatform.webservice.Carousel;
import com.rennerel.mobileplatform.webservice.ForumGridPic;
import com.rennerel.mobileplatform.webservice.News;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FontFragment extends Fragment
{
	private final String TAG = this.getClass().getSimpleName();
	private Activity _activity;
	/**
	 * Last login state seen by onResume; it is compared with MPGlobalData.isLogin to detect a new
	 * login.
	 */
	private boolean isLogin = false;
	private boolean isForumPics = false; //显示论坛图片
	/**
	 * Gates starting and stopping the news scroller.
	 */
	private boolean isInfos = false; //显示infos
	AppListLogic appListLogic;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initData runs before super.onCreate and needs no context, because it only overwrites the
		// carousel arrays.
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		// Captured here so getContext can return the host activity once the views are built.
		_activity = getActivity();
		View view = inflater.inflate(R.layout.fragment_font,container,false);
		initBanner(view);
		initGamePlatformFilter(view);
		initInfos(view);
		initAppList(view);
		initRecommondGameView(view);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		//新用户登陆，重设推荐游戏信息
		if(MPGlobalData.isLogin)
		{
			// Only a change from false to true reloads recommendations. The first resume after
			// login reloads, later resumes while still logged in do not, and a logout resets the
			// flag so the next login reloads again.
			if(!isLogin) //第一次登陆成功，更新推荐游戏信息
			{
				resetRecommondGameView();
				isLogin = true;
			}
		}
		else
		{
			isLogin = false;
		}

		if(isInfos)
		{
			// Removing first keeps a single scroll chain; otherwise each resume would add another
			// chain and speed up the strip.
			infoHandler.removeCallbacks(scrollRunnable);
			infoHandler.postDelayed(scrollRunnable,10);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if(isInfos)infoHandler.removeCallbacks(scrollRunnable);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onDestroy()
	{
		// appListLogic is created in initAppList, so this call relies on the view having been
		// built.
		appListLogic.onDestroy();
		super.onDestroy();
	}

	@Override
	public Context getContext()
	{
		// Before onCreateView sets _activity, the application context is returned instead.
		Context _context = _activity;
		if(_context == null)_context = MobilePlatformApplication.Instance().GetContext();
		return _context;
	}

	//初始化列表数据
	public void initData()
	{
		ArrayList<Carousel> carousel = WebServiceUtils.getCarousel();
		// With an empty carousel the built-in defaults below are kept. Otherwise the three arrays
		// are replaced together, so they stay the same length and share indices; for example,
		// three entries give three urls, three titles and three uris.
		int len = carousel.size();

		if(len > 0)
		{
			imageUrls = new String[len];
			imageTitles = new String[len];
			imageUris = new String[len];
			for(int ii = 0;ii < len;ii++)
			{
				imageUrls[ii] = carousel.get(ii).getPic();
				imageTitles[ii] = carousel.get(ii).getTitle();
				imageUris[ii] = carousel.get(ii).getUri();
			}
		}
	}

	/**
	 * These defaults are assigned when the fragment is constructed, before initData can replace
	 * them.
	 */
	private String[] imageUrls = new String[]{RennerelUrls.ranking_domain + "/Public/images/uploads/20180320/5ab0c773ccc4a.jpg",
			RennerelUrls.ranking_domain + "/Public/images/uploads/20180320/5ab0c7edcdbd2.jpg",
			RennerelUrls.ranking_domain + "/Public/images/uploads/20180320/5ab0c866293be.jpg",
			RennerelUrls.ranking_domain + "/Public/images/uploads/20180328/5abb31ae87f2c.jpg"};

	private String[] imageTitles = new String[]{"网页游戏","论坛","排行榜","主站"};

	private String[] imageUris = new String[]{
			RennerelUrls.w7637_domain,
			RennerelUrls.bbs_domain,
			RennerelUrls.ranking_domain,
			RennerelUrls.www_domain
	};

	//bannner圆角化
	private int glide_redius = 20; //决定话的弧度

	//初始化图片轮播Banner
	public void initBanner(View parent)
	{
		Banner banner = parent.findViewById(R.id.banner);
		//设置banner样式
		banner.setBannerStyle(4);
		//设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		//设置图片集合
		banner.setImages(Arrays.asList(imageUrls));
		//设置banner动画效果
		banner.setBannerAnimation(Transformer.Default);
		//设置标题集合（当banner样式有显示title时）
		banner.setBannerTitles(Arrays.asList(imageTitles));
		//设置自动轮播
		banner.isAutoPlay(true);
		//设置轮播时间
		banner.setDelayTime(3000);
		//设置指示器位置（当banner模式中有指示器时）
		banner.setIndicatorGravity(6);

		// banner 点击事件
		banner.setOnBannerListener(new OnBannerListener()
		{
			@Override
			public void OnBannerClick(int position)
			{
				// Titles and uris share the url array's indices, so the position selects the
				// matching entry in each.
				String web_uri_banner = imageUris[position];

				// URIs starting with "game" are ignored, as is anything not starting with "http",
				// so only web links open.
				if(web_uri_banner.startsWith("game"))
				{
					return;
				}

				if(!web_uri_banner.startsWith("http"))return;

				//登陆认证
				if(web_uri_banner.contains("game/login"))
				{
					// Only URIs containing "game/login" get user parameters appended before being
					// opened.
					web_uri_banner = CommonUtils.UriAddUserParams(web_uri_banner);
				}

				Bundle params = new Bundle();
				params.putString(BundleParameterDefine._web_uri, web_uri_banner);
				params.putString(BundleParameterDefine._web_title, imageTitles[position]);
				MessageDispatcher.Instance().SendMessage(MessageDefine.go_web,getContext(),params);
			}
		});

		//圆角化banner
		banner.setOutlineProvider(new ViewOutlineProvider()
		{
			@Override
			public void getOutline(View view,Outline outline)
			{
				// Clipping to this rounded rectangle, enabled below, rounds the whole banner,
				// including its images.
				outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),glide_redius);
			}
		});

		banner.setClipToOutline(true);

		//banner设置方法全部调用完毕时最后调用
		banner.start();
	}

	//平台选项卡
	private SuperBaseAdapter<PlatformBtn> platformAdapter;
	private CustomeGridView gridPlatform;

	public void initGamePlatformFilter(View parent)
	{
		ArrayList<PlatformBtn> platformBtns = DataManager.Instance().GetFilteredPlatformBtns();
		platformAdapter = new SuperBaseAdapter<PlatformBtn>(platformBtns,R.layout.platform_grid_filter)
		{
			@Override
			public void bindView(ViewHolder holder,PlatformBtn item)
			{
				holder.setText(R.id.txt_platform_title,item.title);
				holder.setImageResource(R.id.img_platform_btn,item.icon_id);
			}
		};
		gridPlatform = parent.findViewById(R.id.grid_platform_filter);

		gridPlatform.setAdapter(platformAdapter);

		gridPlatform.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				PlatformBtn btn = platformAdapter.getItem(position);
				if(btn == null)return;

				Bundle extras = new Bundle();
				// The grid position itself, not a field of the button, is passed as the platform
				// button id.
				extras.putInt(BundleParameterDefine._global_platform_btn_id,position);
				Intent intent = new Intent(FontFragment.this.getActivity(),PlatformActivity.class);
				intent.putExtras(extras);
				FontFragment.this.getActivity().startActivity(intent);
			}
		});
	}

	//论坛
	private TextView forumHeader;
	private RecyclerView forumGridPicsView;
	private ArrayList<ForumGridPic> forumData;
	private ForumPicRecyAdapter forumPicAdapter;
	private LinearLayoutManager forumPicLayoutManager;
	private ListViewInScroll newsList;
	private SuperBaseAdapter<News> newsAdapter;
	private ArrayList<News> newss;

	//资讯
	private RecyclerView infosView;
	private SuperRecyAdapter<News> infosAdapter;
	private LinearLayoutManager infosLayoutManager;
	private Handler infoHandler = new Handler();
	/**
	 * Moves the strip 3 pixels every 10 ms, about 300 pixels per second, by reposting itself until
	 * onResume or onStop removes it.
	 */
	Runnable scrollRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			infosView.scrollBy(3,0);
			infoHandler.postDelayed(this,10);
		}
	};

	public void initInfos(View parent)
	{
		infosView = (RecyclerView) parent.findViewById(R.id.font_info);
		newss = WebServiceUtils.getNews();
		// An empty news list hides the strip and leaves isInfos false, so the scroller never
		// starts and no item can be tapped.
		if(newss.size() > 0)
		{
			isInfos = true;              //用来检测该变量是否置真，不要删除
		}
		else
		{
			infosView.setVisibility(View.GONE);
		}

		infosAdapter = new SuperRecyAdapter<News>(getContext(),newss,R.layout.list_item_info)
		{
			@Override
			public void bindView(ViewHolder holder,News item,int position,int viewType)
			{
				holder.setText(R.id.title,item.getTitle());

				holder.setTextAppearance(R.id.title, R.style.text_16);

				UIUtils.glideLoadRoundImage(getContext(),(ImageView) holder.getView(R.id.pic),item.getPic(),glide_redius);
			}
		};

		infosAdapter.setOnItemClickListener(new SuperRecyAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view,int position)
			{
				// Positions past the end of the list are folded back into range; for example,
				// position 7 with 5 news items gives item 2.
				final int _position = position % newss.size(); //无限滚动后对位置处理

				News item = infosAdapter.getItem(_position);
				if(item == null)return;

				Bundle param = new Bundle();
				param.putString(BundleParameterDefine._web_uri, item.getUri());
				param.putString(BundleParameterDefine._web_title,item.getTitle());
				MessageDispatcher.Instance().SendMessage(MessageDefine.go_web,getContext(),param);
			}
		});
		// Horizontal orientation is the axis that scrollRunnable's scrollBy(3, 0) moves along.
		infosLayoutManager = new LinearLayoutManager(getContext());
		infosLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		infosView.setLayoutManager(infosLayoutManager);
		infosView.setAdapter(infosAdapter);
	}

	//推荐游戏列表
	private ListViewInScroll list_game;
	private SuperBaseAdapter<GameInfo> mAdapter;

	public void initRecommondGameView(View parent)
	{
		// The adapter is kept in mAdapter so resetRecommondGameView can swap in fresh data without
		// rebuilding the list.
		ArrayList<GameInfo> g_player_recommendations = WebServiceUtils.getGameRecommond();
		mAdapter = AdapterUtils.GameListAdapter(getActivity(), g_player_recommendations);

		list_game = ((ListViewInScroll) parent.findViewById(R.id.game_infos));
		list_game.setAdapter(mAdapter);
		list_game.setOnItemClickListener(AdapterUtils.GameListOnItemClick(getActivity(),mAdapter));
	}

	public void resetRecommondGameView()
	{
		ArrayList<GameInfo> g_player_recommendations = WebServiceUtils.getGameRecommond();
		// Replaces the adapter's data in place, keeping the same list view and click listener.
		mAdapter.setmData(g_player_recommendations);
	}

	//游戏图标列表
	private ListViewInScroll appList;
	private SuperBaseAdapter<App> appAdapter;

	public void initAppList(View view)
	{
		appList = (ListViewInScroll) view.findViewById(R.id.app_list);

		// DownData is initialized here, before getDataByApps is asked to map the recommended apps.
		DownData.Instance().Initialize();
		ArrayList<App> apps = WebServiceUtils.getRecommondApp();
		ArrayList<App> apps_init = DownData.Instance().getDataByApps(apps);

		appListLogic = new AppListLogic(getContext(), appList);
		appAdapter = appListLogic.GetAdapter(apps_init);

		appList.setAdapter(appAdapter);
		appList.setOnItemClickListener(AdapterUtils.AppsListOnItemClick(getContext(),appAdapter));
		appList.setOnScrollListener(AdapterUtils.ListContainGlideOnScrollListener(getContext()));

		// startCheck is called after the adapter and listeners are attached; onDestroy later calls
		// appListLogic.onDestroy.
		appListLogic.startCheck();
	}
}
