/*
 * Lists the default machine's games whose ROM is present, each with an icon from assets and a
 * title. UpdateGameInfo rebuilds that list from GameInfoManager and is the only place it is
 * filled, so it must run before the list is shown and again after ROM changes. It does not call
 * notifyDataSetChanged, so the caller must do so.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.NiceImageView;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.MachineInfo;

import java.io.InputStream;
import java.util.ArrayList;

public class RomManagementAdapter extends BaseAdapter {

    public static class ViewHolder {
        public NiceImageView image_view_game_;
        public TextView text_view_game_;
    }

    Context context_;
    LayoutInflater layout_inflater_;

    /**
     * Holds only games whose rom_exists_ was true when UpdateGameInfo last ran.
     */
    ArrayList<GameInfo> game_infos_ = new ArrayList<>();

    public RomManagementAdapter(Context context) {
        context_ = context;

        layout_inflater_ = LayoutInflater.from(context);
    }

    public void UpdateGameInfo() {
        // Clearing first makes repeated calls rebuild the list instead of adding duplicates.
        game_infos_.clear();

        MachineInfo machine = GameInfoManager.Instance().GetDefaultMachineInfo();
        // With no default machine or no game list, the adapter stays empty.
        if (machine != null && machine.game_info_ != null) {
            for (int i = 0; i < machine.game_info_.size(); ++i) {
                GameInfo info = machine.game_info_.get(i);
                if (info.rom_exists_) {
                    game_infos_.add(info);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return game_infos_.size();
    }

    @Override
    public Object getItem(int position) {
        return game_infos_.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convert_view, ViewGroup view_group) {
        View view;
        ViewHolder holder;

        if (convert_view == null) {
            view = layout_inflater_.inflate(R.layout.list_item_rom_management, null);
            holder = new ViewHolder();
            view.setTag(holder);
            holder.image_view_game_ = (NiceImageView)view.findViewById(R.id.image_view_game);
            holder.text_view_game_ = (TextView)view.findViewById(R.id.text_view_game);
        }
        else {
            view = convert_view;
            holder = (ViewHolder)view.getTag();
        }
        GameInfo info = game_infos_.get(i);
        // Icons come from assets only, at "icon/<name_>.png", with no fallback to external
        // storage.
        String fileName = "icon/" + info.name_ + ".png";
        // A null bitmap clears the image, so a recycled row never keeps another game's icon.
        holder.image_view_game_.setImageBitmap(getBitmapByFile(fileName));
        holder.text_view_game_.setText(info.title_);
        return view;
    }


    /**
     * Any failure to open or decode is printed and turned into a null result, which leaves the row
     * without an icon.
     */
    private Bitmap getBitmapByFile(String fileName) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = context_.getResources().getAssets().open(fileName);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
