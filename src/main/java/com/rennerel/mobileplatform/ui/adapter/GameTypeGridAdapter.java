/*
 * Builds one grid cell for each platform of the default machine. Each cell shows the platform
 * title and labels the category text views from the machine's type list. Tapping a label sends
 * ui_enter_game_list with the platform index and category index in a Bundle. getCount returns 0
 * while no default machine exists, so UpdateView runs only when one is present.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GamePlatformInfo;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.util.List;

public class GameTypeGridAdapter extends BaseAdapter {
    private Context context_;
    private LayoutInflater layout_inflater_;
    private GamePlatformInfo info_;
    /**
     * view_ and info_ are overwritten on every bind, so they hold only the most recently bound
     * cell.
     */
    private View view_;
    public String game_type;

    public GameTypeGridAdapter(Context context, LayoutInflater layout_inflater) {
        context_ = context;
        layout_inflater_ = layout_inflater;
    }

    @Override
    public int getCount() {
        // A missing default machine yields an empty grid instead of a lookup on null.
        if (GameInfoManager.Instance().GetDefaultMachineInfo() == null) return 0;
        return GameInfoManager.Instance().GetDefaultMachineInfo().game_platform_info_.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        View view = null;
        if (convert_view == null) {
            view = layout_inflater_.inflate(R.layout.grid_item_game_type, null);
        }
        else {
            view = convert_view;
        }

        UpdateView(view, position);

        return view;
    }

    private void UpdateView(View view, final int postition) {
        // The grid position is also the platform index sent in the click Bundle, so cell order
        // must match game_platform_info_ order.
        GamePlatformInfo info = GameInfoManager.Instance().GetDefaultMachineInfo().game_platform_info_.get(postition);
        List<GameTypeInfo> type_info = GameInfoManager.Instance().GetDefaultMachineInfo().game_type_info_;

        view_ = view;
        info_ = info;

        //  show the platform name.
        ((TextView)view.findViewById(R.id.text_view_platform_name)).setText(info.title_);

        //  There are four categories.
        for (int i = 0; i < type_info.size(); ++i) {
            TextView text_view = null;
            // Maps the type index to one of the four fixed label views in grid_item_game_type.
            switch(i) {
                case 0:
                    text_view = (TextView)view.findViewById(R.id.text_view_category1);
                    break;
                case 1:
                    text_view = (TextView)view.findViewById(R.id.text_view_category2);
                    break;
                case 2:
                    text_view = (TextView)view.findViewById(R.id.text_view_category3);
                    break;
                case 3:
                    text_view = (TextView)view.findViewById(R.id.text_view_category4);
                    break;
            }

            text_view.setText(type_info.get(i).title_);

            // A new listener is set on every bind, replacing the one from any cell this view
            // showed before, so the captured postition always matches the current cell.
            text_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Bundle params = new Bundle();
                    params.putInt(BundleParameterDefine.game_platform_id_, postition);

                    // The category is taken from the id of the clicked view rather than the loop
                    // index; for example, text_view_category3 gives 2, and an id matching none of
                    // the four leaves 0.
                    int game_type_id = 0;
                    int id = view.getId();
                    if (id == R.id.text_view_category1) {
                        game_type_id = 0;
                    }
                    else if (id == R.id.text_view_category2) {
                        game_type_id = 1;
                    }
                    else if (id == R.id.text_view_category3) {
                        game_type_id = 2;
                    }
                    else if (id == R.id.text_view_category4) {
                        game_type_id = 3;
                    }
                    params.putInt(BundleParameterDefine.game_type_id_, game_type_id);
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_game_list, context_, params);
                }
            });
        }
    }
}
