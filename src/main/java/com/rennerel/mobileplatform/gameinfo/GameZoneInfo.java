/*
 * Holds one server zone of a game: its settings, versions, rules, connected players keyed by uid,
 * and room lists. UpdateZoneInfoByCfgStr parses a JSON config string and overwrites the zone
 * settings. It then fills in each listed version already known to GameInfoManager, marks it
 * online_, and registers ROM and difficulty checksums with RomMD5Manager and StbMD5Manager. The
 * other methods are lookups over players_, rooms_ and game_versions_; GetSortedPlayerInfos locks
 * players_ while it hands the keys to PlayerInfoManager.
 */
package com.rennerel.mobileplatform.gameinfo;

import com.rennerel.mobileplatform.config.RomMD5Manager;
import com.rennerel.mobileplatform.config.StbMD5Manager;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameZoneInfo {

    public int id_;
    public int zoneId_;
    public String name_;
    public int gameId_;
    public int p2p_;
    public int limit_;
    public int slot_;
    public int server_type_;
    public int mobileHide_;
    public List<GameVersionInfo> game_versions_ = new ArrayList<GameVersionInfo>();
    public List<GameRuleInfo> game_rules_ = new ArrayList<GameRuleInfo>();

    public int player_count_;
    public int room_num_;
    public int privilege_;

    public int room_player_limit_;
    public HashMap<Integer, PlayerInfo> players_ = new HashMap<Integer, PlayerInfo>();

    public List<RoomInfo> rooms_ = new ArrayList<RoomInfo>();
    public List<ZhuangbiRoom> zb_rooms = new ArrayList<ZhuangbiRoom>();

    public boolean single = true;

    /**
     * Shows the name with the current player count, e.g. "Zone A(12)".
     */
    @Override
    public String toString() {
        return String.format("%s(%d)", name_, player_count_);
    }


    /**
     * Returns null when no player with that uid is present.
     */
    public PlayerInfo FindPlayer(int mUid) {
        return players_.get(mUid);
    }

    /**
     * Keyed by mUid, so adding a player whose uid is already present replaces the earlier entry.
     */
    public void AddPlayer(PlayerInfo p_info) {
        players_.put(p_info.mUid, p_info);
    }

    public void DelPlayer(int mUid) {
        players_.remove(mUid);
    }

    public void AddRoom(RoomInfo room_info) {
        rooms_.add(room_info);
    }

    /**
     * Linear search; returns the first room with that id or null.
     */
    public RoomInfo GetRoom(int room_id) {
        for (RoomInfo r : rooms_) {
            if (r.room_id_ == room_id)
                return r;
        }
        return null;
    }

    /**
     * Linear search; returns the first version with that id or null.
     */
    public GameVersionInfo GetVersionInfo(int versionId) {
        for (int i = 0; i < game_versions_.size(); ++i) {
            final GameVersionInfo versionInfo = game_versions_.get(i);
            if (versionInfo.id_ == versionId)
                return versionInfo;
        }
        return null;
    }

    /**
     * Copies the map's values into a new list in HashMap iteration order, which is unspecified;
     * callers that need an order use GetSortedPlayerInfos.
     */
    public ArrayList<PlayerInfo> GetPlayerInfos() {
        ArrayList<PlayerInfo> pInfos = new ArrayList<PlayerInfo>();
        if (!players_.isEmpty()) {
            Collection<Integer> keys = players_.keySet();
            for (Integer key : keys) {
                pInfos.add(players_.get(key));
            }
        }
        return pInfos;
    }

    public ArrayList<PlayerInfo> GetSortedPlayerInfos() {
        ArrayList<PlayerInfo> pInfos = new ArrayList<PlayerInfo>();
        // Locks players_ so the key set does not change while PlayerInfoManager reads it. This
        // guards only against code that also synchronizes on players_.
        synchronized (players_) {
            if (!players_.isEmpty()) {
                pInfos = PlayerInfoManager.Instance().GetSortedPlayerInfos(players_.keySet());
            }
        }
        return pInfos;
    }

    /**
     * Returns the versions that UpdateZoneInfoByCfgStr marked online_, skipping null entries.
     */
    public ArrayList<GameVersionInfo> GetOnlineVersions() {
        ArrayList<GameVersionInfo> gvInfos = new ArrayList<GameVersionInfo>();
        for (int i = 0; i < game_versions_.size(); ++i) {
            GameVersionInfo gvinfo = game_versions_.get(i);
            if (gvinfo != null && gvinfo.online_) {
                gvInfos.add(gvinfo);
            }
        }
        return gvInfos;
    }

    /**
     * gameId_ and zoneId_ must be set before the call, because each version is looked up by them;
     * the parse sets id_ but neither of those two. A missing field or wrong type throws
     * JSONException, which is caught and printed, so fields assigned before the failure stay
     * changed.
     */
    public void UpdateZoneInfoByCfgStr(String cfgStr) {
        try {
            JSONObject jsonObject = new JSONObject(cfgStr);
            name_ = jsonObject.getString("Name");
            id_ = jsonObject.getInt("Id");
            p2p_ = jsonObject.getInt("P2p");
            limit_ = jsonObject.getInt("Limit");
            room_num_ = jsonObject.getInt("MaxRoomNum");
            slot_ = jsonObject.getInt("Slot");
            server_type_ = jsonObject.getInt("ServerType");
            mobileHide_ = jsonObject.getInt("MobileHide");

            // With no version list, only the zone settings above are updated, and existing
            // versions keep their online_ state.
            if (jsonObject.isNull("VersionList")) {
                return;
            }

            // 版本信息
            JSONArray versionList = jsonObject.getJSONArray("VersionList");
            for (int j = 0; j < versionList.length(); j++) {
                JSONObject versionObj = versionList.getJSONObject(j);
                GameVersionInfo versionInfo = GameInfoManager.Instance().GetVersionInfo(gameId_, zoneId_, versionObj.getInt("Id"));
                // An unknown version id is skipped, and later versions in the list are still
                // processed.
                if (null == versionInfo) {
                    continue;
                }

                // A version with no difficulties is skipped and left unchanged, so it is not
                // marked online_.
                JSONArray arrayFile = versionObj.optJSONArray("DifficultList");
                if (null == arrayFile || arrayFile.length() <= 0) {
                    continue;
                }

                versionInfo.online_ = true;
                versionInfo.name_ = versionObj.getString("Name");
                versionInfo.title_ = versionObj.getString("Title");
                versionInfo.rom1_ = versionObj.getString("Rom1");
                versionInfo.rom2_ = versionObj.getString("Rom2");
                versionInfo.rom1Md5_ = versionObj.getString("Rom1Md5");
                versionInfo.rom2Md5_ = versionObj.getString("Rom2Md5");
                versionInfo.provider_ = versionObj.getString("Provider");
                // The numeric core from config is stored as its decimal string, e.g. 2 becomes
                // "2".
                versionInfo.cpu_core_ = versionObj.getInt("CpuCore") + "";
                versionInfo.bios_ = versionObj.getInt("Bios");
                versionInfo.buttons_ = versionObj.getInt("Buttons");

//                针对ROM编号与MD5的配置记录下来
                RomMD5Manager.Instance().AddMd5(versionInfo.rom1_, versionInfo.rom1Md5_);
                RomMD5Manager.Instance().AddMd5(versionInfo.rom2_, versionInfo.rom2Md5_);

                // Replaces the list rather than appending to it, so parsing the same config again
                // does not duplicate difficulty entries.
                versionInfo.game_difficult_info_ = new ArrayList<GameDifficultInfo>();
                for (int k = 0; k < arrayFile.length(); ++k) {
                    JSONObject file = arrayFile.getJSONObject(k);
                    if (file == null)
                        continue;

                    GameDifficultInfo difficultInfo = new GameDifficultInfo();
                    difficultInfo.title_ = file.getString("title");
                    difficultInfo.name_ = file.getString("name");
                    difficultInfo.md5_ = file.getString("md5");
                    difficultInfo.id_ = file.getInt("id");
                    versionInfo.game_difficult_info_.add(difficultInfo);
                    // The key has the form versionName_difficultyName, the same form
                    // GameInfo.GetStas builds.
                    StbMD5Manager.Instance().AddMd5(versionInfo.name_ + "_" + difficultInfo.name_, difficultInfo.md5_);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
