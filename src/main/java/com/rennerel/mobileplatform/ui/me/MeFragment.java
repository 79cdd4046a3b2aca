/*
 * Builds the "me" tab: a header showing the logged-in player's nickname, level, VIP tier and
 * avatar, above a grid of options fetched from DataManager in onCreate. Grid taps and header
 * clicks are routed to private open_/show_ methods. When the user is logged in, these send a
 * MessageDispatcher message or show the player detail overlay. Otherwise they store a pending
 * action code in before_open_login and request the login screen. onResume refreshes the header
 * from PlayerInfoManager, then replays any pending action once and resets the code to 0.
 */
package com.rennerel.mobileplatform.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.PlayerInfoDetailView;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.data.MeOption;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.ResourceUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.util.ArrayList;

public class MeFragment extends Fragment implements View.OnClickListener {
    ImageView avatar;

    TextView login;
    TextView userLv;
    TextView userVip;
    TextView vipOpen;
    CustomeGridView gridOption;
    Button sign;
    /**
     * Starts empty so the field is never null; onCreate replaces it with DataManager's list, which
     * the adapter built in onCreateView then wraps.
     */
    ArrayList<MeOption> options = new ArrayList<>();
    PlayerInfoDetailView playerInfoDetailView;

    /**
     * Pending action for the next onResume: 0 none, 1 VIP page, 2 record, 3 settings, 4 mall, 5
     * space, 6 player detail. It is set only by the guarded methods below, and only when the user
     * is not logged in.
     */
    private int before_open_login = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobilePlatformApplication.Instance().ActivityNetworkInit();
        options = DataManager.Instance().GetMeOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        sign = (Button) rootView.findViewById(R.id.sign);
        sign.setOnClickListener(this);
        UIUtils.setTextAppearance(getActivity(), sign, R.style.text_14);

        login = (TextView) rootView.findViewById(R.id.login);
        login.setOnClickListener(this);
        UIUtils.setTextAppearance(getActivity(), login, R.style.text_20);

        avatar = (ImageView) rootView.findViewById(R.id.user_avatar);
        avatar.setOnClickListener(this);

        vipOpen = (TextView) rootView.findViewById(R.id.vip_open);
        vipOpen.setOnClickListener(this);
        UIUtils.setTextAppearance(getActivity(), vipOpen, R.style.text_14);

        userLv = (TextView) rootView.findViewById(R.id.userLv);
        UIUtils.setTextAppearance(getActivity(), userLv, R.style.text_14);

        userVip = (TextView) rootView.findViewById(R.id.vip);
        UIUtils.setTextAppearance(getActivity(), userVip, R.style.text_14);

        SuperBaseAdapter meoption_adapter = new SuperBaseAdapter<MeOption>(options, R.layout.me_content_item)
        {
            @Override
            public void bindView(ViewHolder holder, MeOption option) {
                // Margins alternate by position: items 0, 2, 4… get a zero left margin, and items
                // 1, 3, 5… get a zero right margin.
                if( (holder.getItemPosition()%2) == 0 )
                    holder.setRelativityLayoutMarginLeft0(R.id.wrap);
                else holder.setRelativeLayoutMarginRight0(R.id.wrap);
                // The option name stored here is read back by the item click listener to choose an
                // action, so the case labels below must match the name_ values DataManager
                // supplies.
                holder.setTag(R.id.wrap, option.name_);
                holder.setBackground(R.id.wrap, option.bg_drawable_id_);
                holder.setImageResource(R.id.icon, option.icon_id_);
                holder.setText(R.id.title, option.title_);
                holder.setTextAppearance(R.id.title, R.style.text_15);
                // sec_title_ must not be null. An empty subtitle is set to GONE, so it takes no
                // layout space instead of leaving a blank line.
                if( option.sec_title_.isEmpty() )
                    holder.setVisibility(R.id.sec_title, View.GONE);
                else {
                    holder.setVisibility(R.id.sec_title, View.VISIBLE);
                    holder.setText(R.id.sec_title, option.sec_title_);
                    holder.setTextAppearance(R.id.sec_title, R.style.text_12);
                }
            }
        };

