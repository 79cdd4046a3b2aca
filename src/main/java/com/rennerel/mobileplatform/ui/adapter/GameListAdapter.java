/*
 * Feeds the base game-row adapter from a caller-supplied list of game ids. SetGameList must be
 * called before the list is shown, since getCount reads game_list_ directly. SetGameType notifies
 * the view, but SetGameList and SetGamePlatform do not.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.rennerel.mobileplatform.gameinfo.GamePlatformInfo;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;

import java.util.ArrayList;

public class GameListAdapter extends BaseGameListAdapter {

    GamePlatformInfo game_platform_info_;
    GameTypeInfo game_type_info_;
    ArrayList<Integer> game_list_;

    public GameListAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    public void SetGamePlatform(GamePlatformInfo info) {
        game_platform_info_ = info;
    }

    public void SetGameType(GameTypeInfo info) {
        game_type_info_ = info;

        notifyDataSetChanged();
    }

    public void SetGameList(ArrayList<Integer> ids) {
        // Keeps the caller's list by reference, so later changes to it show up after the next
        // notifyDataSetChanged.
        game_list_ = ids;
    }

    @Override
    public int getCount() {
        return game_list_.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an Integer id, which the base getView unboxes and resolves through
        // GameInfoManager.
        return game_list_.get(position);
    }
}
