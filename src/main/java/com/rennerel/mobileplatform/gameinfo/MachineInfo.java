/*
 * Holds the catalogue for one machine: its games, game types and platforms, with lookup and
 * grouping helpers. After game_info_ is filled, BuildGameInfoMap indexes games by id and
 * BuildGameTypeInfo appends game ids to their types, games with rom_exists_ first.
 * BuildGameCategoryMap then groups game ids by platform, chosen from each game's BIOS, and by
 * type. GetGameInfoList reads that grouping through game_info_map_, so BuildGameInfoMap must run
 * before it.
 */
package com.rennerel.mobileplatform.gameinfo;

import com.rennerel.mobileplatform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MachineInfo {
    public int id_;
    public int spi_;
    public int player_count_ = 0;
    public String name_;
    public List<String> group_ip1_ = new ArrayList<>();
    public List<String> group_ip2_ = new ArrayList<>();
    public List<Integer> group_port_ = new ArrayList<>();
    public List<GameInfo> game_info_ = new ArrayList<>();
    public HashMap<Integer, GameInfo> game_info_map_ = new HashMap<>();
    public List<RecommendGameListInfo> recommend_game_list_info_ = new ArrayList<>();

    public List<GameTypeInfo> game_type_info_ = new ArrayList<GameTypeInfo>();
    public List<GamePlatformInfo> game_platform_info_ = new ArrayList<GamePlatformInfo>();

    /**
     * Keyed by platform, then type, with the ids of the games in that group as values.
     * BuildGameCategoryMap creates the keys from list positions, while addIntoGameInfoMap looks
     * them up by platform and type id_, so the ids are expected to equal those positions.
     */
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> game_category_map_ = new HashMap<>();

    public String desc_;

    /**
     * Clears the map first, so rebuilding after game_info_ changes drops stale ids; when two games
     * share an id, the later one wins.
     */
    public void BuildGameInfoMap() {
        game_info_map_.clear();
        for (int i = 0; i < game_info_.size(); ++i) {
            GameInfo gameInfo = game_info_.get(i);
            game_info_map_.put(gameInfo.id_, gameInfo);
        }
    }


    /**
     * Two passes put the games with rom_exists_ first in each type's game_id_, then the rest, each
     * in game_info_ order; run GameInfo.UpdateRomInfo first so the flag is current. The lists are
     * appended to, not cleared, so a second call adds every id again.
     */
    public void BuildGameTypeInfo() {
        for (int i = 0; i < game_info_.size(); ++i) {
            GameInfo gameInfo = game_info_.get(i);
            if (gameInfo == null)
                continue;
            GameTypeInfo gameTypeInfo = GetGameType(gameInfo.gameType_);
            if (gameTypeInfo == null)
                continue;
            if (gameInfo.rom_exists_) {
                gameTypeInfo.game_id_.add(gameInfo.id_);
            }
        }
        for (int i = 0; i < game_info_.size(); ++i) {
            GameInfo gameInfo = game_info_.get(i);
            if (gameInfo == null)
                continue;
            GameTypeInfo gameTypeInfo = GetGameType(gameInfo.gameType_);
            if (gameTypeInfo == null)
                continue;
            if (!gameInfo.rom_exists_) {
                gameTypeInfo.game_id_.add(gameInfo.id_);
            }
        }
    }

    public GameTypeInfo GetGameType(int type_id) {
        for (int i = 0; i < game_type_info_.size(); ++i) {
            if (game_type_info_.get(i).id_ == type_id)
                return game_type_info_.get(i);
        }
        return null;
    }

    /**
     * Matches on title_, not name_, and returns 0 when no type matches.
     */
    public int GetGameTypeId(String name) {
        for (int i = 0; i < game_type_info_.size(); ++i) {
            if (game_type_info_.get(i).title_.equals(name))
                return game_type_info_.get(i).id_;
        }
        return 0;
    }

    /**
     * Creates an empty list for every platform/type pair, then files each game through
     * addIntoGameInfoMap. Existing keys are overwritten with new empty lists, so calling it again
     * rebuilds the grouping instead of duplicating ids.
     */
    public void BuildGameCategoryMap() {
        for (int i = 0; i < game_platform_info_.size(); ++i) {
            HashMap<Integer, ArrayList<Integer>> gametypes = new HashMap<Integer, ArrayList<Integer>>();
            for (int j = 0; j < game_type_info_.size(); ++j) {
                gametypes.put(j, new ArrayList<Integer>());
            }
            game_category_map_.put(i, gametypes);
        }

        for (int i = 0; i < game_info_.size(); ++i) {
            GameInfo gameInfo = game_info_.get(i);
            addIntoGameInfoMap(gameInfo);
        }
    }

    public GamePlatformInfo GetGamePlatform(int platform_id) {
        for (int i = 0; i < game_platform_info_.size(); ++i) {
            if (game_platform_info_.get(i).id_ == platform_id)
                return game_platform_info_.get(i);
        }
        return null;
    }

    /**
     * Matches title_ and returns 0 when no platform matches, while GetGamePlatformIdByName matches
     * name_ and returns -1.
     */
    public int GetGamePlatformId(String name) {
        for (int i = 0; i < game_platform_info_.size(); ++i) {
            if (game_platform_info_.get(i).title_.equals(name))
                return game_platform_info_.get(i).id_;
        }
        return 0;
    }

    public int GetGamePlatformIdByName(String name) {
        for (int i = 0; i < game_platform_info_.size(); ++i) {
            if (game_platform_info_.get(i).name_.equals(name))
                return game_platform_info_.get(i).id_;
        }
        return -1;
    }

    /**
     * Returns "" for an unknown type id.
     */
    public String GetGameTypeNameUp(int type_id) {
        GameTypeInfo gameTypeInfo = GetGameType(type_id);
        if (gameTypeInfo == null)
            return "";
        return gameTypeInfo.name_.toUpperCase();
    }

    /**
     * Maps the BIOS's platform name to an uppercase label, e.g. "sfc" gives "SFC"; any other name
     * gives "".
     */
    public String GetGamePlatformUpByBios(int bios) {
        GamePlatformInfo platformInfo = GetGamePlatformByBios(bios);
        if (platformInfo == null)
            return "";
        switch (platformInfo.name_) {
            case "fc":
                return "FC";
            case "sfc":
                return "SFC";
            case "md":
                return "MD";
            case "arc":
                return "ARC";
            case "gb":
                return "GB";
            case "gba":
                return "GBA";
        }
        return "";
    }

    /**
     * Returns the constant for the type's name, or 0 when the type id or its name is not matched.
     */
    public int GetGameTypeIconId(int type_id) {
        GameTypeInfo gameTypeInfo = GetGameType(type_id);
        if (gameTypeInfo == null)
            return 0;
        switch (gameTypeInfo.name_) {
            case "stg":
                return R.drawable.stg;
            case "ftg":
                return R.drawable.ftg;
            case "act":
                return R.drawable.act;
            case "rpg":
                return R.drawable.rpg;
            case "puz":
                return R.drawable.puz;
            case "slg":
                return R.drawable.slg;
        }
        return 0;
    }

    public int GetGamePlatformIconByBios(int bios) {
        GamePlatformInfo platformInfo = GetGamePlatformByBios(bios);
        if (platformInfo == null)
            return 0;
        switch (platformInfo.name_) {
            case "fc":
                return R.drawable.fc;
            case "sfc":
                return R.drawable.sfc;
            case "md":
                return R.drawable.md;
            case "arc":
                return R.drawable.arc;
            case "gb":
                return R.drawable.gb;
            case "gba":
                return R.drawable.gba;
        }
        return 0;
    }

    /**
     * Returns the field itself, so changes the caller makes affect later lookups.
     */
    public List<GamePlatformInfo> GetGamePlatforms() {
        return game_platform_info_;
    }

    // BIOS ids map to fixed positions in the platform list
    public GamePlatformInfo GetGamePlatformByBios(int bios) {
        // Needs game_platform_info_ to hold at least six entries in the expected order. Any BIOS
        // value not listed, such as 13, falls back to position 0.
        switch (bios) {
            case 10:
                return game_platform_info_.get(2);
            case 11:
                return game_platform_info_.get(1);
            case 12:
                return game_platform_info_.get(3);
            case 14:
                return game_platform_info_.get(5);
            case 16:
                return game_platform_info_.get(4);
        }

        return game_platform_info_.get(0);
    }

    /**
     * Throws NullPointerException when platformIndex has no entry, and returns null for an unknown
     * typeIndex.
     */
    public ArrayList<Integer> GetGameList(int platformIndex, int typeIndex) {
        return game_category_map_.get(platformIndex).get(typeIndex);
    }

    /**
     * Resolves each grouped id through game_info_map_, so BuildGameInfoMap must have run; an id
     * missing from the map adds null to the result. An unknown typeIndex gives an empty list.
     */
    public ArrayList<GameInfo> GetGameInfoList(int platformIndex, int typeIndex) {

        ArrayList<GameInfo> gameInfoList = new ArrayList<GameInfo>();
        ArrayList<Integer> arrayList = game_category_map_.get(platformIndex).get(typeIndex);

        if (arrayList == null)
            return gameInfoList;

        for (int i : arrayList) {
            GameInfo info = game_info_map_.get(i);
            gameInfoList.add(info);
        }

        return gameInfoList;
    }

    /**
     * Files one game under the id_ of its BIOS platform and the id_ of its type, and skips games
     * with no matching type. Both ids must already be keys created by BuildGameCategoryMap, or the
     * chained get throws.
     */
    public void addIntoGameInfoMap(GameInfo gameInfo) {
        if (gameInfo == null)
            return;

        GamePlatformInfo platformInfo = GetGamePlatformByBios(gameInfo.BIOS_);
        GameTypeInfo gameTypeInfo = GetGameType(gameInfo.gameType_);
        if (platformInfo == null || gameTypeInfo == null)
            return;
        int platformIndex = platformInfo.id_;
        int gameTypeIndex = gameTypeInfo.id_;
        game_category_map_.get(platformIndex).get(gameTypeIndex).add(gameInfo.id_);
    }

    public List<GameInfo> getGameInfos() {
        return game_info_;
    }
}
