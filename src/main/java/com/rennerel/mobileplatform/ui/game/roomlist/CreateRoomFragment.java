/*
 * Builds a room-creation form with three spinners for version, difficulty and rule, filled from
 * GameInfoManager data for the game and server passed in the arguments. Selecting a version
 * rebuilds the difficulty spinner from that version's list, so difficulty always follows the
 * chosen version. Pressing the create button copies the selected ids into fields and asks
 * RomUtils.CheckNeedDownload whether a download is needed. When it is not, the game loading screen
 * opens with those ids.
 */
package com.rennerel.mobileplatform.ui.game.roomlist;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameRuleInfo;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.RomUtils;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateRoomFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateRoomFragment extends Fragment {
    private static final String ARG_GAME_ID = "game_id";
    private static final String ARG_SERVER_ID = "server_id";


    /**
     * These stay 0 when the fragment has no arguments, because onCreate only reads them when a
     * bundle is present.
     */
    private int game_id_;
    private int server_id_;

    /**
     * These are written by UpdateSelectionData just before launching. They are not updated as
     * spinners change.
     */
    private int version_id_;
    private int rule_id_;
    private int difficult_id_;


    private Spinner spinner_difficult_;
    private Spinner spinner_version_;
    private Spinner spinner_rule_;

    private Button create_button_;


    ArrayAdapter<GameVersionInfo> version_adapter_;
    ArrayAdapter<GameDifficultInfo> difficult_adapter_;
    ArrayAdapter<GameRuleInfo> rule_adapter_;

    public CreateRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param game_id Game id.
     * @param server_id Server id.
     * @return A new instance of fragment CreateRoomFragment.
     */
    public static CreateRoomFragment newInstance(int game_id, int server_id) {
        CreateRoomFragment fragment = new CreateRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GAME_ID, game_id);
        args.putInt(ARG_SERVER_ID, server_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every version selection rebuilds the difficulty adapter, so a stale difficulty list from
     * another version cannot remain selected.
     */
    public class VersionSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            UpdateDifficultSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    private void UpdateVersionSpinner() {
        GameInfo game_info = GameInfoManager.Instance().GetGameInfo(game_id_);
        // With an unknown game, no version adapter is set. The spinner then has no selection, so
        // UpdateDifficultSpinner returns early and CreateRoom does nothing.
        if (game_info == null) {
            return;
        }
        GameZoneInfo game_zone_info = game_info.GetServerInfo(server_id_);

        version_adapter_ = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, game_zone_info.game_versions_);
        version_adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_version_.setAdapter(version_adapter_);
    }

    /**
     * This reads the version spinner's current selection, so the version adapter must be set
     * before it is called.
     */
    private void UpdateDifficultSpinner() {
        GameVersionInfo version_info = (GameVersionInfo) spinner_version_.getSelectedItem();
        if (version_info == null) {
            return;
        }
        difficult_adapter_ = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, version_info.game_difficult_info_);
        difficult_adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_difficult_.setAdapter(difficult_adapter_);
    }

    private void UpdateRuleSpinner() {
        GameZoneInfo game_zone_info = GameInfoManager.Instance().GetGameInfo(game_id_).GetServerInfo(server_id_);
        rule_adapter_ = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, game_zone_info.game_rules_);
        rule_adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rule_.setAdapter(rule_adapter_);
        // The rule spinner is disabled when the zone lists no rules. UpdateSelectionData then
        // finds no selection and uses rule id 0.
        if (rule_adapter_.getCount() == 0) {
            spinner_rule_.setEnabled(false);
        } else {
            spinner_rule_.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            game_id_ = getArguments().getInt(ARG_GAME_ID);
            server_id_ = getArguments().getInt(ARG_SERVER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_create_room, container, false);

        TextView text_temp = (TextView) view.findViewById(R.id.text_create_notuse);
        // This text view takes the initial focus when the view is created.
        text_temp.requestFocus();


        spinner_version_ = (Spinner) view.findViewById(R.id.spinner_room_version);
        spinner_version_.setOnItemSelectedListener(new VersionSpinnerListener());
        spinner_difficult_ = (Spinner) view.findViewById(R.id.spinner_room_difficult);
        spinner_rule_ = (Spinner) view.findViewById(R.id.spinner_room_rule);

        // Order matters: the version adapter must exist before the difficulty spinner reads its
        // selected version. The rule spinner depends only on the zone.
        UpdateVersionSpinner();
        UpdateDifficultSpinner();
        UpdateRuleSpinner();

        create_button_ = (Button) view.findViewById(R.id.button_create_room);
        create_button_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateRoom();
            }
        });
        return view;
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
    }

    private void UpdateSelectionData() {
        // The casts rely on CreateRoom having checked that version and difficulty selections are
        // non-null. The rule selection is checked here instead, because it may be empty.
        version_id_ = ((GameVersionInfo) spinner_version_.getSelectedItem()).id_;
        difficult_id_ = ((GameDifficultInfo) spinner_difficult_.getSelectedItem()).id_;
        rule_id_ = 0;
        Object rule_obj = spinner_rule_.getSelectedItem();
        if (rule_obj != null) {
            rule_id_ = ((GameRuleInfo) spinner_rule_.getSelectedItem()).id_;
        }
    }


    private void CreateRoom() {
        // When version or difficulty has no selection, the click silently does nothing.
        if (spinner_version_.getSelectedItem() == null || spinner_difficult_.getSelectedItem() == null) {
            return;
        }
        UpdateSelectionData();
        // 不需要下载时直接进入
        if (!RomUtils.CheckNeedDownload(game_id_, server_id_, version_id_, false, getActivity())) {
            // The two zeros and the empty string are passed as fixed values alongside the selected
            // ids.
            GoActivityUtils.go_game_loading(getActivity(), game_id_, server_id_, version_id_, difficult_id_, rule_id_, 0, 0, "");
        }
    }

    // 返回不存在的romzip包列表
    private String[] GetRomDownload(String[] rom_list) {
        // Each name that RomUtils reports as missing is kept, in input order; for example,
        // ["a","b"] with only "b" present gives ["a"]. An empty input gives an empty array.
        ArrayList<String> download_list = new ArrayList<>();
        for (int i = 0; i < rom_list.length; ++i) {
            if (!RomUtils.CheckRomExists(rom_list[i])) {
                download_list.add(rom_list[i]);
            }
        }
        return download_list.toArray(new String[download_list.size()]);
    }

    // 返回不存在的stazip包列表
    private String[] GetStaDownload(String[] sta_list) {
        // This mirrors GetRomDownload but checks each name with RomUtils.CheckStaExists.
        ArrayList<String> download_list = new ArrayList<>();
        for (int i = 0; i < sta_list.length; ++i) {
            if (!RomUtils.CheckStaExists(sta_list[i])) {
                download_list.add(sta_list[i]);
            }
        }
        return download_list.toArray(new String[download_list.size()]);
    }

}
