/*
 * Routes string messages from MessageDispatcher to screen launches, room-entry requests and small
 * data updates, and runs the app-wide startup sequence. Initialize sets up the config and network
 * singletons, registers this object for every message name it handles, starts a polling download
 * thread and a TaskManager update thread, then runs native setup. HandleMessage opens Activities
 * or dialogs from the Activity and Bundle it is given. Entering a room list can go through a
 * non-cancelable loading dialog, whose stored reference lets the later result branches find the
 * Activity again. Shared state is the two dialog references, the download queue and the counters
 * read by the Handler-based tick threads.
 */
package com.rennerel.mobileplatform.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.engine.game.base.channel.SystemBarUtils;
import com.engine.game.base.dialog.BaseDialog;
import com.rennerel.base.LogG;
import com.rennerel.jnicallback.Native;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.bluetooth.BluetoothGamepad;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.mobileplatform.config.BbsAreaDeConfig;
import com.rennerel.mobileplatform.config.BbsUserGroupConfig;
import com.rennerel.mobileplatform.config.CpuSpeedConfig;
import com.rennerel.mobileplatform.config.ErrMsgConfig;
import com.rennerel.mobileplatform.config.LoginServerConfig;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.config.RomMD5Manager;
import com.rennerel.mobileplatform.config.ShieldListManager;
import com.rennerel.mobileplatform.config.StbMD5Manager;
import com.rennerel.mobileplatform.config.TitleListConfig;
import com.rennerel.mobileplatform.data.RennerelUrls;
import com.rennerel.mobileplatform.download.DownloadActivity;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.networkG.NetworkHttpG;
import com.rennerel.mobileplatform.networkG.NetworkHttpGApi;
import com.rennerel.mobileplatform.networkG.NetworkHttpGLobby;
import com.rennerel.mobileplatform.networkG.NetworkHttpGZone;
import com.rennerel.mobileplatform.networkG.NetworkTcpG;
import com.rennerel.mobileplatform.networkHttp.NetworkGetMsgHandler;
import com.rennerel.mobileplatform.networkHttp.NetworkHttp;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.ui.AppDetailActivity;
import com.rennerel.mobileplatform.ui.BootSelectActivity;
import com.rennerel.mobileplatform.ui.ExploitsActivity;
import com.rennerel.mobileplatform.ui.FlipperActivity;
import com.rennerel.mobileplatform.ui.GuideActivity;
import com.rennerel.mobileplatform.ui.ImageActivity;
import com.rennerel.mobileplatform.ui.LogoutActivity;
import com.rennerel.mobileplatform.ui.MainActivity;
import com.rennerel.mobileplatform.ui.RegisterActivity;
import com.rennerel.mobileplatform.ui.SearchableActivity;
import com.rennerel.mobileplatform.ui.VipActivity;
import com.rennerel.mobileplatform.ui.WebActivity;
import com.rennerel.mobileplatform.ui.game.GameListActivity;
import com.rennerel.mobileplatform.ui.game.GameLobbyActivity;
import com.rennerel.mobileplatform.ui.game.roomlist.DownloadOnlineGameDialogFragment;
import com.rennerel.mobileplatform.ui.gameplay.GameSinglePlayActivity;
import com.rennerel.mobileplatform.ui.gameplay.LoadingActivity;
import com.rennerel.mobileplatform.ui.gameplay.VideoPlayActivity;
import com.rennerel.mobileplatform.ui.gameplay.VideoPrepareActivity;
import com.rennerel.mobileplatform.ui.me.MallActivity;
import com.rennerel.mobileplatform.ui.me.RomManagementActivity;
import com.rennerel.mobileplatform.ui.me.SpaceActivity;
import com.rennerel.mobileplatform.ui.message.ChatActivity;
import com.rennerel.mobileplatform.utils.AdapterUtils;
import com.rennerel.mobileplatform.utils.CommonUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * There is one instance, obtained through Instance(). The Handler fields are built during
 * construction with the no-argument Handler constructor, so the first Instance() call must run on
 * a thread that has a Looper, such as the main thread, or construction throws.
 */
