/*
 * Renders game rows from game ids, with subclasses overriding getCount and getItem, since getView
 * casts each item to an int id and looks it up in GameInfoManager. Each row is inflated once, and
 * its child views are cached in a ViewHolder kept in the view's tag. UpdateView fills the cover,
 * the type title, the name and the ROM marker. The cover is read from app assets first, then from
 * external storage, and if both fail a download message carries the remote and local paths. Clicks
 * on the info area read the game id from that area's tag and ask the dispatcher for the server
 * selection dialog.
 */
package com.rennerel.mobileplatform.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameTypeInfo;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.utils.ResourceUtils;

import java.io.File;
import java.io.InputStream;

public class BaseGameListAdapter extends BaseAdapter {
    private Context context_;
    private LayoutInflater inflater_;
    /**
     * One listener instance serves every row, and each row's identity travels in the tag of its
     * gameinfo layout, so the listener holds no per-row state.
     */
    GameInfoListener game_info_listener_;
    PlaybackListener playback_listener_;

    /**
     * Caches a row's child views so that recycled rows skip findViewById, and game_id_ mirrors the
     * id last bound by UpdateView.
     */
    public class ViewHolder {
        public ImageView image_view_;
        public TextView text_view_name_;
        public TextView text_view_type_;
        public TextView text_view_player_count_;
        public ImageView image_view_rom_status_;
        public View gameinfo_layout_;
        public int game_id_;
    }

    /**
     * Reads the Integer tag that getView or UpdateView put on the gameinfo layout at bind time, so
     * a recycled row opens the game it currently shows.
     */
    public class GameInfoListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //  Integer object.
            Integer game_id = (Integer)view.getTag();

            //  find the game by id.
            GameInfo info = GameInfoManager.Instance().GetGameInfo(game_id);
            // A tag whose id GameInfoManager no longer knows opens no dialog.
            if (info == null) return;

