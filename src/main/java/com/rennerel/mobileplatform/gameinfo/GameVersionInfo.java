/*
 * Describes one playable version of a game within a zone: ROM names and checksums, BIOS, button
 * count, core and difficulty entries. GameZoneInfo.UpdateZoneInfoByCfgStr overwrites these fields
 * from config and marks the version online_. GameInfo calls CheckRomExists to decide whether the
 * game's ROMs are present.
 */
package com.rennerel.mobileplatform.gameinfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameVersionInfo {
    public int id_;
    public int server_id_;
    public int game_id_;


    public String name_;
    public String chinese_name_;
    public String title_;
    public String rom1_;
    public String rom2_;
    public String ips_;
    public String ipsPatch_;

    public int bios_;
    public int buttons_;

    public String rom1Md5_;
    public String rom2Md5_;
    public String provider_;
    public String cpu_core_;


    public boolean online_ = false;
    public boolean single_ = true;
    public List<GameDifficultInfo> game_difficult_info_ = new ArrayList<GameDifficultInfo>();

    @Override
    public String toString() {
        return title_;
    }

    /**
     * True if romList holds either ROM name; one match is enough, so a two-ROM version counts as
     * present when only one of its ROMs is listed.
     */
    public boolean CheckRomExists(HashSet<String> romList) {
        if (romList.contains(rom1_)) {
            return true;
        }
        if (romList.contains(rom2_)) {
            return true;
        }
        return false;
    }

    /**
     * Linear search by id; returns the first match or null when absent.
     */
    public GameDifficultInfo GetDifficultInfo(int difficult_id) {
        for (int i = 0; i < game_difficult_info_.size(); ++i) {
            if (game_difficult_info_.get(i).id_ == difficult_id)
                return game_difficult_info_.get(i);
        }
        return null;
    }

}
