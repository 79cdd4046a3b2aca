/*
 * Static helpers that build SuperBaseAdapter instances for game zones, games, H5 games and news,
 * along with the item-click listeners that go with them. They also provide a scroll listener that
 * pauses Glide while a list moves and a binder that shows or hides a player's badges. Each factory
 * captures the given context and binds one row layout per item type. The click listeners resolve
 * the tapped item from the adapter passed in, then either send a MessageDispatcher message or open
 * a page through GoActivityUtils. The game zone and game callbacks cast the context to Activity,
 * so callers must pass an Activity there.
 */
package com.rennerel.mobileplatform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.ui.MainActivity;
import com.rennerel.mobileplatform.ui.PlatformActivity;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.webservice.App;
import com.rennerel.mobileplatform.webservice.H5;
import com.rennerel.mobileplatform.webservice.News;

import java.util.ArrayList;

public class AdapterUtils {
    //取得當前GameServerList的Adapter，這樣可以刷新
    private static SuperBaseAdapter<GameZoneInfo> curGameServerListAdapter;

    /**
     * The stored adapter is shared by every caller of GetCurGameServerListAdapter and is replaced
     * only by another call to this method.
     */
    public static void SetCurGameServerListAdapter(SuperBaseAdapter<GameZoneInfo> curGameServerAdapter) {
        curGameServerListAdapter = curGameServerAdapter;
    }

    /**
     * Returns null until SetCurGameServerListAdapter has been called at least once.
     */
    public static SuperBaseAdapter<GameZoneInfo> GetCurGameServerListAdapter() {
        return curGameServerListAdapter;
    }

    /**
     * Rows use the server_list_item layout and show each GameZoneInfo's toString text in text1
     * with the text_14 style. The context is cast to Activity on every bind, so it must be an
     * Activity.
     */
    public static SuperBaseAdapter<GameZoneInfo> GameServerList(final Context context, ArrayList<GameZoneInfo> game_server_list) {

        SuperBaseAdapter<GameZoneInfo> game_server_adapter;

        game_server_adapter = new SuperBaseAdapter<GameZoneInfo>(game_server_list, R.layout.server_list_item) {
            @Override
            public void bindView(ViewHolder holder, GameZoneInfo zoneInfo) {
                // Skipping the bind while the activity is finishing leaves a recycled row showing
                // whatever it held before.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                holder.setText(R.id.text1, zoneInfo.toString());
                TextView textView = holder.getView(R.id.text1);
                UIUtils.setTextAppearance(context, textView, R.style.text_14);

            }
        };

        return game_server_adapter;
    }