        gridOption = (CustomeGridView) rootView.findViewById(R.id.options_grid);
        gridOption.setAdapter(meoption_adapter);
        gridOption.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // This relies on the adapter keeping its ViewHolder as the item view's tag. A null
                // option name would make the String switch throw a NullPointerException.
                SuperBaseAdapter.ViewHolder viewHolder = (SuperBaseAdapter.ViewHolder)view.getTag();
                String option = (String)viewHolder.getTag(R.id.wrap);
                switch( option )
                {
                    case "space":
                        open_space();
                        break;
                    case "record":
                        show_record();
                        break;
                    case "mall":
                        open_mall();
                        break;
                    // Feedback opens the web screen with a URL, a title and a settings flag, and
                    // has no login check, unlike space, record, mall, setting and info.
                    case "advice":
                    {
                        Bundle aBundle = new Bundle();
                        aBundle.putString(BundleParameterDefine._web_uri, RennerelUrls.gbphone_url);
                        aBundle.putString(BundleParameterDefine._web_title, "意见反馈");
                        aBundle.putString(BundleParameterDefine._web_setting, "1");
                        MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, getActivity(), aBundle);
                        break;
                    }
                    case "setting":
                        show_setting();
                        break;
                    case "info":
                        show_detail();
                        break;
                    case "skill":
                    // These four names only show a short toast and do nothing else.
                    case "gold_finger":
                    case "weixin":
                    case "qq":
                        Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
                        break;
                    case "game":
                        // The game/ROM manager is opened without any login check.
                        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_rom_management, getActivity(), null);
                        break;
                    default:
                        break;
                }
            }
        });

        // The detail overlay starts hidden; show_detail makes it visible and its own close
        // callback hides it again.
        playerInfoDetailView = rootView.findViewById(R.id.player_info_detail);
        playerInfoDetailView.setVisibility(View.GONE);
        playerInfoDetailView.setPlayerInfoDetailListener(new PlayerInfoDetailView.PlayerInfoDetailListener() {
            @Override
            public void OnClose() {
                playerInfoDetailView.setVisibility(View.GONE);
            }
        });

        return rootView;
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
    public void onResume() {
        // The logged-in branch fills every header field from the local player info. The logged-out
        // branch clears the level and VIP texts and restores the default avatar.
        if( MobilePlatformApplication.Instance().is_now_login() ) {
            login.setText(PlayerInfoManager.Instance().mLocalPlayerInfo.nick_name_);
            userLv.setVisibility(View.VISIBLE);
            userLv.setText("LV." + PlayerInfoManager.Instance().mLocalPlayerInfo.level_);
            String vip = "";
            // The VIP label appears only while days remain. For example, vip_ 3 with remain 12
            // shows "SVIP 剩余12天", and the button reads "续费". A vip_ outside 1–4 with days
            // remaining hides the label but still sets the renewal text. A remain of 0 or less
            // shows the "开通" text.
            int remain = DataManager.Instance().vip_expire_day();
            if( 0 < remain )
            {
                if( 1 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_ ||
                        2 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip = "VIP" + " 剩余" + remain + "天";
                    userVip.setVisibility(View.VISIBLE);
                }
                else if( 3 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip = "SVIP" + " 剩余" + remain + "天";
                    userVip.setVisibility(View.VISIBLE);
                }
                else if( 4 == PlayerInfoManager.Instance().mLocalPlayerInfo.vip_) {
                    vip = "SSVIP" + " 剩余" + remain + "天";
                    userVip.setVisibility(View.VISIBLE);
                }
                else
                {
                    userVip.setVisibility(View.GONE);
                }
                userVip.setText(vip);
                vipOpen.setText("续费");
            }
            else {
                userVip.setVisibility(View.GONE);
                userVip.setText("");
                vipOpen.setText("开通");
            }
            if( MPGlobalData.mLevel > 0 )
                PlayerInfoManager.Instance().mLocalPlayerInfo.level_ = MPGlobalData.mLevel;
            userLv.setText("LV." + PlayerInfoManager.Instance().mLocalPlayerInfo.level_);
            // With an avatar_id_ of 0 or less, the view keeps whatever image it already had.
            if( PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_ > 0 )
                avatar.setImageResource(ResourceUtils.GetAvatarAImageId(PlayerInfoManager.Instance().mLocalPlayerInfo.avatar_id_));
        }
        else {
            userLv.setVisibility(View.GONE);
            userVip.setVisibility(View.GONE);
            userLv.setText("");
            userVip.setText("");
            login.setText("登录");
            avatar.setImageResource(R.drawable.anno_user_64);
        }

        if( 1 == before_open_login )
        {
            open_vip_page();
        }
        else if( 2 == before_open_login ) {
            show_record();
        }
        else if( 3 == before_open_login )
            show_setting();
        else if( 4 == before_open_login )
            open_mall();
        else if( 5 == before_open_login )
            open_space();
        else if( 6 == before_open_login )
            show_detail();
        // The reset makes each pending action fire on one resume only.
        before_open_login = 0;

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Login text and avatar share user_process, which acts only when logged out, so clicking
        // either while logged in does nothing.
        switch( v.getId() )
        {
            case R.id.sign:
                Toast.makeText(getActivity(), "签到功能开发中", Toast.LENGTH_SHORT).show();
                break;

            case R.id.login:
            case R.id.user_avatar:
                user_process();
                break;

            case R.id.vip_open:
                open_vip_page();
                break;
        }
    }

    private void open_login() {
        // Every guarded action that lacks a login ends up here.
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, getActivity(), true);
    }

    /**
     * Each guarded method below follows the same pattern. If logged in, it acts at once. Otherwise
     * it records its code in before_open_login, so onResume can retry after the login screen
     * returns.
     */
    private void open_vip_page() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_vip, getActivity(), null);
        }
        else {
            before_open_login = 1;
            open_login();
        }
    }

    private void user_process() {
        if( !MobilePlatformApplication.Instance().is_now_login() )
        {
            open_login();
        }
    }

    private void show_record() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_exploits, getActivity(), null);
        }
        else {
            before_open_login = 2;
            open_login();
        }
    }

    /**
     * The settings entry sends the logout screen message.
     */
    private void show_setting() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_logout, getActivity(), null);
        }
        else {
            before_open_login = 3;
            open_login();
        }
    }

    private void open_mall() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_mall, getActivity(), null);
        }
        else {
            before_open_login = 4;
            open_login();
        }
    }

    private void open_space() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_space, getActivity(), null);
        }
        else {
            before_open_login = 5;
            open_login();
        }
    }

    /**
     * The overlay is filled by querying the local player's uid before being made visible.
     */
    private void show_detail() {
        if( MobilePlatformApplication.Instance().is_now_login() )
        {
            playerInfoDetailView.query(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
            playerInfoDetailView.setVisibility(View.VISIBLE);
        }
        else {
            before_open_login = 6;
            open_login();
        }
    }
}
