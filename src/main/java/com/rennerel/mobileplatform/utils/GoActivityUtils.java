/*
 * Routes navigation through MessageDispatcher instead of starting screens directly. Each method
 * packs its arguments into a new Bundle under BundleParameterDefine keys and sends it with a
 * MessageDefine id; the receiving handler reads the same keys. The loading and room methods share
 * the game, server, version, difficulty, rule, room and net-play fields. go_uri filters the URL
 * and may rewrite it before dispatching.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.webservice.App;

public class GoActivityUtils {
    /**
     * Sends ui_enter_game_loading with the full game setup plus the save path; isNetPlay travels
     * as an int, not a boolean.
     */
    public static  void go_game_loading(Context context,int game_id,int game_server_id,int version_id,int difficult_id,int rule_id, int room_id,int isNetPlay, String game_save_path){
        Bundle bundle_go_room=new Bundle();
        bundle_go_room.putInt(BundleParameterDefine.game_id_, game_id);
        bundle_go_room.putInt(BundleParameterDefine.game_server_id_, game_server_id);
        bundle_go_room.putInt(BundleParameterDefine.version_id_, version_id);
        bundle_go_room.putInt(BundleParameterDefine.difficult_id_, difficult_id);
        bundle_go_room.putInt(BundleParameterDefine.rule_id_, rule_id);
        bundle_go_room.putInt(BundleParameterDefine.room_id_, room_id);
        bundle_go_room.putInt(BundleParameterDefine.isNetPlay, isNetPlay);
        bundle_go_room.putString(BundleParameterDefine.game_save_path, game_save_path);
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_game_loading, context,bundle_go_room);
    }

    /**
     * Sends ui_enter_room, where is_create_room tells the receiver whether to create the room.
     * password and room_name are stored as given, even when null.
     */
    public static  void go_game_room(Context context, int game_id, int game_server_id, int version_id, int difficult_id, int rule_id, int room_id, int isNetPlay, boolean is_create_room, String password, String room_name){
        Bundle bundle_go_room=new Bundle();
        bundle_go_room.putInt(BundleParameterDefine.game_id_, game_id);
        bundle_go_room.putInt(BundleParameterDefine.game_server_id_, game_server_id);
        bundle_go_room.putInt(BundleParameterDefine.version_id_, version_id);
        bundle_go_room.putInt(BundleParameterDefine.difficult_id_, difficult_id);
        bundle_go_room.putInt(BundleParameterDefine.rule_id_, rule_id);
        bundle_go_room.putInt(BundleParameterDefine.room_id_, room_id);
        bundle_go_room.putInt(BundleParameterDefine.isNetPlay, isNetPlay);
        bundle_go_room.putBoolean(BundleParameterDefine.is_create_room_, is_create_room);
        bundle_go_room.putString(BundleParameterDefine.password_, password);
        bundle_go_room.putString(BundleParameterDefine.room_name_, room_name);
        LogUtils.v("zjh_debugtag","MessageDefine.ui_enter_room");
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_room, context,bundle_go_room);
    }

    /**
     * Same as the overload above but without a room name, so the receiver finds no room_name_ key.
     */
    public static  void go_game_room(Context context,int game_id,int game_server_id,int version_id,int difficult_id,int rule_id,int room_id,int isNetPlay,boolean is_create_room, String password){
        Bundle bundle_go_room=new Bundle();
        bundle_go_room.putInt(BundleParameterDefine.game_id_, game_id);
        bundle_go_room.putInt(BundleParameterDefine.game_server_id_, game_server_id);
        bundle_go_room.putInt(BundleParameterDefine.version_id_, version_id);
        bundle_go_room.putInt(BundleParameterDefine.difficult_id_, difficult_id);
        bundle_go_room.putInt(BundleParameterDefine.rule_id_, rule_id);
        bundle_go_room.putInt(BundleParameterDefine.room_id_, room_id);
        bundle_go_room.putInt(BundleParameterDefine.isNetPlay, isNetPlay);
        bundle_go_room.putBoolean(BundleParameterDefine.is_create_room_, is_create_room);
        bundle_go_room.putString(BundleParameterDefine.password_, password);
        LogUtils.v("zjh_debugtag","MessageDefine.ui_enter_room");
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_room, context,bundle_go_room);
    }

    /**
     * Sends only the room id and two flags with a null context, so the receiver cannot use a
     * context for this message. Only this overload sets just_get_room_id_.
     */
    public static  void go_game_room( int room_id, boolean is_create_room,boolean just_get_room_id){
        Bundle bundle_go_room=new Bundle();
        bundle_go_room.putInt(BundleParameterDefine.room_id_, room_id);
        bundle_go_room.putBoolean(BundleParameterDefine.is_create_room_, is_create_room);
        bundle_go_room.putBoolean(BundleParameterDefine.just_get_room_id_, just_get_room_id);
        LogUtils.v("zjh_debugtag","MessageDefine.ui_enter_room");
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_room,null,bundle_go_room);
    }

    public static  void go_app_detail(Context context, App app){
        Bundle bundle=new Bundle();
        // getAid is read directly, so app must not be null.
        int aid= app.getAid();
        bundle.putInt(BundleParameterDefine._app_aid,aid);
        MessageDispatcher.Instance().SendMessage(MessageDefine.go_app_detail,context,bundle);
    }

    //进入网页
    public static  void go_uri(Context context, String url, String title){
        // Only URLs starting with "http" (including https) are forwarded. Anything else, such as a
        // link starting with "game", is dropped without sending a message.
        if(!url.startsWith("game") && url.startsWith("http")) {
            // Pages whose URL contains "game/login" get the current userid and token appended as
            // query parameters before opening.
            if (url.contains("game/login")) {
                url = CommonUtils.UriAddUserParams(url);
            }
            Bundle bundle_go_web=new Bundle();
            bundle_go_web.putString(BundleParameterDefine._web_uri,url);
            bundle_go_web.putString(BundleParameterDefine._web_title, title);
            MessageDispatcher.Instance().SendMessage(MessageDefine.go_web,context,bundle_go_web);
        }
    }
}
