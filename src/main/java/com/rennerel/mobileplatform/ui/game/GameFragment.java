/*
 * Shows the game list screen as three ViewPager pages: every game of the default machine filtered
 * by platform and type, recommended games from the web service, and games whose ROM exists. The
 * three lists are built in onCreate, and the adapters and the pager in onCreateView. The filter
 * radio buttons are wired only when the pager instantiates page 0. Button clicks go through
 * UpdateFilter, which changes platformId or categoryId and reloads the first list from
 * GameInfoManager. A platform passed to setPlatformId waits in pendingPlatformId until the
 * fragment is resumed and the buttons exist, then changeFilter applies it.
 */
package com.rennerel.mobileplatform.ui.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ViewPagerIndicator;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.MachineInfo;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.DisplayParams;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.rennerel.mobileplatform.utils.WebServiceUtils;

import java.util.ArrayList;
import java.util.List;

//游戏列表
public class GameFragment extends Fragment implements View.OnClickListener {
	private ListView games_list;
	/**
	 * Backs the first page; updateViews replaces it whenever a filter changes.
	 */
	private ArrayList<GameInfo> gameInfos; //所有游戏

	/**
	 * Current filter values; platform 0 hides the rpg button and the second type row.
	 */
	private int platformId = 0;
	private int categoryId = 0;
	/**
	 * Filled by initFiterView and empty until page 0 is instantiated, which changeFilter checks
	 * before applying a pending platform.
	 */
	private ArrayList<RadioButton> filterPlatform = new ArrayList<RadioButton>();
	private ArrayList<RadioButton> filterType = new ArrayList<RadioButton>();
	private RadioButton rpg, slg;
	private LinearLayout gameType2;
	
    private ViewPagerIndicator tab;
    private ViewPager  tabPager;
    
    private ArrayList<GameInfo> recommondGameInfos; //推荐游戏
    private ArrayList<GameInfo> recentGameInfos ; //最近游戏
    
    private SuperBaseAdapter<GameInfo> gameAdapter, recommondGameAdapter, recentGameAdapter;
    AdapterView.OnItemClickListener gameListOnItemClickListener, recommondListOnItemClickListener, recentListOnItemClickListener;