public class MainLogic implements MessageHandler {
    /**
     * Assigned in the static block at the end of the class and used as the log tag.
     */
    public static String TAG;
    /**
     * Messages are compared with ==, so senders must pass the MessageDefine constant itself; an
     * equal string built elsewhere matches no branch. arg1 is usually the calling Activity and arg2
     * a Bundle or boxed value, and both are cast without checks, so a wrong type throws
     * ClassCastException here. Branches that return early give false; every other path, including
     * a message with no branch, returns true.
     */
    @Override
    public boolean HandleMessage(String message,Object arg1, Object arg2) {
        LogG.d("HandleMessage","zszszszs  262626  thread:"+Thread.currentThread().getName()+"      message:"+message);
        // Navigation branches take arg1 as the launching Activity. No FLAG_ACTIVITY_NEW_TASK is
        // set, so startActivity needs a real Activity context here, not an application context.
        if(message== MessageDefine.ui_enter_guide) {
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,GuideActivity.class);
            activity.startActivity(intent);
            return false;
        }
        else if(message==MessageDefine.ui_enter_bootselect){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity, BootSelectActivity.class);
            // If a BootSelectActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes
            // every Activity above it, so going back to boot select drops the screens opened after
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // Both dialog references are dropped without dismissing, because they belong to
            // screens the clear-top launch may finish. showLoadingDialog only builds a dialog
            // while progress_dialog_ is null, so a stale reference would stop the next screen from
            // getting one.
            progress_dialog_ = null;
            select_server_dialog_ = null;
            return false;
        }
        else if(message==MessageDefine.ui_enter_register){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            progress_dialog_ = null;
            select_server_dialog_ = null;
            return false;
        }
        else if(message==MessageDefine.ui_enter_logout){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity, LogoutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        }
        else if(message==MessageDefine.ui_enter_flipper) {
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,FlipperActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            progress_dialog_ = null;
            select_server_dialog_ = null;
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.ui_enter_main){
            // Only the loading-dialog reference is cleared here; a select-server dialog reference
            // survives into the main screen.
            progress_dialog_ = null;
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,MainActivity.class);
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.ui_enter_game_list){
            // arg2 must be a Bundle; GameListActivity receives its entries as Intent extras.
            Activity activity = (Activity)arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity,GameListActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.ui_enter_room_list){
            Activity activity = (Activity)arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity,GameLobbyActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return false;
        }
        else if(message == MessageDefine.ui_leave_room_list){
            // ThreadUtils.runOnUiThread moves both the leave request and finish() onto the main
            // thread, so this message may be sent from a background thread.
            ThreadUtils.runOnUiThread(()->{
                Activity activity = (Activity)arg1;
                NetworkClient.Instance().RequestLeaveServer();

                activity.finish();
            });
            return false;
        }
        else if(message==MessageDefine.ui_leave_room){
            // A null arg2 also leaves the room on the server; a non-null arg2 only closes the
            // screen.
            if(arg2==null) {
                NetworkClient.Instance().LeaveRoomReq();
                // The NetworkHttpGZone.LeaveRoom object is built and not kept; this branch reads
                // no result from it.
                NetworkHttpGZone.LeaveRoom httpLeaveRoom = new NetworkHttpGZone.LeaveRoom();
            }
            try {
                // If arg1 is not an Activity, nothing is finished.
                if (arg1 instanceof Activity) {
                    Activity activity = (Activity)arg1;
                    // The isDestroyed() guard keeps a repeated ui_leave_room for the same screen
                    // from calling finish() on an Activity that is already gone.
                    if (!activity.isDestroyed()) {
                        activity.finish();
                    }
                }
            } catch (ClassCastException e) {
                LogG.e("MainLogic", "e:" + e.toString());
            }
            return false;
        }
        else if(message==MessageDefine.ui_enter_single_play){
            Activity activity = (Activity)arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, GameSinglePlayActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Each gameplay entry sets a type code on MobilePlatformInterface: 4 here for single
            // play, 0 on the loading path and 1 for video prepare. The loading path also sets
            // MPGlobalData.is_control to true, and video prepare sets it to false.
            MobilePlatformInterface.Instance().SetGameplayType(4);
            return false;
        }
        else if(message==MessageDefine.ui_enter_game_loading){
            Activity activity = (Activity)arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, LoadingActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            MobilePlatformInterface.Instance().SetGameplayType(0);
            MPGlobalData.is_control=true;
            return false;
        }
        else if(message==MessageDefine.ui_enter_rom_management){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity, RomManagementActivity.class);
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.ui_enter_bluetooth_gamepad){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity, BluetoothGamepad.class);
            activity.startActivity(intent);
            return false;
        }
        else if(message==MessageDefine.ui_enter_download) {
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, DownloadActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else if(message==MessageDefine.ui_enter_game_online_download){
            // arg1 must be a FragmentActivity, not just an Activity, because the dialog fragment
            // is shown through its support fragment manager.
            FragmentActivity activity = (FragmentActivity) arg1;
            Bundle bundle = (Bundle) arg2;

            DownloadOnlineGameDialogFragment downloadOnlineGameDialog = DownloadOnlineGameDialogFragment.newInstance(bundle);
            downloadOnlineGameDialog.show(activity.getSupportFragmentManager(),downloadOnlineGameDialog.getTag());
            return false;
        }
        else if(message== MessageDefine.ui_enter_vip){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,VipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.ui_enter_charge){
            Activity activity = (Activity)arg1;
            // No screen is opened for this message; only a short toast is shown.
            UIUtils.BetterToastShort(activity,"充值页面开发中...");
            return false;
        }
        else if(message== MessageDefine.ui_enter_exploits){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,ExploitsActivity.class);
            if(arg2!=null){
                // arg2 is optional. It is either a boxed int user id, or null to open the screen
                // without one; any other type throws here.
                int user_id = (int)arg2;
                Bundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.user_id_,user_id);
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            return false;
        }
        else if(message== MessageDefine.req_enter_room_list){
            // Bundle.getInt returns 0 for a missing key, so a bundle without the game or zone id
            // is treated as game 0 or zone 0.
            Activity activity = (Activity)arg1;
            Bundle bundle = (Bundle) arg2;
            int game_id = bundle.getInt(BundleParameterDefine.game_id_);
            int game_zone_id = bundle.getInt(BundleParameterDefine.game_server_id_);
            PlayerInfo info = PlayerInfoManager.Instance().mLocalPlayerInfo;

            // Example: with the local player in game 3 zone 2, a request for game 3 zone 2 opens
            // the lobby at once, with no dialog or network call. A request for game 3 zone 5 takes
            // the else path.
            if(info.mGameId == game_id && info.mZoneId == game_zone_id){
                //  当前已经在所选的区内,直接进入房间
                EnterRoomList(activity,game_id,game_zone_id);
            }
            else {
                // The loading dialog is created before the login check; on the not-logged-in path
                // it is dismissed again right away.
                showLoadingDialog(activity, game_id, game_zone_id);
                if (MobilePlatformApplication.Instance().is_now_login()) {
                    // 去请求服务器
                    NetworkHttpGLobby.EnterZone httpEnterZone = new NetworkHttpGLobby.EnterZone(game_id, game_zone_id);
                } else {
                    if (progress_dialog_ != null) {
                        progress_dialog_.dismiss();
                        progress_dialog_ = null;
                    }
                    // When not logged in, the same Activity and Bundle are re-sent as
                    // ui_enter_room_list, which opens GameLobbyActivity without entering the zone
                    // on the server.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_room_list, arg1, arg2);
                }
            }
        }
        else if(message==MessageDefine.network_client_enter_room_list_success){
            // With no loading dialog stored, for example after a navigation branch cleared it, the
            // result is ignored and no screen opens.
            if (progress_dialog_ != null) {
                progress_dialog_.dismiss();

                // This cast holds only when the dialog's context is a ContextWrapper whose base is
                // the Activity passed to showLoadingDialog. arg1 and arg2 must be the game id and
                // zone id as boxed ints.
                Activity activity = (Activity)(((ContextWrapper)progress_dialog_.getContext()).getBaseContext());
                EnterRoomList(activity,(int)arg1,(int)arg2);
                // Clearing the reference lets the next req_enter_room_list build a fresh dialog
                // for whichever Activity sends it.
                progress_dialog_ = null;
            }
        }
        else if(message==MessageDefine.network_client_enter_room_list_failed){
            if (progress_dialog_ != null) {
                progress_dialog_.dismiss();
                Activity activity = (Activity)(((ContextWrapper)progress_dialog_.getContext()).getBaseContext());
                try {
                    // arg1 is shown as the failure text. If it is not a String, the exception is
                    // caught and only printed.
                    Toast.makeText(activity, (String) arg1, Toast.LENGTH_LONG).show();
                } catch (Exception e){
                    e.printStackTrace();
                }
                progress_dialog_ = null;
            }
        }
        else if(message==MessageDefine.ui_show_select_server_dialog){
            // arg2 must be a boxed int game id.
            ShowSelectServerDialog((Activity)arg1,(int)arg2);
            return false;
        }
        else if(message==MessageDefine.ui_enter_chat){
            Activity activity 	= (Activity)arg1;
            Bundle bundle = (Bundle)arg2;
            // Only user_id_ is forwarded to ChatActivity; other Bundle entries are dropped, and a
            // missing key gives 0.
            int user_id = bundle.getInt(BundleParameterDefine.user_id_);
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra(BundleParameterDefine.user_id_,user_id);
            activity.startActivity(intent);
        }
        else if(message==MessageDefine.data_server_player_count_update_){
            // A player-count change only refreshes the adapter returned by AdapterUtils; nothing
            // is read from arg1 or arg2.
            AdapterUtils.GetCurGameServerListAdapter().notifyDataSetChanged();
        }
        else if(message ==MessageDefine.ui_enter_room){
            Activity activity = (Activity)arg1;

            Bundle bundle = (Bundle) arg2;
            // The branch builds a NetworkHttpGZone.EnterRoom from the Bundle and opens no screen
            // itself.
            NetworkHttpGZone.EnterRoom httpEnterRoom = new NetworkHttpGZone.EnterRoom(bundle);
            return false;
        }
        else if(message ==MessageDefine.network_client_log)
        {
            String log = (String)arg1;
            sendLogToServer(log);
        }
        else if(message==MessageDefine.enter_room_success){
            // 无需处理
        }
        else if(message==MessageDefine.data_room_leave_player){
            // 无需处理
        }
        else if(message == MessageDefine.data_download_icon){
            Bundle bundle = (Bundle)arg1;
            // arg1 must hold remoteFilePath and localFilePath; add drops duplicates.
            m_downloadRemote.add(bundle);
        }
        else if(message == MessageDefine.go_search) {
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            // The search text travels under the key "query" both in the incoming Bundle and in the
            // new Intent.
            String searchText = bundle.getString("query");
            Intent intent = new Intent(activity, SearchableActivity.class);
            intent.putExtra("query",searchText);
            activity.startActivity(intent);
        }
        else if(message ==MessageDefine.go_web) {
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else if(message==MessageDefine.go_prepare_video){
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, VideoPrepareActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            MobilePlatformInterface.Instance().SetGameplayType(1);
            MPGlobalData.is_control=false;
        }
        else if(message==MessageDefine.go_play_video ){
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else if(message ==MessageDefine.go_app_detail){
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity, AppDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else if(message ==MessageDefine.go_image_view){
            Activity activity = (Activity) arg1;
            Bundle bundle = (Bundle) arg2;
            Intent intent = new Intent(activity,ImageActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        else if(message ==MessageDefine.data_show_chat_message){
            // Here arg2, not arg1, carries the chat notification.
            MPGlobalData.chatNtfList.add((Game.ChatNtf)arg2);
        }
        else if(message==MessageDefine.ui_enter_mall){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,MallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        else if(message==MessageDefine.ui_enter_space){
            Activity activity = (Activity)arg1;
            Intent intent = new Intent(activity,SpaceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        else if(message==MessageDefine.api_req_exception){
            // String concatenation turns a null arg1 or arg2 into the text null rather than
            // failing.
            LogG.d(TAG,(String)arg1+(String)arg2);
        }
        else if(message==MessageDefine.api_res_fail){
            LogG.d(TAG,(String)arg1+(String)arg2);
        }
        return true;
    }

    /**
     * In this class only Initialize uses it, to call nativeInitilize once the worker threads are
     * running.
     */
    private Native mNative = new Native();

    /**
     * Creates the instance on the first call; later calls return the same object. That first call
     * also builds the Handler fields, so it needs a Looper thread.
     */
    public static MainLogic Instance() {
        if(instance_ == null)
            instance_ = new MainLogic();
        return instance_;
    }

    /**
     * 	初始化主逻辑
     * @return 始终返回true
     */
    public Boolean Initialize() {

        //	初始化参数
        RennerelUrls.Initialize();

        // MobilePlatformConfig is set up right after the URLs and before the screen size is read
        // and the native interface starts.
        MobilePlatformConfig.Initialize();
        // Screen size comes from the application context's DisplayMetrics, in pixels, and is read
        // once here. A later rotation or resize does not reach BluetoothGlobalData through this
        // call.
        DisplayMetrics metrics = MobilePlatformApplication.GetContext().getResources().getDisplayMetrics();
        BluetoothGlobalData.initScreenParams(metrics.widthPixels, metrics.heightPixels);

        // 初始化raknet
        MobilePlatformInterface.Instance().InitRaknet();
        // InitRaknet runs before Initialize on the same interface, and GetRakNetGUID near the end
        // of this method reads from it.
        MobilePlatformInterface.Instance().Initialize();

        // These singletons are all set up before the handler registrations below, so no message
        // routed to MainLogic reaches HandleMessage before they exist.
        GameInfoManager.Instance().Initialize();
        LoginServerConfig.Instance().Initialize();
        ShieldListManager.Instance().Initialize();
        CpuSpeedConfig.Instance().Initialize();
        RomMD5Manager.Instance().Initialize();
        StbMD5Manager.Instance().Initialize();
        TitleListConfig.Instance().Initialize();
        BbsAreaDeConfig.Instance().Initialize();
        BbsUserGroupConfig.Instance().Initialize();
        ErrMsgConfig.Instance().Initialize();
        NetworkClient.Instance().Initialize();
        NetworkHttp.Instance().Initialize();
        NetworkGetMsgHandler.Instance().Initialize();
        NetworkHttpG.Instance().Initialize();
        NetworkTcpG.Instance().Initialize();
        TaskManager.Instance().Initialize();
        NetworkHttpGApi.Instance().Initialize();

        // Only names registered here reach HandleMessage, so a new branch there also needs a line
        // in this list. ui_enter_login and ui_enter_game_play are registered but match no branch,
        // so they only produce the log line and a true result.
        MessageDispatcher dispatcher = MessageDispatcher.Instance();
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_guide);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_bootselect);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_login);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_vip);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_charge);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_register);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_logout);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_flipper);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_main);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_game_list);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_room_list);
        dispatcher.RegisterHandler(this, MessageDefine.ui_leave_room_list);
        dispatcher.RegisterHandler(this, MessageDefine.ui_leave_room);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_game_loading);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_game_play);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_rom_management);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_single_play);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_room);
        dispatcher.RegisterHandler(this, MessageDefine.ui_show_select_server_dialog);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_bluetooth_gamepad);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_download);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_game_online_download);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_exploits);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_mall);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_space);

        dispatcher.RegisterHandler(this, MessageDefine.data_server_player_count_update_);
        dispatcher.RegisterHandler(this, MessageDefine.req_enter_room_list);
        dispatcher.RegisterHandler(this, MessageDefine.network_client_enter_room_list_success);
        dispatcher.RegisterHandler(this, MessageDefine.network_client_enter_room_list_failed);
        dispatcher.RegisterHandler(this, MessageDefine.ui_enter_chat);
        dispatcher.RegisterHandler(this, MessageDefine.network_client_log);
        dispatcher.RegisterHandler(this, MessageDefine.enter_room_success);
        dispatcher.RegisterHandler(this, MessageDefine.data_room_leave_player);
        dispatcher.RegisterHandler(this, MessageDefine.data_download_icon);

        dispatcher.RegisterHandler(this, MessageDefine.go_search);
        dispatcher.RegisterHandler(this, MessageDefine.go_web);
        dispatcher.RegisterHandler(this, MessageDefine.go_app_detail);
        dispatcher.RegisterHandler(this,MessageDefine.go_prepare_video);
        dispatcher.RegisterHandler(this,MessageDefine.go_play_video);
        dispatcher.RegisterHandler(this,MessageDefine.go_image_view);
        dispatcher.RegisterHandler(this,MessageDefine.data_show_chat_message);

        dispatcher.RegisterHandler(this,MessageDefine.api_req_exception);
        dispatcher.RegisterHandler(this,MessageDefine.api_res_fail);

        // questLock gates the user-info request in handler. It is set before the threads start,
        // and nothing in this class clears it.
        questLock = true;
        // Locking on this, together with the null checks, means a repeated Initialize call does
        // not start a second download or update thread. The Runnables they run are the instance
        // fields created with the object.
        synchronized (this) {
            if (downloadThread == null) {
                downloadThread = new Thread(m_downloadRemote);
                downloadThread.start();
            }
            if (mainLogicUpdate == null) {
                mainLogicUpdate = new Thread(m_mainLogicUpdate);
                mainLogicUpdate.start();
            }
        }
        // Native setup runs only after both worker threads are already running.
        mNative.nativeInitilize();
        // liveCount restarts at zero, so the minute thresholds in ThreadShow count from this call.
        liveCount = 0;

        // The RakNet GUID is read only after the RakNet init and interface init above have run.
        MPGlobalData.raknetId = MobilePlatformInterface.Instance().GetRakNetGUID();
        LogG.v(TAG,"BigInteger.valueOf(MPGlobalData.raknetId) "+MPGlobalData.raknetId+" | "+CommonUtils.RaknetLongToBig(MPGlobalData.raknetId.longValue()));
        return Boolean.TRUE;
    }

    /**
     * setGetMsgWaitTime
     */
    public void SetGetMsgInterval(int interval){
        // The value is in milliseconds and is compared by ThreadGetMsg against its accumulated
        // sleep. A change takes effect at the next comparison, and the time already gathered is
        // kept.
        getmsgWaitTime = interval;
    }

    /**
     * 返回getmsgWaitTime
     */
    public int GetGetMsgInterval(){
        return getmsgWaitTime;
    }

    /**
     * Shows a list dialog of one game's zones; picking one sends req_enter_room_list through
     * SelectServerDialogListener.
     */
    private void ShowSelectServerDialog(Activity activity,int game_id){

        // A previous dialog is dismissed only when it and the Activity that showed it are both
        // still recorded and an Activity was passed in.
        if(select_server_dialog_ != null &&
                select_server_activity != null && activity != null &&
                activity.getClass().equals(activity.getClass()))
        {
            select_server_dialog_.dismiss();
        }

        GameInfo gameInfo=	GameInfoManager.Instance().GetGameInfo(game_id);
        // An unknown game id returns before the adapter and dialog are rebuilt. A dialog dismissed
        // above is then not replaced, and its reference is kept.
        if(gameInfo == null)
            return;
        // A QueryZoneInfo request is built for the game with 0 as its second argument. The list
        // shown below comes from the zones already stored in gameInfo, not from this request.
        NetworkHttpGLobby.QueryZoneInfo httpQueryZoneInfo = new NetworkHttpGLobby.QueryZoneInfo(gameInfo.id_, 0);

        server_info_adapter_ = new ArrayAdapter<GameZoneInfo>(activity, android.R.layout.simple_list_item_1);
        // Zones are added in server_info_ order, so a list position equals the index that
        // SelectServerDialogListener.onClick looks up with which.
        for( int i = 0; i < gameInfo.server_info_.size(); i++ ){

            server_info_adapter_.add(gameInfo.server_info_.get(i));
        }

        this.select_server_activity = activity;

        // The negative button has no listener, so cancel just closes the dialog, and
        // select_server_dialog_ still points to it afterwards.
        select_server_dialog_ = new AlertDialog.Builder(activity)
                .setTitle(R.string.select_region_menu_header)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(server_info_adapter_, new SelectServerDialogListener(activity, game_id))
                .show();

    }

    /**
     * Creates and shows the room-entry loading dialog only when none is stored, so repeated
     * requests share one dialog. It is made non-cancelable so the back key cannot close it while a
     * result is pending.
     */
    private void showLoadingDialog(Activity activity,int game_id,int zone_id){
        if (progress_dialog_ == null) {
            progress_dialog_ = new BaseDialog(activity);
            progress_dialog_.setContentView(R.layout.online_game_load_tips);
            progress_dialog_.show();

            // The window's status bar and navigation bar visibility follow the SystemBarUtils
            // settings, applied after show() so the window is in place.
            Window window = progress_dialog_.getWindow();
            SystemBarUtils systemBarUtils = SystemBarUtils.INSTANCE;
            BarUtils.setStatusBarVisibility(window,systemBarUtils.showStatusBar());
            BarUtils.setNavBarVisibility(progress_dialog_.getWindow(),systemBarUtils.showDockBar());
            progress_dialog_.setCancelable(false);
        }
    }

    /**
     * Starts GameLobbyActivity with the game and zone id under the same Bundle keys that
     * req_enter_room_list reads, so the lobby gets exactly the pair that was requested.
     */
    private void EnterRoomList(Activity activity,int game_id,int zone_id){

        Bundle bundle = new Bundle();
        bundle.putInt(BundleParameterDefine.game_id_,game_id);
        bundle.putInt(BundleParameterDefine.game_server_id_,zone_id);
        Intent intent = new Intent(activity,GameLobbyActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * This is an inner, non-static class, so onClick can clear MainLogic's adapter and dialog
     * fields. It keeps the Activity and game id that were given when the dialog was built.
     */
    public class SelectServerDialogListener
            implements DialogInterface.OnClickListener {

        public Context context_;
        public int game_id_;

        public SelectServerDialogListener(Context context, int game_id) {
            context_ = context;
            game_id_ = game_id;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped list position. The game's info is looked up again by game_id_
            // rather than read from the adapter.
            GameZoneInfo server_info = GameInfoManager.Instance().GetGameInfo(game_id_).server_info_.get(which);

            // Dropping the adapter and the dialog reference before sending means a later
            // ShowSelectServerDialog starts with no dialog to dismiss.
            server_info_adapter_ = null;

            if (select_server_dialog_ != null) {
                select_server_dialog_.dismiss();
                select_server_dialog_ = null;
            }

            Bundle bundle = new Bundle();
            bundle.putInt(BundleParameterDefine.game_id_, game_id_);
            bundle.putInt(BundleParameterDefine.game_server_id_, server_info.id_);

            // The receiving branch casts arg1 to Activity, so context_ must be an Activity.
            MessageDispatcher.Instance().SendMessage(MessageDefine.req_enter_room_list, context_, bundle);
        }
    }

    /**
     * Current select-server dialog, or null. It is cleared by onClick and by the bootselect,
     * register and flipper branches.
     */
    AlertDialog select_server_dialog_;

    /**
     * Adapter behind the select-server dialog; set by ShowSelectServerDialog and cleared on
     * selection.
     */
    ArrayAdapter<GameZoneInfo> server_info_adapter_;
    /**
     * Room-entry loading dialog shared by showLoadingDialog and the two room-list result branches.
     * Its context is how those branches get back to the Activity.
     */
    BaseDialog progress_dialog_;
    /**
     * Activity that last showed the select-server dialog; only whether it is null is checked.
     */
    Activity select_server_activity;

    private static MainLogic instance_;
    /**
     * Set once by Initialize under the lock on this; a non-null value means the thread was already
     * started.
     */
    private Thread downloadThread;
    private Thread mainLogicUpdate;
    /**
     * Download queue fed by data_download_icon messages; the run loop takes entries one at a time
     * from the head.
     */
    public class ThreadDownloadRemote implements Runnable {
        public ArrayList<Bundle> downloadList = new ArrayList<Bundle>();

        @Override
        public void run() {
            // One 10 KB buffer is reused for every file, which works because only this thread
            // downloads.
            byte[] buffer = new byte[10 * 1024];
            int len = 0;
            while (true) {
                try {
                    // The loop polls every 100 ms; an interrupt is ignored and the loop continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                Bundle bundle = null;
                boolean queued;
                // The lock is held only to read and to drop the head entry, not for the download,
                // so add() called from other threads does not wait for the current file; the
                // entry stays queued until its download ends, so add() still drops its duplicates.
                synchronized (downloadList) {
                    queued = downloadList.size() > 0;
                    if (queued) {
                        bundle = downloadList.get(0);
                    }
                }
                    if (queued) {
                        if (bundle != null) {
                            InputStream is = null;
                            HttpURLConnection conn = null;
                            FileOutputStream fos = null;
                            try {
                                URL url = new URL(bundle.getString(BundleParameterDefine.remoteFilePath));
                                String localFilePath = bundle.getString(BundleParameterDefine.localFilePath);
                                File f = new File(localFilePath);
                                // The do-while(false) runs once and lets break skip the download
                                // when the file is already on disk.
                                do {
                                    // 本地文件已存在则不再下载
                                    if (f.exists()) {
                                        break;
                                    }
                                    // Missing parent folders are created first so FileOutputStream
                                    // can open the file.
                                    if (!f.getParentFile().exists())
                                    {
                                        f.getParentFile().mkdirs();
                                    }
                                    conn = (HttpURLConnection) url.openConnection();
                                    // Only a 200 response writes a file. Any other status leaves
                                    // nothing on disk and the entry is still removed, so it is not
                                    // retried.
                                    if (conn.getResponseCode() == 200) {
                                        is = conn.getInputStream();
                                        fos = new FileOutputStream(localFilePath);
                                        while ((len = is.read(buffer)) > 0) {
                                            fos.write(buffer, 0, len);
                                        }
                                        LogG.d("downloadthread", bundle.getString(BundleParameterDefine.remoteFilePath) + " " + bundle.getString(BundleParameterDefine.localFilePath) + " " + conn.getContentLength());
                                        fos.close();
                                        // Setting fos to null after closing tells the IOException
                                        // handler the file was fully written, so it is not
                                        // deleted.
                                        fos = null;
                                        is.close();
                                    }
                                } while (false);

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A non-null fos means the failure came while writing. The partial
                                // file is closed and deleted so the exists() check does not treat
                                // it as done on a later request.
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e2) {
                                        e2.printStackTrace();
                                    }
                                    new File(bundle.getString(BundleParameterDefine.localFilePath)).delete();
                                }
                            } finally {
                                // The stream and the connection are released in finally whatever
                                // the outcome.
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        }
                        synchronized (downloadList) {
                            // The head entry is removed only after the attempt ends, whether it
                            // succeeded, was skipped or failed.
                            downloadList.remove(0);
                        }
                    }
            }
        }

        /**
         * Queues a download unless an entry with the same remote path or the same local path is
         * already queued, including the one being downloaded. Example: with {remote A, local X}
         * queued, {remote B, local X} is dropped, and so is {remote A, local Y}.
         */
        public void add(Bundle bundle) {
            synchronized (downloadList) {
                int srcLen = downloadList.size();
                for (int i = 0; i < srcLen; i++) {
                    String queuedRemotePath = downloadList.get(i).getString(BundleParameterDefine.remoteFilePath);
                    String newRemotePath = bundle.getString(BundleParameterDefine.remoteFilePath);
                    String queuedLocalPath = downloadList.get(i).getString(BundleParameterDefine.localFilePath);
                    String newLocalPath = bundle.getString(BundleParameterDefine.localFilePath);
                    if (queuedRemotePath.equals(newRemotePath) || queuedLocalPath.equals(newLocalPath)) {
                        return;
                    }
                }
                downloadList.add(bundle);
            }
        }
    }

    /**
     * The queue that data_download_icon feeds and that downloadThread runs.
     */
    private ThreadDownloadRemote m_downloadRemote = new ThreadDownloadRemote();

    /**
     * Calls TaskManager.Update about every 100 ms on its own thread, not the main thread. An
     * interrupt ends the thread with a RuntimeException.
     */
    public class ThreadMainLogicUpdate implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                     Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                TaskManager.Instance().Update();
            }
        }
    }
    private ThreadMainLogicUpdate m_mainLogicUpdate = new ThreadMainLogicUpdate();
    boolean questLock;

    /**
     * Handler() with no Looper argument binds to the constructing thread's Looper, so case 1 runs
     * on that thread. It asks NetworkClient for user info only while questLock is true; other what
     * values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (questLock) {
                        NetworkClient.Instance().TryRequestUserInfo();
                        PlayerInfo info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                    }
                    break;
            }
        };
    };

    /**
     * Every 60 seconds, posts what=1 to handler and adds one minute to liveCount. While mUid is
     * not 0, every fifth minute up to 60 maps to a log code from 24 to 35: code = 19 + liveCount /
     * 5, so minute 25 gives 28. A threshold reached while mUid is 0 is skipped, not sent later.
     */
    public class ThreadShow implements Runnable {
        @Override
        public void run() {

            while (true) {
                try {
                    Thread.sleep(60000);
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    liveCount++;
                    PlayerInfo info = PlayerInfoManager.Instance().mLocalPlayerInfo;
                    if (info.mUid != 0) {
                        if (liveCount == 5) {
                            sendLogToServer("24");
                        } else if (liveCount == 10) {
                            sendLogToServer("25");
                        } else if (liveCount == 15) {
                            sendLogToServer("26");
                        } else if (liveCount == 20) {
                            sendLogToServer("27");
                        } else if (liveCount == 25) {
                            sendLogToServer("28");
                        } else if (liveCount == 30) {
                            sendLogToServer("29");
                        } else if (liveCount == 35) {
                            sendLogToServer("30");
                        } else if (liveCount == 40) {
                            sendLogToServer("31");
                        } else if (liveCount == 45) {
                            sendLogToServer("32");
                        } else if (liveCount == 50) {
                            sendLogToServer("33");
                        } else if (liveCount == 55) {
                            sendLogToServer("34");
                        } else if (liveCount == 60) {
                            sendLogToServer("35");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogG.e(TAG, "ThreadShow error...");
                }
            }
        }
    };

    private void sendLogToServer(String log){
    }
    /**
     * Reset by Initialize and raised only by ThreadShow.
     */
    int liveCount;   // 在线时间计数

    /**
     * Posts what=1 to handlerSendMsg every 60 seconds; exceptions are logged and the loop
     * continues.
     */
    public class ThreadSendMsg implements Runnable{
        @Override
        public void run() {
            while (true) {
                try {
                    // 每60秒通知一次刷新信息
                    Thread.sleep(60000);
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    handlerSendMsg.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogG.e(TAG, "ThreadSendMsg error...");
                }
            }
        }
    };

    /**
     * Builds a NetworkHttpGLobby.RefreshInfo only while MPGlobalData.isLogin is true; otherwise
     * the tick only logs.
     */
    Handler handlerSendMsg = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    LogG.d("NetworkHttp", "handlerGetMsg SendGridHandUp");
                    if(MPGlobalData.isLogin) {
                        NetworkHttpGLobby.RefreshInfo httpRefreshInfo = new NetworkHttpGLobby.RefreshInfo();
                    }
                    break;
            }
        };
    };


    /**
     * Each what=1 tick builds a NetworkHttp.PlayerGetMsg. Like the other handlers, it is bound to
     * the Looper of the thread that built MainLogic.
     */
    Handler handlerGetMsg = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    LogG.d("NetworkHttp","handlerGetMsg PlayerGetMsg");
                    NetworkHttp.PlayerGetMsg playerGetMsg = new NetworkHttp.PlayerGetMsg();
                    break;
            }
        };
    };

    /**
     * getmsgLock turns the ThreadGetMsg countdown on; the sleep and wait values are in
     * milliseconds.
     */
    public boolean getmsgLock = false;
    public int getmsgsleepTime=500;
    public int getmsgWaitTime=5000;
    /**
     * Sleeps getmsgsleepTime per tick and, while getmsgLock is true, adds that time to
     * last_update_. Once the total is strictly above getmsgWaitTime, it posts what=1 to
     * handlerGetMsg and starts over. With 500 and 5000, the eleventh tick reaches 5500 and posts,
     * so polls come about 5.5 s apart. While the lock is false the total is kept, so counting
     * resumes where it stopped.
     */
    public class ThreadGetMsg implements Runnable {
        public int last_update_ = 0;
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(getmsgsleepTime);
                    if(getmsgLock){
                        last_update_+=getmsgsleepTime;
                        if(last_update_ > getmsgWaitTime) {
                            android.os.Message msg = new android.os.Message();
                            msg.what = 1;
                            handlerGetMsg.sendMessage(msg);
                            last_update_ = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogG.e(TAG, "ThreadGetMsg error...");
                }
            }
        }
    };

    static {
        // The native library loads when the class is first initialized, before Instance() can
        // build an object. TAG is assigned here rather than at its declaration.
        System.loadLibrary("MobilePlatform");
        TAG = "mainlogic";
    }
}
