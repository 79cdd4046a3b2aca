/*
 * Builds the discovery tab from three parts: a banner carousel, a grid of fixed shortcut blocks,
 * and a news list. onCreateView runs initData first, because the banner and the grid read the
 * arrays and list it fills. Each tap on a web link becomes a go_web message through
 * MessageDispatcher, carrying a Bundle with the URI and title. The news list also pauses Glide
 * image loading while the user scrolls.
 */
package com.rennerel.mobileplatform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.GlideImageLoader;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.mobileplatform.webservice.Carousel;
import com.rennerel.mobileplatform.webservice.News;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;

public class DiscoveryFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private Activity _activity;
    private SuperBaseAdapter<Block> blockAdapter;
    private SuperBaseAdapter<News> newsAdapter;
    private ArrayList<Block> blockList;
    private CustomeGridView grid_block;
    private ListViewInScroll newsList;

    /**
     * These start empty so that the banner gets empty lists when no carousel data is returned.
     */
    private String[] imageUrls = {};
    private String[] imageTitles = {};
    private String[] imageUris = {};
    /**
     * blockTitles, blockUris and blockPics are parallel arrays read by the same index, so they
     * must keep the same length.
     */
    private String[] blockTitles = {"排行榜","云帆赛事"};
    private String[] blockUris = {"http://ranking.site.example/Mobile/ranking",
            "http://ranking.site.example/Match/mobile.html"};
    private int[] blockPics = {R.drawable.ranking,R.drawable.match};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        _activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        initData();
        initBanner(view);
        initBlock(view);
        initNews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    // 处理顶部水平滑动和底部九宫格数据
    public void initData(){
        // The grid list is rebuilt from the fixed arrays each time the view is created.
        blockList = new ArrayList<>();
        for (int i=0;i<blockTitles.length;i++){
            Block block = new Block(blockTitles[i],blockUris[i],blockPics[i]);
            blockList.add(block);
        }

        ArrayList<Carousel> carousel = WebServiceUtils.getRankingCarousel();
        // If the carousel is null or empty, the image arrays keep their earlier contents, which
        // start out empty.
        if(carousel == null)
            return;
        int imageLen = carousel.size();
        if(imageLen > 0){
            imageUrls = new String[imageLen];
            imageTitles = new String[imageLen];
            imageUris = new String[imageLen];
            for(int i=0;i< imageLen;i++){
                // The three arrays are filled at the same index, so a banner position maps to the
                // matching URL, title and link.
                imageUrls[i] = carousel.get(i).getPic();
                imageTitles[i] = carousel.get(i).getTitle();
                imageUris[i] = carousel.get(i).getUri();
            }
        }
    }

    /**
     * 设置banner
     */
    private void initBanner(View view){
        Banner banner = view.findViewById(R.id.banner);

        // 设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(4);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        banner.setImages(Arrays.asList(imageUrls));
        // 设置轮播动画效果,里面有很多种特效,可以都看看效果(页面切换时候的动画效果)。
        banner.setBannerAnimation(Transformer.Default);
        // 设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(Arrays.asList(imageTitles));
        // 设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        // 设置轮播间隔时间
        banner.setDelayTime(3000);
        // 设置指示器的位置，小点点，左中右有
        banner.setIndicatorGravity(6);


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes imageUris, which lines up with the images passed to setImages.
                String uri = imageUris[position];
                // URIs starting with "game" are caught here and do nothing; URIs that match
                // neither prefix are ignored too.
                if(uri.startsWith("game")){
                }else if(uri.startsWith("http")){
                    Bundle bundle = new Bundle();
                    bundle.putString(BundleParameterDefine._web_uri,uri);
                    bundle.putString(BundleParameterDefine._web_title,imageTitles[position]);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, getContext(),bundle);
                }
            }
        });
        // start must come after all the settings above, since they configure the banner it
        // displays.
        banner.start();
    }

    /**
     * 设置九宫格
     */
    private void initBlock(View view){
        grid_block = view.findViewById(R.id.block);

        //填充grid_block
        blockAdapter = new SuperBaseAdapter<Block>(blockList,R.layout.descovery_block) {
            @Override
            public void bindView(ViewHolder holder, Block item) {
                holder.setText(R.id.txt_block_title,item._title);
                holder.setImageResource(R.id.img_block,item._pic_id);
            }
        };
        grid_block.setAdapter(blockAdapter);
        //注册点击事件
        grid_block.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Block block = blockAdapter.getItem(position);
                if (block == null) return;

                // Only http links open a page. Unlike banner and news taps, grid taps also add
                // _web_setting "1".
                if(block._uri.startsWith("http")){
                    Bundle bundle = new Bundle();
                    bundle.putString(BundleParameterDefine._web_uri,block._uri);
                    bundle.putString(BundleParameterDefine._web_title,block._title);
                    bundle.putString(BundleParameterDefine._web_setting,"1");
                    MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, getContext(),bundle);
                }


            }
        });
    }

    private void initNews(View view){
        newsList = view.findViewById(R.id.news_list);

        // The adapter below uses this list exactly as returned.
        ArrayList<News> news = WebServiceUtils.getRankingNews();

        //填充新闻列表
        newsAdapter = new SuperBaseAdapter<News>(news,R.layout.font_news) {

            @Override
            public void bindView(ViewHolder holder, News news) {
                // A news item with an empty picture string shows the logo directly. Otherwise the
                // remote image loads with the logo as a placeholder.
                if(!news.getPic().isEmpty()){
                    Glide.with(getContext())
                            .load(news.getPic())
                            .placeholder(R.drawable.logo)
                            .into((ImageView) holder.getView(R.id.image_view_news_image));
                }else{
                    Glide.with(getContext())
                            .load(R.drawable.logo)
                            .into((ImageView) holder.getView(R.id.image_view_news_image));
                }
                holder.setText(R.id.text_view_news_title,news.getTitle());
                holder.setText(R.id.text_view_news_desc,news.getDesc());

                // Both branches set the visibility explicitly, so each row's counter depends only
                // on its own item. For example, 120 views and 5 replies show "120查看/5回帖".
                if(news.getIsForum()){
                    holder.setText(R.id.text_view_news_views_and_replies, news.getViews()+"查看/"+news.getReplies()+"回帖");
                    holder.setViewVisable(R.id.text_view_news_views_and_replies, View.VISIBLE);
                }else{
                    holder.setViewVisable(R.id.text_view_news_views_and_replies, View.GONE);
                }
            }
        };
        newsList.setAdapter(newsAdapter);
        //注册点击事件
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                News news = newsAdapter.getItem(position);
                if (news == null) return;

                // News taps do not check the URI prefix; every item's URI is sent to go_web.
                Bundle bundle = new Bundle();
                bundle.putString(BundleParameterDefine._web_uri,news.getUri());
                bundle.putString(BundleParameterDefine._web_title,news.getTitle());
                MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, getContext(),bundle);

            }
        });

        //给listView配置滑动监听器
        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //根据状态值的不同进行不同的操作
                switch (scrollState) {
                    //当屏幕停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Image requests paused during touch scrolling or a fling start again once
                        // the list comes to rest.
                        Glide.with(getContext()).resumeRequests();
                        break;
                    //当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    //由于用户的操作，屏幕产生惯性滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }


    /**
     * Holds one grid shortcut: its title, its target URI and a drawable resource id. As a
     * non-static inner class, each instance is tied to its fragment.
     */
    public class Block{
        public String _title;
        public String _uri;
        public int _pic_id;
        public Block(){}
        public Block(String title, String uri,int pic_id){
            _title = title;
            _uri = uri;
            _pic_id = pic_id;
        }
    }
}