	/**
	 * -1 means nothing pending. Any other value is used as an index into filterPlatform (arc, nes,
	 * md, snes, gb, gba), not as a platform id.
	 */
	private int pendingPlatformId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before onCreateView, because initGameAdapter wraps these three lists.
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_new, container,	false);

		// The adapters must exist before initTab sets the pager adapter, whose instantiateItem
		// binds them to the list views.
		initGameAdapter();
		initTab(view);
		
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
    
        // Applies a platform set through setPlatformId while the fragment was not resumed.
        changeFilter();
    }	

    @Override
    public void onDestroyView() {
	    super.onDestroyView();
    }
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
       super.onDetach();
    }
    
    @Override
    public void onClick(View view) {
      // Only the filter radio buttons use this listener; fromGameList false means clicking the
      // current platform again changes nothing.
      UpdateFilter(view, false);
    }
    
    private void initData()
    {
         ArrayList<GameInfo> gameInfos = new ArrayList<GameInfo>();
         ArrayList<GameInfo> recentGameInfos = new ArrayList<GameInfo>();
         
         MachineInfo machine_info = GameInfoManager.Instance().GetDefaultMachineInfo();
         // Every game goes into the full list; games with rom_exists_ set also go into the recent
         // list, in the same order.
         for (int i = 0; i < machine_info.game_info_.size();i++) {
                 GameInfo o = machine_info.game_info_.get(i);
                 gameInfos.add(o);
                 if (o.rom_exists_ != false) {
                         recentGameInfos.add(o);
                 }
         }
         
         this.gameInfos = gameInfos;
         this.recommondGameInfos = WebServiceUtils.getGameRecommond();
         this.recentGameInfos = recentGameInfos;
    }

    private void initGameAdapter() {
		// 加载列表适配器
		gameAdapter = AdapterUtils.GameListAdapter(getActivity(), gameInfos);
		gameListOnItemClickListener = AdapterUtils.GameListOnItemClick(getActivity(), gameAdapter);
		
		recommondGameAdapter = AdapterUtils.GameListAdapter(getActivity(), recommondGameInfos);
		recommondListOnItemClickListener = AdapterUtils.GameListOnItemClick(getActivity(), recommondGameAdapter);
		
		recentGameAdapter= AdapterUtils.GameListAdapter(getActivity(), recentGameInfos);
		recentListOnItemClickListener = AdapterUtils.GameListOnItemClick(getActivity(), recentGameAdapter);
    }
    
    /**
     * Page order must match mTitles in initTab and the position checks in instantiateItem: 0 full
     * list, 1 recommended, 2 recent.
     */
    private ArrayList<android.view.View> initViews(){
		LayoutInflater mLi = getLayoutInflater();
		View view2 = null; 
		View view3 = null; 
		// 将要分页显示的View装入数组中
		View view_game_list = mLi.inflate(R.layout.layout_game_list, null);
		ArrayList<android.view.View> mListViews = new ArrayList<android.view.View>();
		mListViews.add(view_game_list);	
		
		view2 = mLi.inflate(R.layout.layout_game_list_recommond, null);
		mListViews.add(view2);	
		
		view3 = mLi.inflate(R.layout.layout_game_list_history, null);
		mListViews.add(view3);	
    	
		return mListViews;
    }

    private void initTab(View mPopView) {
    	
        final String[] mTitles = {"分类" , "推荐", "最近"};

        final ArrayList<android.view.View> mListViews = initViews();
        
        DisplayParams dp = DisplayParams.getInstance(getActivity());
        // Example: with fontScale 1.0, unit is 24, LargeSize 48 and SmallSize 12.
        float unit = 24 * dp.fontScale;
        int LargeSize = (int) Math.floor(unit * 2f);
        int SmallSize = (int) Math.floor(unit * 0.5);
        
    	tabPager = (ViewPager)mPopView.findViewById(R.id.pager);
    	tabPager.setAdapter(new GameFragmntPagerAdapter(mListViews ));

        tab = (ViewPagerIndicator) mPopView.findViewById(R.id.horizontal_scrollview);
        tab.setTextSize(24);
        tab.setBgColor(R.color.background);
        tab.setUnSelectTextColor(R.color.font_font);
        tab.setSelectTextColor(R.color.text_white);
        tab.setUnSelectTextStyle(R.style.text_21);
        tab.setSelectTextStyle(R.style.text_24);
        tab.setCursorDraw(R.drawable.tab_line_white);
        tab.setParams(LargeSize, SmallSize, mTitles, tabPager, false);

    	final View gameListBack = mPopView.findViewById(R.id.goBack);

    	gameListBack.setOnClickListener(
    			new View.OnClickListener(){

    				@Override
    				public void onClick(View v) {
    			  	
    					// Closes the whole hosting activity, not just this fragment.
    					getActivity().finish();
    					
                    } //end onClick()

                });
    }
    
	//游戏列表,过滤器
	private void initFiterView(View parent) {
        TextView platform_text =(TextView)parent.findViewById(R.id.platform_text);
        UIUtils.setTextAppearance(getActivity(), platform_text, R.style.text_15);
        TextView type_text =(TextView)parent.findViewById(R.id.type_text);
        UIUtils.setTextAppearance(getActivity(), type_text, R.style.text_15);
		RadioButton arc = (RadioButton) parent.findViewById(R.id.arc);
		RadioButton nes= (RadioButton) parent.findViewById(R.id.fc);
		RadioButton snes = (RadioButton) parent.findViewById(R.id.sfc);
		RadioButton gb = (RadioButton) parent.findViewById(R.id.gb);
		RadioButton gba = (RadioButton) parent.findViewById(R.id.gba);
		RadioButton md = (RadioButton) parent.findViewById(R.id.md);	
		
		RadioButton ftg = (RadioButton) parent.findViewById(R.id.ftg);
		RadioButton act = (RadioButton) parent.findViewById(R.id.act);
		RadioButton stg = (RadioButton) parent.findViewById(R.id.stg);			
		RadioButton puz = (RadioButton) parent.findViewById(R.id.puz);
		rpg = (RadioButton) parent.findViewById(R.id.rpg);
		slg = (RadioButton) parent.findViewById(R.id.slg);
        // The initial state follows platformId: on 0, rpg is hidden and the second type row is gone.
        // UpdateFilter toggles both when the platform changes.
        rpg.setVisibility(platformId == 0 ? View.INVISIBLE : View.VISIBLE);
        
        gameType2 = (LinearLayout)parent.findViewById(R.id.filter_type2);
        gameType2.setVisibility(platformId == 0 ? View.GONE : View.VISIBLE);

        // Clearing first keeps the lists free of duplicates when page 0 is instantiated again and
        // this runs again.
        filterPlatform.clear();
        filterType.clear();
        // This order fixes the index that pendingPlatformId selects; md comes before snes here.
        filterPlatform.add(arc);
        filterPlatform.add(nes);
        filterPlatform.add(md);
        filterPlatform.add(snes);
        filterPlatform.add(gb);
        filterPlatform.add(gba);

        // ftg comes first, so filterType.get(0) is the button UpdateFilter checks when it resets
        // the category to 0.
        filterType.add(ftg);
        filterType.add(act);
        filterType.add(stg);
        filterType.add(puz);
        filterType.add(rpg);
        filterType.add(slg);
		// platformId
		for (int i = 0; i < filterPlatform.size(); i++) {
			RadioButton b = filterPlatform.get(i);
			b.setOnClickListener(this);
			UIUtils.setTextAppearance(getActivity(), b, R.style.text_12);
		}

		// typeId
		for (int i = 0; i < filterType.size(); i++) {
			RadioButton b = filterType.get(i);
			b.setOnClickListener(this);
			UIUtils.setTextAppearance(getActivity(), b, R.style.text_12);
		}
	}

    //游戏列表
	private void initGameView(View parent) {
		//1、 初始化筛选器
		initFiterView(parent);
		
		//2 ,　初始化游戏列表（所有的）
		games_list = (ListView) parent.findViewById(R.id.game_infos);
		games_list.setAdapter(gameAdapter);
		games_list.setOnItemClickListener(gameListOnItemClickListener);
		// Now that the filter buttons exist, this applies a platform that was left pending because
		// onResume ran before this page was built.
		changeFilter();
	}
    //游戏列表
	private void initGameView2(View parent) {
		// 初始化推荐游戏列表
		ListView games_list2 = (ListView) parent.findViewById(R.id.game_infos2);
		games_list2.setAdapter(recommondGameAdapter);
		games_list2.setOnItemClickListener(recommondListOnItemClickListener);
	}
    //游戏列表
	private void initGameView3(View parent) {
		// 初始化最近游戏列表
		ListView games_list3 = (ListView) parent.findViewById(R.id.game_infos3);
		games_list3.setAdapter(recentGameAdapter);
		games_list3.setOnItemClickListener(recentListOnItemClickListener);
	}
	
    public void updateViews()
    {
        // Reloads the list for the current pair and swaps it into the adapter, so the first page
        // redraws.
        gameInfos = GameInfoManager.Instance().GetGameInfoList(platformId, categoryId);
        gameAdapter.setmData(gameInfos);
    }

	// 更新：　选中 filter效果，请求数据
	public void UpdateFilter(View parent, boolean fromGameList) {
		boolean updatePlayformSuccess = false;
		boolean updateCategorySuccess = false;
		for (int i = 0; i < filterPlatform.size(); i++) {
			RadioButton b = filterPlatform.get(i);
			if (b.getId() == parent.getId()) {
				String selectPlatform = b.getText().toString().toLowerCase();
				int id = GameInfoManager.Instance().GetGamePlatformInfoIdByName(selectPlatform);
				// fromGameList forces a re-apply even for the same platform, so a pending platform
				// from changeFilter always refreshes the list and the button states.
				if (id >= 0 && (id != platformId || fromGameList)) {
					platformId = id;
					updatePlayformSuccess = true;
					if (platformId == 0) {
					    rpg.setVisibility(View.INVISIBLE);
	                    gameType2.setVisibility(View.GONE);
	                    // Switching to platform 0 while category 4 or 5 is selected resets the
	                    // category to 0 and checks ftg, since the rpg button and the second type
	                    // row are hidden then.
	                    if (categoryId == 4 || categoryId == 5) {
	                        categoryId = 0;
	                        filterType.get(0).setChecked(true);
	                    }
					} else {
                        rpg.setVisibility(View.VISIBLE);
                        gameType2.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}


		// Also reached when a platform button was rejected; the type loop then finds no matching
		// id, so nothing changes.
		if (!updatePlayformSuccess) {
			for (int i = 0; i < filterType.size(); i++) {
				RadioButton b = filterType.get(i);
				if (b.getId() == parent.getId()) {
					String selectType = b.getText().toString();
					int id = GameInfoManager.Instance().GetGameTypeId(selectType);
					if (id >= 0) {
						LogG.e("test", "categoryId " + categoryId);
					}
					if (id >= 0 && id != categoryId) {
						if (platformId == 0) {
							// On platform 0 with category 4 or 5, clicking any other type yields 0
							// rather than the clicked type. For example, categoryId 4 and a click
							// on act gives categoryId 0.
							if (categoryId == 4 || categoryId == 5) {
								categoryId = 0;
								updateCategorySuccess = true;
							} else {
								categoryId = id;
								updateCategorySuccess = true;
							}
						} else {
							categoryId = id;
							updateCategorySuccess = true;
						}
						break;
					}
				}
			}
			// Unchecks every other type button; the clicked one was already checked by its own
			// click.
			if (updateCategorySuccess) {
				for (int i = 0; i < filterType.size(); i++) {
					RadioButton b = filterType.get(i);
					if (b.getId() == parent.getId()) {

					} else {
						b.setChecked(false);
					}
				}
			}
		}
		// 设置平台
		else {
			// Checks the chosen platform explicitly, because changeFilter calls this without a
			// real click.
			for (int i = 0; i < filterPlatform.size(); i++) {
				RadioButton b = filterPlatform.get(i);
				if (b.getId() == parent.getId()) {
					b.setChecked(true);
				} else {
					b.setChecked(false);
				}
			}
		}

		// 更新界面
		if(updatePlayformSuccess || updateCategorySuccess)
		{
		    updateViews();
		}
	}
    
	public void	setPlatformId(int platformId)
	{
	    // Applied now only if the fragment is resumed; otherwise onResume applies it.
	    pendingPlatformId = platformId;
	    
	    if (isResumed())
	    {
	        changeFilter();
	    }
	}
	
	public void changeFilter() {
		// Needs both a pending value and built filter buttons; otherwise the value stays pending
		// for a later call.
		if (-1 != pendingPlatformId && filterPlatform.size() != 0) {
		    
		    LogG.e("changeFilter", "p:" + pendingPlatformId);
		    
	        // Switches to the first tab so the newly filtered list is visible.
	        tab.setTabFirst();
			
			RadioButton btnPlatForm = filterPlatform.get(pendingPlatformId);
			if (btnPlatForm != null) {
				UpdateFilter(btnPlatForm, true);
			}
			// Cleared after use so later onResume calls do not apply it again.
			pendingPlatformId = -1;
		}
	}

    /**
     * Serves the three pre-inflated page views; each view is reused and is not re-inflated per
     * instantiation.
     */
    public class GameFragmntPagerAdapter extends PagerAdapter {
        private List<android.view.View> mListViews  = null;

        public GameFragmntPagerAdapter(List<android.view.View> mListViews ) {
            this.mListViews  = mListViews ;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews .get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Rebuilds the page views if the list is empty.
            if(mListViews .size() == 0)
            {
                mListViews  = initViews();
            }

            // A view kept from an earlier instantiation may still be attached, so it is added only
            // when it has no parent.
            if(mListViews .get(position).getParent() == null  ){
                container.addView(mListViews.get(position));
            }           

            // Every instantiation rebinds the page's adapter; page 0 also rewires the filter
            // buttons and runs changeFilter.
            if (0 == position)
            {
                initGameView(container);
            }
            else if(1 == position)
            {
            	initGameView2(container);
            }
            else if(2 == position)
            {
            	initGameView3(container);
            }
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews .size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
