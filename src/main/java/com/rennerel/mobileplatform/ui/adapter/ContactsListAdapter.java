package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennerel.mobileplatform.databinding.ListItemContactsBinding;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * Shows list_item_contacts rows: the players of the zone the local player is in (avatar and
 * nickname), read when the adapter is made; empty outside a zone.
 */
public class ContactsListAdapter extends BaseAdapter {
    Context context_;
    LayoutInflater layout_inflater_;
    ArrayList<PlayerInfo> players_ = new ArrayList<>();

    public ContactsListAdapter(Context context, LayoutInflater layout_inflater) {
        context_ = context;
        layout_inflater_ = layout_inflater;
        PlayerInfo me = PlayerInfoManager.Instance().mLocalPlayerInfo;
        GameZoneInfo zone = GameInfoManager.Instance().GetZoneInfo(me.mGameId, me.mZoneId);
        if (zone != null) {
            players_ = zone.GetSortedPlayerInfos();
        }
    }

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        ListItemContactsBinding holder;
        if (convert_view == null) {
            holder = ListItemContactsBinding.inflate(layout_inflater_, parent, false);
            convert_view = holder.getRoot();
            convert_view.setTag(holder);
        } else {
            holder = (ListItemContactsBinding) convert_view.getTag();
        }
        PlayerInfo player = players_.get(position);
        holder.textView1.setText(player.nick_name_);
        holder.imageView1.setImageResource(ResourceUtils.GetAvatarAImageId(player.avatar_id_));
        return convert_view;
    }

    @Override
    public int getCount() {
        return players_.size();
    }

    @Override
    public Object getItem(int position) {
        return players_.get(position);
    }

    @Override
    public long getItemId(int position) {
        return players_.get(position).mUid;
    }
}