            //  Show the enter game UI.
            MessageDispatcher.Instance().SendMessage(MessageDefine.ui_show_select_server_dialog, context_, game_id);
        }
    }

    public class PlaybackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }

    public BaseGameListAdapter(Context context, LayoutInflater inflater) {
        super();

        context_ = context;
        inflater_ = inflater;

        game_info_listener_ = new GameInfoListener();
        playback_listener_ = new PlaybackListener();
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses list_item_game, so any convert view the list hands back already has the
        // ViewHolder layout.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // Reports an empty list; subclasses override this and getItem to supply their game ids.
        return 0;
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
    public View getView(int position, View convert_view, ViewGroup view_group) {
        View  view = null;
        ViewHolder view_holder = null;

        // Only new views are inflated and wired up, and the click listener is attached once here
        // because it reads the tag at click time rather than capturing a game.
        if (convert_view == null) {
            view_holder = new ViewHolder();
            view = inflater_.inflate(R.layout.list_item_game, null);

            view_holder.image_view_ = (ImageView) view.findViewById(R.id.image_view_list_item_image);
            view_holder.gameinfo_layout_ = view.findViewById(R.id.layout_gameinfo);
            view_holder.text_view_name_ = (TextView)view.findViewById(R.id.text_view_list_item_title);
            view_holder.text_view_type_ = (TextView)view.findViewById(R.id.text_view_list_item_desc);
            view_holder.image_view_rom_status_ = (ImageView)view.findViewById(R.id.image_view_rom_status);

            view_holder.gameinfo_layout_.setOnClickListener(game_info_listener_);
            view.setTag(view_holder);
        }
        else {
            view = convert_view;
            // A recycled view always carries the ViewHolder set when it was inflated.
            view_holder = (ViewHolder)view.getTag();
        }

        //  obtain the game info from GameInfoManager.
        int game_id = (int)getItem(position);
        // The position maps to an id through the subclass's getItem, and that id is resolved to
        // full info here.
        GameInfo info = GameInfoManager.Instance().GetGameInfo(game_id);
        //  show cover image and details.
        if (info != null) {
            UpdateView(view_holder, info);
        }
        else {
            // Unknown id: the click listener finds no game and does nothing.
            view_holder.gameinfo_layout_.setTag(game_id);
        }

        return view;
    }

    private void UpdateView(ViewHolder holder, GameInfo info) {
        // The cover path below is built from info.name_ alone, so a name "abc" gives
        // "icon/abc.png" in assets and "<external storage>/icon/abc.png" on disk.
        ResourceUtils.GetGameCoverImageId(info.name_);
        String file_name = "icon/" + info.name_ + ".png";
        Bitmap image = getBitmapByAssetsFile(file_name);
        // A null bitmap from assets means the asset is missing or cannot be decoded, so the copy
        // on external storage is tried next.
        if (image == null) {
            String local_file_path = String.format("%s/%s", MobilePlatformConfig.GetExternalStoragePath(), file_name);
            image = getBitmapByPath(local_file_path);
            // Only when neither source yields a bitmap is a download requested, and it targets the
            // same local path that the next bind will check.
            if (image == null) {
                //  如果下载过了，则不需要下载。否则开始下载
                String remote_file_path = String.format("%s/%s", "http://download.example/phone/assets", file_name);
                Bundle data = new Bundle();
                data.putString(BundleParameterDefine.remoteFilePath, remote_file_path);
                data.putString(BundleParameterDefine.localFilePath, local_file_path);
                data.putInt(BundleParameterDefine.downloadFileType, 1);
                MessageDispatcher.Instance().SendMessage(MessageDefine.data_download_icon, data, null);
            }
        }

        // With no bitmap, the image view is cleared so a recycled row shows no other cover.
        holder.image_view_.setImageBitmap(image);

        GameTypeInfo type_info = GameInfoManager.Instance().GetGameTypeInfo(info.gameType_);
        // The type text is cleared on an unknown type so a recycled row does not keep the previous
        // game's type.
        if (type_info == null) {
            holder.text_view_type_.setText("");
        }
        else {
            holder.text_view_type_.setText(type_info.title_);
        }
        holder.text_view_name_.setText(info.title_);
        holder.game_id_ = info.id_;
        if (info.rom_exists_) {
            holder.image_view_rom_status_.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without a ROM
            // line up the same.
            holder.image_view_rom_status_.setVisibility(View.INVISIBLE);
        }
        // The tag is refreshed on every bind, so a click on a reused row reaches the game shown
        // now.
        holder.gameinfo_layout_.setTag(holder.game_id_);
    }

    /**
     * Get a bitmap from assets file.
     * @param fileName asset path.
     * @return bitmap, or null if it cannot be loaded.
     */
    private Bitmap getBitmapByAssetsFile(String fileName) {
        // A missing asset throws from open() and lands in the empty catch, and an undecodable one
        // yields null from decodeStream, so either way the caller gets null and falls back.
        Bitmap bmp = null;
        InputStream is = null;
        try {
            //  Get a assets resource.
            is = context_.getResources().getAssets().open(fileName);
            //  Get a bitmap from input stream.
            bmp = BitmapFactory.decodeStream(is);
            //  close the stream.
            is.close();
        }
        catch (Exception e) {
        }
        return bmp;
    }

    /**
     * Get a bitmap from path .
     * @param filePath file path.
     * @return bitmap, or null if the file does not exist or cannot be loaded.
     */
    private Bitmap getBitmapByPath(String filePath) {
        Bitmap bmp = null;
        try {
            File file = new File(filePath);
            // The existence check skips decoding for files not yet downloaded, and decodeFile
            // gives null for an unreadable file, which again makes the caller request a download.
            if (file.exists()) {
                bmp = BitmapFactory.decodeFile(filePath);
            }
        }
        catch (Exception e) {
        }
        return bmp;
    }
}
