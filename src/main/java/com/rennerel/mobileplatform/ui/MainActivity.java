/*
 * Builds a four-tab main screen with a search bar, an ad bar, an overlay game launcher and a
 * download progress bar, and creates each tab's fragment the first time that tab is selected.
 * onCreate may start an auto-login, then sets up the views in a fixed order and starts a
 * one-second Timer. The timer's task posts to a Handler, which rebroadcasts a timer_update_
 * message through MessageDispatcher. HandleMessage reacts to login, disconnect and launcher
 * messages; these handlers are registered in onResume and removed in onDestroy. The back key opens
 * a quit dialog whose callback, found by reflection, turns off auto-login and exits the app.
 */
package com.rennerel.mobileplatform.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonAlertDialog;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.controls.SearchView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.ui.common.AfterLoginFragmentActivity;
import com.rennerel.mobileplatform.ui.font.FontFragment;
import com.rennerel.mobileplatform.ui.game.GameFragment;
import com.rennerel.mobileplatform.ui.me.MeFragment;
import com.rennerel.mobileplatform.utils.BundleUtils;
import com.rennerel.mobileplatform.utils.ClassUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AfterLoginFragmentActivity implements MessageHandler, SearchView.SearchViewListener {

    private TabHost tab_host_;

    //选项卡
    private String[] tab_tag_;
    /**
     * Parallel to tab_tag_: index i holds tab i's content container and fragment class.
     */
    private int[] tab_content_id_;
    private Class<?>[] fragment_class_;
    private GameLauncherView gameLauncherView;

    /**
     * Tab indexes of the Me and Game tabs, set in SetupTab; -1 until then.
     */
    int tab_me = -1;
    int tab_game = -1;

    /**
     * Pending platform id, read in each onResume and handed to GameFragment; -1 when none is
     * pending.
     */
    int platform_ = -1;
    private Timer timer_;
    private TimerTask timer_task_;
    /**
     * Message.what value shared by the timer task and its handler.
     */
    static int update_message_ = 1;
    private Handler timer_task_handler_;

    private SearchView searchView;
    LinearLayout adLayout;     //广告栏
    private Context context;    // 上下文

    //下载进度
    ProgressBar progress_bar_download_;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MobilePlatformApplication.Instance().ActivityNetworkInit();

        setContentView(R.layout.activity_main2);
        context = this;

        // Without a game connection, this tries an auto-login, but only when MPGlobalData holds
        // both an account and a password.
        if (!NetworkClient.Instance().HasGameConnection())
        {
            ProcessNetworkDisconnection();
        }

        // Order matters: loginAfterCrash uses context, which is assigned above. updateTab reads
        // tab_host_ and tab_me from SetupTab, and adLayout from initSearchView.
        loginAfterCrash();
        initSearchView();
        initLauncher();
        SetupTab();
        updateTab(tab_host_);

        // Both objects must exist before StartUpdate, which schedules timer_task_; the task's run
        // posts to timer_task_handler_.
        timer_task_ = new MainActivityTimerTask();
        timer_task_handler_ = new MainActivityTimerTaskHandler();
        StartUpdate();
        UpdateAvatar();

        // Looked up before Show/HideDownloadProgress, which dereference it.
        progress_bar_download_ = (ProgressBar) findViewById(R.id.progress_bar_download);
        if (GameInfoManager.Instance().downloading_)
        {
            ShowDownloadProgress();
        }
        else
        {
            HideDownloadProgress();
        }
    }

    @Override
    public void onResume() {
        // Runs before the handlers are registered; it depends on tab_host_, which onCreate sets.
        GetGlobalPlatform();

        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.open_game_launcher);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_success);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_login_failed);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.network_client_disconnected);

        super.onResume();
        gameLauncherView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MessageDispatcher.Instance().UnRegisterHandler(this);
        StopUpdate();
        super.onDestroy();
    }

    @Override
    public boolean HandleMessage(String message, Object arg1, Object arg2) {
        // While finishing, every message is reported as handled without acting on it.
        if (isFinishing())
        {
            return true;
        }

        // Messages are compared by reference, so senders must pass the same MessageDefine
        // constant; a distinct but equal String falls through to super.
        if (message==MessageDefine.network_client_login_success)
        {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.login_success_text), Toast.LENGTH_LONG).show();
            LoginUtils.HideProgressDialog();
            NetworkHttp.Instance().SetContext(context);
            return false;
        }
        else if(message == MessageDefine.network_client_login_failed)
        {
            // arg2 carries the failure code. Code 1 shows the real-name notice and 2 the ID-card
            // notice; any other value shows the generic failure, asks for the login screen and
            // finishes this activity.
            Integer result = (Integer)arg2;
            if(result == 1) {
                showLoginNoticeDialog(R.string.login_wrong_true_name);
            }
            else if(result == 2) {
                showLoginNoticeDialog(R.string.login_wrong_id_card);
            }
            else {
                CommonAlertDialog.showDialog(MainActivity.this, R.style.CommonAlertDialog, R.string.login_failed_text, R.string.login_wrong_user_passworld, R.string.OK);
                LoginUtils.HideProgressDialog();
                MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_login, MainActivity.this, null);
                MainActivity.this.finish();
            }
            return false;
        }
        else if(message == MessageDefine.network_client_disconnected)
        {
            // After starting the reconnect attempt, the message also falls through to the super
            // handler.
            ProcessNetworkDisconnection();
        }
        else if(message == MessageDefine.data_game_info_update_)
        {
            HideDownloadProgress();
        }
        else if(message == MessageDefine.open_game_launcher)
        {
            // For this message arg2 must be a GameInfo.
            ShowGameLauncher((GameInfo) arg2);
            return true;
        }

        return super.HandleMessage(message, arg1, arg2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if( searchView != null ) {
            int l = searchView.getLeft();
            int t = searchView.getTop();
            int r = searchView.getRight();
            int b = searchView.getBottom();
            // Adds the offset between raw screen and view-local coordinates to pointer 0. The
            // result is compared with searchView's bounds, which are relative to its parent. A
            // touch outside them moves focus to tab_host_ (focusable in touch mode since
            // SetupTab), taking it off the search box.
            float x = ev.getX(0) + ev.getRawX() - ev.getX();
            float y = ev.getY(0) + ev.getRawY() - ev.getY();
            if (!(x >= l && x <= r && y >= t && y <= b)) {
                tab_host_.requestFocus();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸事件,可以隐藏提示框和历史搜索列表
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed. On a press it hides the search
        // tips and history if a focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    searchView.hideTips();
                    searchView.hideHistory();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            Method callback = null;
            try {
                // The dialog invokes onConfirm by reflection. Renaming it or adding parameters
                // leaves callback null.
                callback = getClass().getMethod("onConfirm", new Class[]{});
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // callback stays null if the lookup failed. This activity is passed as the object to
            // invoke it on.
            CommonConfirmDialog.showDialog(MainActivity.this, R.style.CommonAlertDialog, R.string.quit, R.string.quit_dialog_text, R.string.OK, R.string.cancel, callback, this);
        }
        // Returns false for every key, the back key included.
        return false;
    }

    /**
     * 点击搜索按键时edit text触发的回调
     */
    @Override
    public void onSearch(String txt) {
        Bundle bundle = new Bundle();
        // Receivers of go_search read the text under the "query" key.
        bundle.putString("query",txt);
        MessageDispatcher.Instance().SendMessage(MessageDefine.go_search, this, bundle);
    }

    /**
     * 编辑框文字修改时,显示自动补全列表的回调
     */
    @Override
    public void onRefreshAutoComplete(String txt) {
        // Fetching the completion list is left to the search view itself.
        searchView.getAutoCompleteData(txt);
    }

    private void initSearchView() {
        adLayout = (LinearLayout)findViewById(R.id.adLayout);

        searchView = (SearchView) findViewById(R.id.main_search_layout);

        searchView.setNeedDown(true);

        this.searchView.setSearchViewListener(this);
    }

    private void initLauncher()
    {
        gameLauncherView = (GameLauncherView)findViewById(R.id.game_launcher);
        gameLauncherView.setGameLauncherListener(new GameLauncherView.GameLauncherListener() {
            @Override
            public void OnClose() {
                closeLauncher();
            }
        });
    }

    public void closeLauncher()
    {
        gameLauncherView.setVisibility(View.GONE);
    }

    public void ProcessNetworkDisconnection()
    {
        // Both credentials are required; otherwise no reconnect is attempted. server_group is
        // passed along.
        if (MPGlobalData.account==null || MPGlobalData.password==null)
        {
            return;
        }

        LoginUtils.autoLogin(this, MPGlobalData.server_group, MPGlobalData.account, MPGlobalData.password);
    }


    private void loginAfterCrash() {
        // When is_pase_login is true, credentials are restored from the "userinfo" preferences.
        // Missing keys give empty strings and group 0.
        if(MobilePlatformApplication.Instance().is_pase_login())
        {
            SharedPreferences user_info_setting = getSharedPreferences("userinfo", MODE_PRIVATE);

            String user_name = user_info_setting.getString("user_name", "");
            String password_md5 = user_info_setting.getString("password_md5", "");
            int group = user_info_setting.getInt("server_group", 0);

            LoginUtils.ShowProgressDialog(context, "", "");
            LoginUtils.autoLogin(context, group, user_name, password_md5);

            GameInfoManager.Instance().LoadLocal();

            try {
                // Pauses the calling thread, here the main thread during onCreate, for one second
                // after the auto-login and local game info load are started.
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void SetupTab()
    {
        // Must match the positions in the arrays below: index 1 is "tabgame" and index 3 is
        // "tabme".
        tab_game = 1;
        tab_me = 3;

        // The tag, content id, class, txt and img arrays must keep the same length and order. The
        // tags double as fragment tags in TabChangeListener.
        tab_tag_  = new String[]{"tabfont",  "tabgame",  "tabdiscoverty",  "tabme"};
        tab_content_id_ = new int[]{R.id.tabfont, R.id.tabgame, R.id.tabdiscovery, R.id.tabme};
        fragment_class_ = new Class[]{FontFragment.class, GameFragment.class, DiscoveryFragment.class, MeFragment.class};

        tab_host_ = (TabHost)findViewById(android.R.id.tabhost);
        // A TabHost found with findViewById needs setup() before tabs can be added.
        tab_host_.setup();
        tab_host_.setFocusable(true);
        tab_host_.setFocusableInTouchMode(true);
        tab_host_.requestFocus();

        int txt[] = { R.string.tab_font_text, R.string.tab_game_text, R.string.tab_discoverty_text, R.string.tab_me_text};
        int img[] = { R.drawable.selector_tab_font, R.drawable.selector_tab_game, R.drawable.selector_tab_discovery, R.drawable.selector_tab_me};

        LayoutInflater layout_inflater = LayoutInflater.from(this);

        // Registered before the tabs are added: the first addTab selects tab 0, which fires the
        // listener and creates the font fragment. The later setCurrentTab(0) does nothing when tab
        // 0 is already current.
        tab_host_.setOnTabChangedListener(new TabChangeListener());
        for (int i = 0; i < tab_tag_.length; ++i)
        {
            final View view = layout_inflater.inflate(R.layout.tab_item_main, null);
            TextView text_view = (TextView) view.findViewById(R.id.text_view_main_tab);
            text_view.setText(txt[i]);
            ImageView image_view = (ImageView) view.findViewById(R.id.image_view_main_tab);
            image_view.setImageResource(img[i]);
            tab_host_.addTab(tab_host_.newTabSpec(tab_tag_[i]).setIndicator(view).setContent(tab_content_id_[i]));
        }
        tab_host_.setCurrentTab(0);
    }

    /**
     * Maps the selected tag to its index. On the first visit it creates the fragment by reflection
     * and commits a replace into that tab's container under the tag; later visits find it by tag.
     * A GameFragment receives the current platform_ each time. If an exception occurs, it returns
     * before updateTab, so the tab colours are not refreshed.
     */
    public class TabChangeListener implements TabHost.OnTabChangeListener
    {
        @Override
        public void onTabChanged(String tabId)
        {
            for (int index = 0; index < tab_tag_.length; index++)
            {
                if(tabId.equals(tab_tag_[index]))
                {
                    try
                    {
                        FragmentManager fm = getSupportFragmentManager();

                        Fragment fragement = fm.findFragmentByTag(tabId);
                        if (fragement == null)
                        {
                            fragement = (Fragment) ClassUtils.CreateInstance(fragment_class_[index]);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(tab_content_id_[index], fragement, tabId);
                            // commit() is asynchronous, so the fragment is attached later, not
                            // inside this call.
                            ft.commit();
                        }
                        else
                        {
                            fragement = fm.findFragmentByTag(tabId);
                        }
                        if (fragement instanceof GameFragment) {
                            GameFragment gameFragment = (GameFragment) fragement;
                            gameFragment.setPlatformId(platform_);
                        }
                        break;
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
            updateTab(tab_host_);
        }
    }

    /**
     * Colours the current tab's label tab_cur and the others tab_not_cur. The ad bar is hidden
     * only while the Me tab is current.
     */
    public void updateTab(TabHost tabhost)
    {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++)
        {
            View view = tabhost.getTabWidget().getChildAt(i);

            TextView textView = (TextView) tabhost.getTabWidget()
                    .getChildAt(i).findViewById(R.id.text_view_main_tab);
            if (tabhost.getCurrentTab() == i)
            {
                textView.setTextColor(this.getResources().getColorStateList(R.color.tab_cur));
                if (tab_me == i)
                {
                    adLayout.setVisibility(View.GONE);
                }
                else
                {
                    adLayout.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                textView.setTextColor(this.getResources().getColorStateList(R.color.tab_not_cur));
            }

            UIUtils.setTextAppearance(this, textView, R.style.text_14);
        }
    }

    public void StartUpdate()
    {
        // Schedules only once; the first tick comes after 1000 ms, then one every 1000 ms. The
        // handler's call comes only while timer_ is non-null, so it schedules nothing.
        if(timer_ == null)
        {
            timer_ = new Timer();
            timer_.schedule(timer_task_, 1000, 1000);
        }
    }

    public void StopUpdate()
    {
        // timer_ becomes null here, so the handler drops any tick message already queued.
        timer_.cancel();
        timer_ = null;
    }

    private void UpdateAvatar()
    {
        // Copies the current player's avatar_id_ into the "userinfo" preferences; nothing is
        // written if the player is unknown.
        PlayerInfo play_info = PlayerInfoManager.Instance().GetPlayer(MPGlobalData.mUid);
        if (play_info==null)
        {
            return;
        }

        SharedPreferences user_info_setting = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = user_info_setting.edit();
        editor.putInt("avatar_id", play_info.avatar_id_);
        editor.commit();
    }

    public class MainActivityTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Runs on the Timer's own thread. It posts to the handler so the work runs on the
            // thread that created the handler in onCreate.
            if(isFinishing()) {
                return;
            }
            timer_task_handler_.sendMessage(timer_task_handler_.obtainMessage(update_message_));
        }
    }
    public class MainActivityTimerTaskHandler extends Handler
    {
        @Override
        public void handleMessage(Message ms)
        {
            if(ms.what == update_message_ && timer_ != null)
            {
                StartUpdate();
                // Broadcasts a tick with 1000, the timer interval in ms, as arg1.
                MessageDispatcher.Instance().SendMessage(MessageDefine.timer_update_, 1000, null);
            }
        }
    }

    private void ShowDownloadProgress()
    {
        progress_bar_download_.setVisibility(View.VISIBLE);
    }

    private void HideDownloadProgress()
    {
        progress_bar_download_.setVisibility(View.INVISIBLE);
    }

    private void ShowGameLauncher(GameInfo gameinfo)
    {
        gameLauncherView.setGameinfo(gameinfo);
        gameLauncherView.setVisibility(View.VISIBLE);
    }

    private void GetGlobalPlatform()
    {
        // platform_ is set before the tab switch, so the listener hands the new value to
        // GameFragment. If the Game tab is already current, setCurrentTab fires no change.
        platform_ = CommonUtils.GetGlobalPlatform(MainActivity.this);
        if(platform_ >= 0) {
            tab_host_.setCurrentTab(tab_game);
        }
        // Resets the stored value so a pending platform is applied only once.
        CommonUtils.SetGlobalPlatform(MainActivity.this, -1);
    }

    /**
     * Must stay public with no parameters so the quit dialog's getMethod lookup finds it. It turns
     * off auto-login, finishes, closes the game connection and exits the application.
     */
    public void onConfirm() {
        LogG.v("debugtag5", "onConfirm");
        writeUserData();
        MainActivity.this.finish();
        NetworkClient.Instance().CloseGameConnection();
        MobilePlatformApplication.exit();
    }

    private void writeUserData() {
        SharedPreferences user_info_setting = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = user_info_setting.edit();
        editor.putBoolean("is_autologin", false);
        editor.commit();
    }

    /**
     * The OK button calls onDialogConfirm, found by reflection, which opens a web page through
     * go_web with the bundle from BundleUtils.
     */
    private void showLoginNoticeDialog(int string_id) {
        Method callback = null;
        try {
            callback = getClass().getMethod("onDialogConfirm", new Class[]{});
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        CommonAlertDialog.showDialog(MainActivity.this, R.style.CommonAlertDialog, R.string.login_failed_text, string_id, R.string.OK, callback ,this);
    }

    public void onDialogConfirm() {
        Bundle bundle = BundleUtils.go_true_name_bundle();
        MessageDispatcher.Instance().SendMessage(MessageDefine.go_web, this, bundle);
    }
}
