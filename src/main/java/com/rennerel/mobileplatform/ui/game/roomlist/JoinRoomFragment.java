/*
 * Shows the rooms of one game and server in a ListView backed by RoomListAdapter, and keeps that
 * list current through MessageDispatcher messages. onCreate reads the ids from the arguments and
 * registers for room-list, timer and ordered room-list messages. onCreateView then builds the
 * adapter that HandleMessage updates. Timer ticks add up elapsed time, and every 5000 ms a new
 * list is requested using the local player's game and zone ids. The dispatcher registration ends
 * in onDestroy, and the adapter is released in onDetach.
 */
package com.rennerel.mobileplatform.ui.game.roomlist;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.netowrk.NetworkClient;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.ui.adapter.RoomListAdapter;

public class JoinRoomFragment extends Fragment implements MessageHandler {
	/**
	 * These keys link the Bundle written by newInstance to the reads in onCreate.
	 */
	private static final String ARG_GAME_ID = "game_id";
	private static final String ARG_SERVER_ID = "server_id";

	private int game_id_;
	private int server_id_;

	private RoomListAdapter room_list_adapter_;

	/**
	 * Holds the milliseconds added up from timer ticks since the last room list request.
	 */
	private int last_update_;

	public JoinRoomFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param game_id Game whose rooms are listed.
	 * @param server_id Server whose rooms are listed.
	 * @return A new instance of fragment JoinRoomFragment.
	 */
	public static JoinRoomFragment newInstance(int game_id, int server_id) {
		JoinRoomFragment fragment = new JoinRoomFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_GAME_ID, game_id);
		args.putInt(ARG_SERVER_ID, server_id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no arguments were set, both ids keep their default of 0.
		if (getArguments() != null) {
			game_id_ = getArguments().getInt(ARG_GAME_ID);
			server_id_ = getArguments().getInt(ARG_SERVER_ID);
		}

		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_room_list_update_);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.timer_update_);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.data_zhuangbi_room_list);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes this fragment as a handler from the dispatcher.
		MessageDispatcher.Instance().UnRegisterHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View inflate = inflater.inflate(R.layout.fragment_join_room, container, false);
		ListView list_view_room_list_ =(ListView)inflate.findViewById(R.id.list_view_room_list);
		// The adapter receives the fragment's own ids, and UpdateRoomList fills it before it is
		// attached to the list view.
		room_list_adapter_ = new RoomListAdapter(this.getActivity(), inflater, game_id_, server_id_);
		room_list_adapter_.UpdateRoomList();
		list_view_room_list_.setAdapter(room_list_adapter_);
		return inflate;
	}

	public void onButtonPressed(Uri uri) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The null check covers a fragment that is detached before onCreateView ever ran.
		if(room_list_adapter_ != null) {
			room_list_adapter_.onDestroy();
		}
	}

	@Override
	public boolean HandleMessage(String message, Object arg1, Object arg2) {
		// Messages are compared with ==, so the dispatcher must pass the same MessageDefine String
		// instances, not equal copies.
		if(message==MessageDefine.data_room_list_update_) {
			LogG.d("HandleMessage", "zszszszs  131313  thread:" + Thread.currentThread().getName() + "      message:" + message + "      parameter1:" + arg1 + "      parameter2:" + arg2);
			room_list_adapter_.UpdateRoomList();
		} else if(message == MessageDefine.timer_update_) {
			LogG.d("HandleMessage", "zszszszs  131313  thread:" + Thread.currentThread().getName() + "      message:" + message + "      parameter1:" + arg1 + "      parameter2:" + arg2);
			// arg1 is added as elapsed milliseconds, so with 1000 ms ticks the request goes out
			// on every fifth tick.
			last_update_ += (int)arg1;
			// Refresh the room list from the server every 5 seconds
			if(last_update_ >= 5000) {
				int game_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mGameId;
				int zone_id = PlayerInfoManager.Instance().mLocalPlayerInfo.mZoneId;
				NetworkClient.Instance().RequestRoomList(game_id, zone_id);
				// The reset drops any overshoot: with 3000 ms ticks the total reaches 6000, a
				// request goes out, and the extra 1000 is lost.
				last_update_ = 0;

			}
		} else if(message == MessageDefine.data_zhuangbi_room_list) {
			LogG.d("HandleMessage", "zszszszs  131313  thread:" + Thread.currentThread().getName() + "      message:" + message + "      parameter1:" + arg1 + "      parameter2:" + arg2);
			// Both raw message arguments go unchanged to the adapter's ordered update.
			room_list_adapter_.OrderUpdateRoomList(arg1, arg2);

		}
		// Returns false for every message, including the ones handled above.
		return false;
	}


	@Override
	public void onResume() {
		// ui_enter_room is registered again on each resume, but HandleMessage has no branch for
		// it, so it only reaches the false return.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_enter_room);
		super.onResume();
	}
}