    /**
     * The game_info argument is copied into the listener's own field through setInfo right after
     * construction, and onItemClick reads that field. The position is looked up in
     * game_server_adapter, so that adapter should be the one the clicked list displays.
     */
    public static AdapterView.OnItemClickListener GameServerListOnItemClick(Context context, SuperBaseAdapter<GameZoneInfo> game_server_adapter, GameInfo game_info) {
        return new AdapterView.OnItemClickListener() {

            private GameInfo game_info;

            public AdapterView.OnItemClickListener setInfo(GameInfo gameInfo) {
                game_info = gameInfo;
                return this;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This check runs first, so a tap while the activity finishes neither sends a
                // message nor closes a launcher.
                if (((Activity) context).isFinishing()) {
                    return;
                }

                GameZoneInfo game_server_info = game_server_adapter.getItem(position);
                // A null item ends the click without sending anything.
                if (game_server_info == null) {
                    return;
                }

                // The bundle carries the game's id_ under game_id_ and the zone's id_ under
                // game_server_id_ for req_enter_room_list. The launcher is closed only after this
                // message has been sent.
                BaseBundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.game_id_, game_info.id_);
                bundle.putInt(BundleParameterDefine.game_server_id_, game_server_info.id_);
                MessageDispatcher.Instance().SendMessage(MessageDefine.req_enter_room_list, context, bundle);

                // Only MainActivity and PlatformActivity are handled here. Any other activity gets
                // an error log with its class name, and nothing is closed.
                Activity activity = (Activity) context;
                if (activity instanceof MainActivity) {
                    MainActivity main_activity = (MainActivity) activity;
                    main_activity.closeLauncher();
                } else if (activity instanceof PlatformActivity) {
                    PlatformActivity platform_activity = (PlatformActivity) activity;
                    platform_activity.closeLauncher();
                } else {
                    LogG.e("ui_enter_room_list", activity.getClass().getName());
                }
            }
        }.setInfo(game_info);
    }

    //遊戲
    public static SuperBaseAdapter<GameInfo> GameListAdapter(Context context, ArrayList<GameInfo> data) {

        SuperBaseAdapter<GameInfo> game_adapter;

        // Rows use the game_recommond layout. bindView hands off to bindImageView, which fills the
        // title, the action button, the cover and two optional tags.
        game_adapter = new SuperBaseAdapter<GameInfo>(data, R.layout.game_recommond) {
            @Override
            public void bindView(ViewHolder holder, GameInfo gameInfo) {
                bindImageView(holder, gameInfo);
            }

            private void bindImageView(ViewHolder holder, GameInfo game_info) {
                holder.setText(R.id.txt_game_title, game_info.title_);
                TextView txt_game_title = holder.getView(R.id.txt_game_title);
                UIUtils.setTextAppearance(context, txt_game_title, R.style.text_17);

                // rom_exists_ picks both the button label and its background: start_btn_shape when
                // it is true, down_btn_shape otherwise.
                if (game_info.rom_exists_) {
                    holder.setText(R.id.text_view_down_btn, "启动");
                    holder.setBackground(R.id.text_view_down_btn, R.drawable.start_btn_shape);
                } else {
                    holder.setText(R.id.text_view_down_btn, "获得");
                    holder.setBackground(R.id.text_view_down_btn, R.drawable.down_btn_shape);
                }

                // The title is stored as the image view's tag before the cover is set.
                holder.setTag(R.id.img_game, game_info.title_);
                // A null bitmap from ResourceUtils falls back to the logo drawable. The image is
                // set on every bind, so a recycled row never keeps the previous game's cover.
                Bitmap bitmap = ResourceUtils.GetGameCoverImageBitmap(context, game_info.name_);
                if (bitmap != null) {
                    holder.setImageBitmap(R.id.img_game, bitmap);
                } else {
                    holder.setImageResource(R.id.img_game, R.drawable.logo);
                }

                // An empty platform or type name hides its tag with GONE so it takes no space. A
                // non-empty name makes the tag visible again, which matters when a recycled row
                // was hidden on an earlier bind.
                String platform = GameInfoManager.Instance().GetGamePlatformUp(game_info.BIOS_);
                String type = GameInfoManager.Instance().GetGameTypeName(game_info.gameType_);
                if (platform.isEmpty()) {
                    holder.setViewVisable(R.id.platform_icon, View.GONE);
                } else {
                    holder.setViewVisable(R.id.platform_icon, View.VISIBLE);
                    holder.setText(R.id.platform_icon, platform);
                    TextView platformIcon = holder.getView(R.id.platform_icon);
                    UIUtils.setTextAppearance(context, platformIcon, R.style.text_12);
                }
                if (type.isEmpty()) {
                    holder.setViewVisable(R.id.type_icon, View.GONE);
                } else {
                    holder.setViewVisable(R.id.type_icon, View.VISIBLE);
                    holder.setText(R.id.type_icon, type);
                    TextView typeIcon = holder.getView(R.id.type_icon);
                    UIUtils.setTextAppearance(context, typeIcon, R.style.text_12);
                }
            }
        };

        return game_adapter;
    }

    public static AdapterView.OnItemClickListener GameListOnItemClick(Context context, SuperBaseAdapter<GameInfo> game_adapter) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (((Activity) context).isFinishing()) {
                    return;
                }

                GameInfo game_info = game_adapter.getItem(position);
                if (game_info == null) {
                    return;
                }
                // The payload is the GameInfo object itself rather than a bundle.
                MessageDispatcher.Instance().SendMessage(MessageDefine.open_game_launcher, context, game_info);
            }
        };
    }

    //h5小游戏
    public static SuperBaseAdapter<H5> H5ListAdapter(Context context, ArrayList<H5> data) {
        SuperBaseAdapter<H5> h5_adapter;
        // Rows use the game_h5 layout. The cover URL from getPic goes to
        // UIUtils.glideLoadRoundImage with 20 as its last argument.
        h5_adapter = new SuperBaseAdapter<H5>(data, R.layout.game_h5) {
            @Override
            public void bindView(ViewHolder holder, H5 h5) {
                bindImageView(holder, h5);
            }

            private void bindImageView(ViewHolder holder, H5 h5) {
                holder.setText(R.id.txt_game_title, h5._title);
                TextView txtGameTitle = holder.getView(R.id.txt_game_title);
                UIUtils.setTextAppearance(context, txtGameTitle, R.style.text_17);
                ImageView imgGame = holder.getView(R.id.img_game);
                UIUtils.glideLoadRoundImage(context, imgGame, h5.getPic(), 20);
            }
        };
        return h5_adapter;
    }

    /**
     * Opens the tapped H5 entry's URI, with its title, through GoActivityUtils.go_uri; a null item
     * does nothing.
     */
    public static AdapterView.OnItemClickListener H5sListOnItemClick(Context context, SuperBaseAdapter<H5> h5_adapter) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                H5 h5_info = h5_adapter.getItem(position);
                if (h5_info == null) {
                    return;
                }
                GoActivityUtils.go_uri(context, h5_info.getUri(), h5_info._title);
            }
        };
    }

    //遊戲app
    public static AdapterView.OnItemClickListener AppsListOnItemClick(Context context, SuperBaseAdapter<App> app_adapter) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                App app_info = app_adapter.getItem(position);
                if (app_info == null) {
                    return;
                }
                GoActivityUtils.go_app_detail(context, app_info);
            }
        };
    }

    //新闻
    public static SuperBaseAdapter<News> NewsListAdapter(Context context, ArrayList<News> data) {
        SuperBaseAdapter<News> news_adapter;
        news_adapter = new SuperBaseAdapter<News>(data, R.layout.font_news) {
            @Override
            public void bindView(ViewHolder holder, News news) {
                // getPic must not return null, because isEmpty is called on it. An empty URL loads
                // the logo directly, while a non-empty one shows the logo as a placeholder until
                // the image arrives.
                if(!news.getPic().isEmpty()){
                    Glide.with(context).load(news.getPic()).placeholder(R.drawable.logo).into((ImageView) holder.getView(R.id.image_view_news_image));
                }else{
                    Glide.with(context).load(R.drawable.logo).into((ImageView) holder.getView(R.id.image_view_news_image));
                }
                holder.setText(R.id.text_view_news_title, news.getTitle());
                TextView titleView = holder.getView(R.id.text_view_news_title);
                // On the first bind the title's original colors are saved in a tag keyed by the
                // view's id. Later binds restore those colors, which undoes the gray that
                // NewsListOnItemClick sets when the row is recycled for another item.
                Object defaultColors = titleView.getTag(R.id.text_view_news_title);
                if (defaultColors == null) {
                    titleView.setTag(R.id.text_view_news_title, titleView.getTextColors());
                } else {
                    titleView.setTextColor((ColorStateList) defaultColors);
                }
                holder.setText(R.id.text_view_news_desc, news.getDesc());

                //如果是论坛       正常
                //如果不是论坛     隐藏
                if(news.getIsForum()){
                    // Views and replies are joined into one string; for example, 12 views and 3
                    // replies give "12查看/3回帖".
                    holder.setText(R.id.text_view_news_views_and_replies,
                            news.getViews() + "查看/" + news.getReplies() + "回帖"
                    );
                    holder.setViewVisable(R.id.text_view_news_views_and_replies, View.VISIBLE);
                }else{
                    holder.setText(R.id.text_view_news_views_and_replies, "");
                    // INVISIBLE rather than GONE keeps the line's space, so forum and non-forum
                    // rows keep the same height.
                    holder.setViewVisable(R.id.text_view_news_views_and_replies, View.INVISIBLE);
                }

            }
        };
        return news_adapter;
    }

    public static AdapterView.OnItemClickListener NewsListOnItemClick(Context context, SuperBaseAdapter<News> news_adapter) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news_info = news_adapter.getItem(position);
                if (news_info == null) {
                    return;
                }

                // The tapped row's title turns title_gray at once. The color lasts only until the
                // row is rebound, when NewsListAdapter restores the saved colors.
                ColorStateList grayColorStateList = context.getResources().getColorStateList(R.color.title_gray);
                TextView title = (TextView) view.findViewById(R.id.text_view_news_title);
                title.setTextColor(grayColorStateList);

                GoActivityUtils.go_uri(context, news_info.getUri(), news_info.getTitle());
            }
        };
    }

    /**
     * Pauses Glide requests for the context while the list is dragged or flung and resumes them
     * once it is idle, so images load only after scrolling stops. onScroll does nothing.
     */
    public static AbsListView.OnScrollListener ListContainGlideOnScrollListener(final Context context) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch(scrollState) {
                    case SCROLL_STATE_IDLE: // 空闲
                        Glide.with(context).resumeRequests();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:// 触摸滑动
                    case SCROLL_STATE_FLING: // 惯性滑动
                        Glide.with(context).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * A uid of 0 hides all fourteen badges without calling any Have* method. Any other uid sets
     * each badge from its own check. All fourteen views are written in both branches, so a
     * recycled row never keeps a stale badge.
     */
    public static void setPlayerAuth(SuperBaseAdapter.ViewHolder holder, PlayerInfo playerInfo) {
        if (playerInfo.mUid == 0) {
            holder.setVisibility(R.id.shenhao, View.GONE);
            holder.setVisibility(R.id.exp_card, View.GONE);
            holder.setVisibility(R.id.anchor, View.GONE);
            holder.setVisibility(R.id.master, View.GONE);
            holder.setVisibility(R.id.female, View.GONE);
            holder.setVisibility(R.id.genuine_pc, View.GONE);
            holder.setVisibility(R.id.yeyou_mogul, View.GONE);
            holder.setVisibility(R.id.bbs_celebrity, View.GONE);
            holder.setVisibility(R.id.haoqi, View.GONE);
            holder.setVisibility(R.id.heat, View.GONE);
            holder.setVisibility(R.id.decade, View.GONE);
            holder.setVisibility(R.id.crowdfunding, View.GONE);
            holder.setVisibility(R.id.youju_mogul, View.GONE);
            holder.setVisibility(R.id.shenhao_custom1, View.GONE);
        } else {
            if (playerInfo.HaveShenhao()){
                holder.setVisibility(R.id.shenhao, View.VISIBLE);
            }else{
                holder.setVisibility(R.id.shenhao, View.GONE);
            }

            if (playerInfo.HaveExpCard()) {
                holder.setVisibility(R.id.exp_card, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.exp_card, View.GONE);
            }

            if (playerInfo.HaveAnchor()) {
                holder.setVisibility(R.id.anchor, View.VISIBLE);
                // anchor_ values 1 through 13 each select a different icon. Any other value hides
                // the badge even though HaveAnchor returned true; for example, 14 leaves it GONE.
                switch(playerInfo.anchor_) {
                    case 1:
                        holder.setImageResource(R.id.anchor, R.mipmap.douyu);// 斗鱼
                        break;
                    case 2:
                        holder.setImageResource(R.id.anchor, R.mipmap.panda);// 熊猫
                        break;
                    case 3:
                        holder.setImageResource(R.id.anchor, R.mipmap.zhanqi);// 战旗
                        break;
                    case 4:
                        holder.setImageResource(R.id.anchor, R.mipmap.huomao);// 火猫
                        break;
                    case 5:
                        holder.setImageResource(R.id.anchor, R.mipmap.huya);// 虎牙
                        break;
                    case 6:
                        holder.setImageResource(R.id.anchor, R.mipmap.longzhu);// 龙珠
                        break;
                    case 7:
                        holder.setImageResource(R.id.anchor, R.mipmap.bilibili);// 哔哩哔哩
                        break;
                    case 8:
                        holder.setImageResource(R.id.anchor, R.mipmap.kuaishou);// 快手
                        break;
                    case 9:
                        holder.setImageResource(R.id.anchor, R.mipmap.qie);// 企鹅
                        break;
                    case 10:
                        holder.setImageResource(R.id.anchor, R.mipmap.xigua);// 西瓜
                        break;
                    case 11:
                        holder.setImageResource(R.id.anchor, R.mipmap.wangyi);// 网易
                        break;
                    case 12:
                        holder.setImageResource(R.id.anchor, R.mipmap.douyin);// 抖音
                        break;
                    case 13:
                        holder.setImageResource(R.id.anchor, R.mipmap.yy);// YY
                        break;
                    default:
                        holder.setVisibility(R.id.anchor, View.GONE);
                        break;
                }
            } else {
                holder.setVisibility(R.id.anchor, View.GONE);
            }

            if (playerInfo.HaveMaster()) {
                // A master_ of 1 picks master1 and every other value picks master2. The image is
                // set before the view is made visible.
                if (playerInfo.master_ == 1) {
                    holder.setImageResource(R.id.master, R.mipmap.master1);
                } else {
                    holder.setImageResource(R.id.master, R.mipmap.master2);
                }
                holder.setVisibility(R.id.master, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.master, View.GONE);
            }

            if (playerInfo.HaveFemale()) {
                holder.setVisibility(R.id.female, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.female, View.GONE);
            }

            if (playerInfo.HaveGenuinePc()) {
                // Same rule as for master: 1 gives genuine_pc1 and any other value gives
                // genuine_pc2.
                if (playerInfo.genuine_pc_ == 1) {
                    holder.setImageResource(R.id.genuine_pc, R.mipmap.genuine_pc1);
                } else {
                    holder.setImageResource(R.id.genuine_pc, R.mipmap.genuine_pc2);
                }
                holder.setVisibility(R.id.genuine_pc, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.genuine_pc, View.GONE);
            }

            if (playerInfo.HaveYeyouMogul()) {
                holder.setVisibility(R.id.yeyou_mogul, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.yeyou_mogul, View.GONE);
            }

            if (playerInfo.HaveBbsCelebrity()) {
                holder.setVisibility(R.id.bbs_celebrity, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.bbs_celebrity, View.GONE);
            }

            if(playerInfo.HaveHaoqi()){
                holder.setVisibility(R.id.haoqi, View.VISIBLE);
            }else{
                holder.setVisibility(R.id.haoqi, View.GONE);
            }

            if (playerInfo.HaveHeat()) {
                holder.setVisibility(R.id.heat, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.heat, View.GONE);
            }

            if (playerInfo.HaveDecade()) {
                holder.setVisibility(R.id.decade, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.decade, View.GONE);
            }

            if (playerInfo.HaveCrowdFunding()) {
                holder.setVisibility(R.id.crowdfunding, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.crowdfunding, View.GONE);
            }

            if (playerInfo.HaveYoujuMogul()) {
                holder.setVisibility(R.id.youju_mogul, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.youju_mogul, View.GONE);
            }

            if (playerInfo.HaveShenhaoCustom1()) {
                holder.setVisibility(R.id.shenhao_custom1, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.shenhao_custom1, View.GONE);
            }
        }
    }
}
