/*
 * Names the string message ids that MessageDispatcher routes handlers by, plus a debug dump of
 * their values. Every field but msg_test_ is declared without an initializer, so it holds null
 * until something assigns it; the static block passes the class to
 * MessageDefineUtils.DefineMessage once, when the class is first initialized. DumpMessages then
 * reads the fields back by reflection and logs each value. Static initializers run in textual
 * order, so the static block runs before msg_test_ receives "Msg_Test".
 */
package com.rennerel.mobileplatform.message;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.utils.MessageDefineUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MessageDefine {

	/**
	 * MessageDispatcher.SendMessage calls equals on return_to_login and
	 * network_client_login_failed, so both must be non-null before any message is sent, or it
	 * throws NullPointerException.
	 */
	public static String return_to_login;
	public static String req_enter_room_list;
	public static String enter_room_success;
	public static String update_room_info;
	public static String update_room_setting;
	public static String leave_room;
	public static String enter_room_get_save;
	public static String join_game_success;
	public static String emu_start_success;
	public static String leave_zone;
	public static String sync_repeat;
	public static String sync_pause;

	public static String go_image_view;
	public static String go_prepare_video;
	public static String go_play_video;
	public static String open_game_launcher;
	public static String go_app_detail;
	public static String go_search;
	public static String go_web;

	public static String control_native_action;
	public static String room_list_close_fit_cover;
	public static String return_to_gamelobby;
	public static String show_slot_no_input;
	public static String show_slot_debug_info;
	public static String show_room_ping;

	public static String network_client_login_success;
	public static String network_client_login_failed;
	public static String network_client_enter_room_list_success;
	public static String network_client_enter_room_list_failed;
	public static String network_tcp_connected;
	public static String network_tcp_disconnected;
	public static String network_client_disconnected;
	public static String network_client_log;

	/**
	 * SendMessage compares this field with != rather than equals, so only this exact String
	 * instance is kept out of debug logging; an equal string built elsewhere is still logged.
	 */
	public static String timer_update_;

	public static String data_game_info_update_;
	public static String data_game_info_detail_update_;
	public static String data_rom_status_changed_;
	public static String data_room_list_update_;
	public static String data_playroom_emu_progress;
	public static String data_room_show_message;
	public static String data_room_leave_player;
	public static String data_room_combo_change;
	public static String data_room_ctrl_set_close;
	public static String data_room_destory;
	public static String data_server_player_count_update_;
	public static String data_show_chat_message;
	public static String data_download_icon;
	public static String data_room_gift_message;
	public static String data_shield_list_update_;
	public static String data_room_show_score;
	public static String data_room_in_out_ob;
	public static String data_zhuangbi_room_list;
	public static String data_room_change_player;
	public static String data_room_change_player_simple;
	public static String data_room_show_setting_seek;
	public static String data_room_show_setting_seek2;
	public static String data_room_hide_setting_seek;
	public static String data_room_hide_setting_seek2;
	public static String data_room_gift_count_query_fail_message;
	public static String data_room_gift_count_query_success_message;
	public static String data_room_gift_send_success_message;
	public static String data_room_gift_send_fail_message;

	public static String click_slot;
	public static String ui_enter_rom_management;
	public static String task_abort;
	public static String task_update;
	public static String ui_enter_mall;
	public static String ui_refresh_room_list;
	public static String ui_leave_room_list;
	public static String ui_leave_room;
	public static String ui_error_log;
	public static String show_error_str;
	public static String ui_send_bluetooth_message;
	public static String ui_recieve_bluetooth_message;
	public static String ui_recieve_joystick_message;
	public static String ui_room_reset;

	public static String ui_enter_game_list;
	public static String ui_enter_game_play;
	public static String ui_enter_game_loading;
	public static String ui_enter_room;
	public static String ui_enter_room_list;
	public static String ui_enter_chat;
	public static String ui_enter_charge;
	public static String ui_download_success;
	public static String ui_enter_download;
	public static String ui_enter_game_online_download;
	public static String ui_enter_login;
	public static String ui_enter_logout;
	public static String ui_enter_exploits;
	public static String ui_enter_single_play;
	public static String ui_enter_flipper;
	public static String ui_enter_guide;
	public static String ui_enter_vip;
	public static String ui_enter_bootselect;
	public static String ui_enter_space;
	public static String ui_enter_register;
	public static String ui_enter_main;
	public static String ui_enter_bluetooth_gamepad;
	public static String ui_show_bluetooth_devices;


	public static String ui_show_select_server_dialog;
	public static String ui_click_create_room;
	public static String ui_show_toast;


	public static String api_prop_query_success;
	public static String api_prop_query_fail;
	public static String api_req_exception;
	public static String api_res_fail;

	static {
		// Runs before msg_test_ is assigned, so during this call msg_test_ is still null, and any
		// value the call gives it is then overwritten by "Msg_Test".
		MessageDefineUtils.DefineMessage(MessageDefine.class);
	}

	/**
	 * Logs each public static String field's current value under this class's name; fields still
	 * null are logged as null, and the order follows getDeclaredFields, which has no guaranteed
	 * order.
	 */
	public static void DumpMessages()
	{
		Field[] fields = MessageDefine.class.getDeclaredFields();
		for( int i=0; i<fields.length; ++i )
		{
			Field f = fields[i];
			// Passes String fields and also any field whose declared type String can be assigned
			// to, such as Object; every field in this class is a String.
			if( f.getType().isAssignableFrom(String.class) )
			{
				int mod = f.getModifiers();
				// Both bits must be set: f.get(null) below only works without an instance for
				// static fields.
				if( (mod & Modifier.STATIC) == Modifier.STATIC && (mod & Modifier.PUBLIC) == Modifier.PUBLIC )
				{
					try {
						// A reflection failure only prints a stack trace, and the loop goes on to
						// the next field.
						String val = (String) f.get(null);
						LogG.v(MessageDefine.class.getName(), val);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Public static like the rest, so DumpMessages includes it.
	 */
	public static String msg_test_ = "Msg_Test";

}
