/*
 * Describes one game and its zones: server_info_ holds GameZoneInfo entries, each with
 * GameVersionInfo versions that carry difficulty entries. The methods walk this zone, version and
 * difficulty tree. They collect ROM names, collect version/difficulty name pairs for one zone and
 * version, and record in rom_exists_ whether any version's ROM is in a given set. rom_exists_ only
 * means something after UpdateRomInfo has run, and MachineInfo.BuildGameTypeInfo reads it.
 */
package com.rennerel.mobileplatform.gameinfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameInfo {
    public int id_;
    public int neogeo_;
    public int etype_;
    public int BIOS_;
    public String name_;
    public String title_;
    public int gameType_;
    public int visible_;
    public int auto_a_;
    public int auto_start_;
    public int sram_;
    public int mobileHide_;
    public String desc_;

    public int coins_;//维护币数
    public int prediction_;//得点预测(百分比)
    public int player_count_ = 0;
    public String rom1_;
    public String rom2_;
    public boolean rom_exists_ = false;

    public boolean online_ = false;
    public boolean single_ = true;
    public List<GameZoneInfo> server_info_ = new ArrayList<>(); // 一对多
    List<String> buttons_ = new ArrayList<>();

    /**
     * Returns the first zone whose id_ equals zone_id, or null.
     */
    public GameZoneInfo GetServerInfo(int zone_id) {
        for (int i = 0; i < server_info_.size(); ++i) {
            if (server_info_.get(i).id_ == zone_id)
                return server_info_.get(i);
        }
        return null;
    }

    /**
     * Collects distinct ROM names across every zone and version, skipping empty names and the
     * literal "0". A ROM shared by several versions appears once because the result is a set.
     */
    public HashSet<String> GetRoms(){
        HashSet<String> roms = new HashSet<>();
        for(int i=0;i<server_info_.size();++i) {
            GameZoneInfo zoneInfo = server_info_.get(i);
            for(int j=0;j<zoneInfo.game_versions_.size();++j) {
                GameVersionInfo versionInfo = zoneInfo.game_versions_.get(j);
                if(versionInfo.rom1_.length()!=0&&!versionInfo.rom1_.equals("0")) {
                    roms.add(versionInfo.rom1_);
                }
                if(versionInfo.rom2_.length()!=0&&!versionInfo.rom2_.equals("0")) {
                    roms.add(versionInfo.rom2_);
                }
            }
        }
        return roms;
    }

    /**
     * Builds "versionName_difficultyName" strings for the version matching both ids; for example,
     * version "kof97" with difficulty "hard" gives "kof97_hard", the same key form GameZoneInfo
     * registers with StbMD5Manager. Returns an empty set when no zone or version matches.
     */
    public HashSet<String> GetStas(int zone_id,int version_id) {
        HashSet<String> stas = new HashSet<>();
        for(int i=0;i<server_info_.size();++i) {
            GameZoneInfo zoneInfo = server_info_.get(i);
            if(zone_id!=zoneInfo.id_)
                continue;

            for(int j=0;j<zoneInfo.game_versions_.size();++j) {
                GameVersionInfo versionInfo = zoneInfo.game_versions_.get(j);
                if(version_id!=versionInfo.id_)
                    continue;

                for(int n=0;n<versionInfo.game_difficult_info_.size();++n) {
                    GameDifficultInfo difficultInfo = versionInfo.game_difficult_info_.get(n);
                    String sta = String.format("%s_%s",versionInfo.name_,difficultInfo.name_);
                    if(!stas.contains(sta))
                        stas.add(sta);
                }
            }
        }
        return stas;
    }

    /**
     * Stops at the first version whose ROM is in romList and sets rom_exists_ true; otherwise
     * resets it to false, so each call overwrites the previous result.
     */
    public boolean UpdateRomInfo(HashSet<String> romList) {

   	 	for (int i = 0; i < server_info_.size(); ++i) {
            GameZoneInfo zoneInfo = server_info_.get(i);
            for(int j=0;j<zoneInfo.game_versions_.size();++j) {
                GameVersionInfo versionInfo = zoneInfo.game_versions_.get(j);
                if(versionInfo.CheckRomExists(romList)) {
                    rom_exists_ = true;
                    return true;
                }
            }
        }

        rom_exists_ = false;

        return rom_exists_;
    }



   /**
    * True when some non-null zone has at least one version; false for an empty server_info_.
    */
   public boolean checkZoneAndVersion(){
	   for(int i=0;i<server_info_.size();i++){
		   GameZoneInfo zone = server_info_.get(i);
		   if(zone!=null&&zone.game_versions_!=null&&zone.game_versions_.size()>0){
			   return true;
		   }
	   }
	   return false;
   }




}
