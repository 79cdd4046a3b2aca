/*
 * Shows a detail card for one player. query() stores the uid and starts a network request; when
 * the dispatcher later delivers the detail-update message, HandleMessage redraws every field from
 * the PlayerInfo cached for that uid. updateViews fills the text, VIP, guild, title and
 * forum-group fields, and update_auth shows or hides the row of badge images. Taps on the backdrop
 * or the close button only notify the listener's OnClose, so the parent decides how to hide the
 * card. The record button asks the dispatcher to open the record screen for the uid, or opens
 * login when no session is active.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.BbsUserGroupConfig;
import com.rennerel.mobileplatform.config.TitleListConfig;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.bbs.UserGroup;
import com.rennerel.mobileplatform.data.mall.Title;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpGLobby;
import com.rennerel.mobileplatform.utils.ResourceUtils;

public class PlayerInfoDetailView extends LinearLayout implements View.OnClickListener, MessageHandler {

    private LinearLayout root;
    private LinearLayout wrap;

    private ImageButton close;
    private ImageView vip_img;
    private TextView nick_value;
    private TextView uid_value;
    private TextView level_value;
    private TextView exp_additional;
    private TextView guild_value;
    private TextView guild_role;
    private TextView guild_level;
    private TextView title_value;
    private TextView title_level;
    private TextView ranking_haoqi;
    private TextView ranking_power;
    private TextView ranking_in;

    private TextView haoqi_value;
    private TextView heat_value;
    private ImageView bbs_role_img;
    private TextView bbs_role;
    private TextView bbs_thread;
    private TextView bbs_sign;
    private TextView visit_value;

    private TextView recode_btn;

    private Context mContext;
    /**
     * Player id stored by query() and read by both updateViews and show_record; until query runs
     * it is 0, so query must come before the update message for the right record to be drawn.
     */
    private int uid_;

    /**
     * 关闭监听
     */
    private PlayerInfoDetailListener mListener;

    /**
     * Each constructor inflates the layout into this view before calling initViews, because
     * initViews looks up child ids that exist only after inflation.
     */
    public PlayerInfoDetailView(Context context) {
        super(context);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_info_detail_view, this);

        initViews();
    }

    public PlayerInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_info_detail_view, this);

        initViews();
    }

    public PlayerInfoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.player_info_detail_view, this);

        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Giving the inner panel its own listener makes it clickable, so taps inside it are
        // consumed there instead of falling through to the root backdrop, which would close the
        // card.
        if (id == R.id.wrap) {
            LogUtils.d("PlayerInfoDetailView", "onClick: wrap");
        } else if (id == R.id.close || id == R.id.root) {
            close();
        } else if (id == R.id.recode_btn) {
            show_record();
        }
    }

    @Override
    public boolean HandleMessage(String message, Object arg1 ,Object arg2 ) {
        // Only the detail-update message triggers a redraw, but true is returned for every
        // message.
        if(message == MessageDefine.data_game_info_detail_update_)
        {
            LogG.d("HandleMessage", "zszszszs  252525  " + "thread:" + Thread.currentThread().getName()
                    + "        message:" + message);
            updateViews();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageDispatcher.Instance().RegisterHandler(this,MessageDefine.data_game_info_detail_update_);
    }

    @Override
    protected void onDetachedFromWindow() {
        MessageDispatcher.Instance().UnRegisterHandler(this,MessageDefine.data_game_info_detail_update_);
        super.onDetachedFromWindow();
    }

    private void initViews() {
        // Registered at construction and again on each attach to a window, and released on
        // detach, so the view receives updates even while hidden.
        MessageDispatcher.Instance().RegisterHandler(this,MessageDefine.data_game_info_detail_update_);
        root = findViewById(R.id.root);
        root.setOnClickListener(this);
        wrap = findViewById(R.id.wrap);
        wrap.setOnClickListener(this);

        vip_img = findViewById(R.id.vip_img);
        nick_value = findViewById(R.id.nick_value);
        uid_value = findViewById(R.id.uid_value);
        level_value = findViewById(R.id.level_value);
        exp_additional = findViewById(R.id.exp_additional);
        guild_value = findViewById(R.id.guild_value);
        guild_role  = findViewById(R.id.guild_role);
        guild_level = findViewById(R.id.guild_level);
        title_value = findViewById(R.id.title_value);
        title_level = findViewById(R.id.title_level);
        ranking_haoqi = findViewById(R.id.ranking_haoqi);
        ranking_power = findViewById(R.id.ranking_power);
        ranking_in = findViewById(R.id.ranking_in);

        recode_btn = findViewById(R.id.recode_btn);
        recode_btn.setOnClickListener(this);

        haoqi_value = findViewById(R.id.haoqi_value);
        heat_value = findViewById(R.id.heat_value);
        bbs_role_img = findViewById(R.id.bbs_role_img);
        bbs_role = findViewById(R.id.bbs_role);
        bbs_thread = findViewById(R.id.bbs_thread);
        bbs_sign = findViewById(R.id.bbs_sign);
        visit_value = findViewById(R.id.visit_value);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    private void updateViews() {
        // The result is dereferenced without a null check, so a PlayerInfo for uid_ must already
        // exist in PlayerInfoManager when the update message arrives.
        PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(uid_);

        // The raw vip_ value is converted to a level first. The icon is set for every level, but
        // level 0 hides it.
        int vip_level = DataManager.Instance().ToVipLevel(player.vip_);
        vip_img.setImageResource(DataManager.Instance().GetRoomPlayerListVipIcon(vip_level));
        if (vip_level == 0) {
            vip_img.setVisibility(View.GONE);
        } else {
            vip_img.setVisibility(View.VISIBLE);
        }

        nick_value.setText(player.nick_name_);
        // Prefixing "" turns the int into text; passing a bare int to setText would be read as a
        // string resource id.
        uid_value.setText("" + player.mUid);
        level_value.setText("Lv" + player.level_);
        exp_additional.setText(player.GetExpAdd());

        // Badge visibility is recomputed on each update, so a reused card never keeps badges from
        // the previous player.
        update_auth(player);

        guild_value.setText(player.guild_name);
        // An empty guild name hides the name and clears the level text, so "Lv" never appears
        // without a guild; guild_level itself stays visible.
        if (player.guild_name.equals("")) {
            guild_value.setVisibility(View.GONE);
            guild_level.setText("");
        }
        else {
            guild_value.setVisibility(View.VISIBLE);
            guild_level.setText("Lv" + player.guild_level);
        }
        // The role name is shown only when non-empty, independently of whether the guild name is
        // empty.
        String guildRoleName = player.GetGuildRoleName();
        guild_role.setText(player.GetGuildRoleName());
        if (guildRoleName.equals("")) {
            guild_role.setVisibility(View.GONE);
        } else {
            guild_role.setVisibility(View.VISIBLE);
        }

        Title title = TitleListConfig.Instance().GetTitleById(player.title_id_);
        // Title id 0 is handled like a missing title, and both fields are cleared. Otherwise the
        // title's color_ resource is resolved once into a ColorStateList and applied to both the
        // name and the level.
        if (title != null && title.id_ != 0) {
            ColorStateList colorStateList = ResourceUtils.GetResources().getColorStateList(title.color_);
            title_value.setText(title.name_);
            title_value.setTextColor(colorStateList);
            title_level.setText("Lv" + title.level_);
            title_level.setTextColor(colorStateList);
        }
        else
        {
            title_value.setText("");
            title_level.setText("");
        }

        // The same "" prefix converts these int counters to text.
        haoqi_value.setText("" + player.haoqi);
        heat_value.setText("" + player.heat);

        // When the forum group id is unknown, both the icon and the name are hidden. Otherwise
        // Glide loads the icon from its URL into bbs_role_img, and the name is shown beside it.
        UserGroup userGroup = BbsUserGroupConfig.Instance().GetUserGroupById(player.bbs_user_group);
        if( userGroup == null)
        {
            bbs_role_img.setVisibility(View.GONE);
            bbs_role.setText("");
            bbs_role.setVisibility(View.GONE);
        }
        else
        {
            Glide.with(mContext).load(userGroup.icon_url).into(bbs_role_img);
            bbs_role_img.setVisibility(View.VISIBLE);
            bbs_role.setText(userGroup.name_);
            bbs_role.setVisibility(View.VISIBLE);
        }
        // Example: bbs_subject 12 and bbs_view 340 render as "12主题/340views".
        bbs_thread.setText(player.bbs_subject + "主题" + "/" + player.bbs_view + "views");
        // Example: sign_in 5 renders as "5次签到", and visit 8 below renders as "8次".
        bbs_sign.setText(player.sign_in + "次签到");
        visit_value.setText(player.visit + "次");
    }

    private void update_auth(PlayerInfo player) {
        // A uid of 0 hides all fourteen badges and returns early, skipping every Have* check
        // below.
        if (player.mUid == 0) {
            findViewById(R.id.shenhao).setVisibility(View.GONE);
            findViewById(R.id.exp_card).setVisibility(View.GONE);
            findViewById(R.id.anchor).setVisibility(View.GONE);
            findViewById(R.id.master).setVisibility(View.GONE);
            findViewById(R.id.female).setVisibility(View.GONE);
            findViewById(R.id.genuine_pc).setVisibility(View.GONE);
            findViewById(R.id.yeyou_mogul).setVisibility(View.GONE);
            findViewById(R.id.bbs_celebrity).setVisibility(View.GONE);
            findViewById(R.id.haoqi).setVisibility(View.GONE);
            findViewById(R.id.heat).setVisibility(View.GONE);
            findViewById(R.id.decade).setVisibility(View.GONE);
            findViewById(R.id.crowdfunding).setVisibility(View.GONE);
            findViewById(R.id.youju_mogul).setVisibility(View.GONE);
            findViewById(R.id.shenhao_custom1).setVisibility(View.GONE);
            return;
        }
        // From here on, each block sets exactly one badge to VISIBLE or GONE from its own Have*
        // flag, so every badge ends in a defined state.
        if (player.HaveShenhao()) {
            findViewById(R.id.shenhao).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.shenhao).setVisibility(View.GONE);
        }
        if (player.HaveExpCard()) { //经验卡
            findViewById(R.id.exp_card).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.exp_card).setVisibility(View.GONE);
        }
        if (player.HaveAnchor()) { //主播
            findViewById(R.id.anchor).setVisibility(View.VISIBLE);
            // anchor_ picks the icon: values 1 through 13 each map to their own mipmap, and any
            // other value hides the badge even though HaveAnchor returned true.
            switch (player.anchor_) {
                case 1:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.douyu);
                    break;
                case 2:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.panda);
                    break;
                case 3:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.zhanqi);
                    break;
                case 4:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.huomao);
                    break;
                case 5:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.huya);
                    break;
                case 6:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.longzhu);
                    break;
                case 7:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.bilibili);
                    break;
                case 8:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.kuaishou);
                    break;
                case 9:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.qie);
                    break;
                case 10:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.xigua);
                    break;
                case 11:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.wangyi);
                    break;
                case 12:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.douyin);
                    break;
                case 13:
                    ((ImageView) findViewById(R.id.anchor)).setImageResource(R.mipmap.yy);
                    break;
                default:
                    findViewById(R.id.anchor).setVisibility(View.GONE);
                    break;
            }
        } else {
            findViewById(R.id.anchor).setVisibility(View.GONE);
        }
        if (player.HaveMaster()) {
            // With the flag set, master_ equal to 1 selects master1 and any other value selects
            // master2.
            if (player.master_ == 1) {
                ((ImageView) findViewById(R.id.master)).setImageResource(R.mipmap.master1);
            }else{
                ((ImageView) findViewById(R.id.master)).setImageResource(R.mipmap.master2);
            }
            findViewById(R.id.master).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.master).setVisibility(View.GONE);
        }
        if (player.HaveFemale()) {
            findViewById(R.id.female).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.female).setVisibility(View.GONE);
        }
        if (player.HaveGenuinePc()) { //正版
            // With the flag set, genuine_pc_ equal to 1 selects genuine_pc1 and any other value
            // selects genuine_pc2.
            if (player.genuine_pc_ == 1) {
                ((ImageView) findViewById(R.id.genuine_pc)).setImageResource(R.mipmap.genuine_pc1);
            }else{
                ((ImageView) findViewById(R.id.genuine_pc)).setImageResource(R.mipmap.genuine_pc2);
            }
            findViewById(R.id.genuine_pc).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.genuine_pc).setVisibility(View.GONE);
        }
        if (player.HaveYeyouMogul()) {
            findViewById(R.id.yeyou_mogul).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.yeyou_mogul).setVisibility(View.GONE);
        }
        if (player.HaveBbsCelebrity()) {
            findViewById(R.id.bbs_celebrity).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bbs_celebrity).setVisibility(View.GONE);
        }
        if (player.HaveHaoqi()) {
            findViewById(R.id.haoqi).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.haoqi).setVisibility(View.GONE);
        }
        if (player.HaveHeat()) {
            findViewById(R.id.heat).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.heat).setVisibility(View.GONE);
        }
        if (player.HaveDecade()) {
            findViewById(R.id.decade).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.decade).setVisibility(View.GONE);
        }
        if (player.HaveCrowdFunding()) {
            findViewById(R.id.crowdfunding).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.crowdfunding).setVisibility(View.GONE);
        }
        if (player.HaveYoujuMogul()) {
            findViewById(R.id.youju_mogul).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.youju_mogul).setVisibility(View.GONE);
        }
        if (player.HaveShenhaoCustom1()) {
            findViewById(R.id.shenhao_custom1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.shenhao_custom1).setVisibility(View.GONE);
        }
    }

    private void show_record()
    {
        // Viewing the record requires a logged-in session. The record screen is requested through
        // the dispatcher with the context and uid_ as its two arguments.
        if( MobilePlatformApplication.Instance().is_now_login())
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_exploits, mContext, uid_);
        }
        else {
            open_login();
        }
    }

    private  void open_login()
    {
        // true is passed as the second argument of the login-screen message.
        boolean need_auto_loign = true;
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, mContext, need_auto_loign);
    }

    /**
     * This only starts the request; the result arrives later as the detail-update message, and the
     * redraw uses the uid stored here. The request object is not stored, and nothing in this class
     * refers to it again.
     */
    public void query(int uid) {
        uid_ = uid;
        new NetworkHttpGLobby.UserInfoDetail(uid);
    }

    /**
     * This method only notifies the listener. With no listener set, a close tap leaves the card as
     * it is.
     */
    public void close() {
        if (null != mListener) {
            mListener.OnClose();
        }
    }

    public void setPlayerInfoDetailListener(PlayerInfoDetailListener l) {
        mListener = l;
    }

    /**
     * Implemented by the container that owns the card; PlayerMenuView's implementation sets the
     * card to GONE.
     */
    public interface PlayerInfoDetailListener {
        void OnClose();
    }

}
