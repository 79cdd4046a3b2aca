/*
 * Keeps a process-wide roster of known players, reached through the lazily created singleton from
 * Instance(). Players are stored twice, in an insertion-ordered list and a uid-keyed map.
 * AddPlayer and RemovePlayer update both, while lookups and GetSortedPlayerInfos read only the
 * map. GetSortedPlayerInfos turns a set of uids into a display order of four groups, each sorted
 * by tournament score or by level depending on a global tournament flag. The current room is held
 * here too, so isInPlayerList can check the local player's uid against it.
 */
package com.rennerel.mobileplatform.netowrk;

import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.gameinfo.RoomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PlayerInfoManager {
    public int uid_ = 0;
    /**
     * Clear replaces this with a fresh uid-0 object, but it leaves mSystemPlayerInfo alone, so
     * that player keeps the nickname set in Instance().
     */
    public PlayerInfo mLocalPlayerInfo = new PlayerInfo(0);
    public PlayerInfo mSystemPlayerInfo = new PlayerInfo(0);

    private ArrayList<PlayerInfo> player_list_ = new ArrayList<PlayerInfo>();
    private HashMap<Integer, PlayerInfo> player_map_ = new HashMap<Integer, PlayerInfo>();

    public PlayerInfo GetPlayer(int uid) {
        return player_map_.get(uid);
    }

    /**
     * Nothing checks for an existing uid, so adding a second player with the same uid appends
     * another list entry while the map keeps only the newer object.
     */
    public void AddPlayer(PlayerInfo player_info) {
        player_list_.add(player_info);
        player_map_.put(player_info.mUid, player_info);
    }

    public void RemovePlayer(int uid) {
        // The loop stops at the first list entry with this uid, so after a duplicate AddPlayer one
        // older entry stays in the list even though the map entry is gone.
        for (int i = 0; i < player_list_.size(); i++) {
            if (player_list_.get(i).mUid == uid) {
                player_list_.remove(i);
                break;
            }
        }
        player_map_.remove(uid);
    }

    public void Clear() {
        mLocalPlayerInfo = new PlayerInfo(0);
        player_list_.clear();
        player_map_.clear();
    }

    public ArrayList<PlayerInfo> GetSortedPlayerInfos(Set<Integer> set) {
        ArrayList<PlayerInfo> vipAnchorList = new ArrayList<>();
        ArrayList<PlayerInfo> anchorList = new ArrayList<>();
        ArrayList<PlayerInfo> vipList = new ArrayList<>();
        ArrayList<PlayerInfo> payerInfoList = new ArrayList<>();
        ArrayList<PlayerInfo> allInfoList = new ArrayList<>();

        // Works on a copy of the caller's set, and uids with no registered player are skipped, so
        // the result can be shorter than the set.
        Set<Integer> playerIds = new HashSet<>(set);
        for (Integer playerId : playerIds) {
            PlayerInfo payerInfo = player_map_.get(playerId);
            if (payerInfo == null) {
                continue;
            }
            // A VIP with an anchor goes to the first group and a non-VIP without one to the last;
            // the four groups are concatenated below in the order vipAnchor, anchor, vip, others.
            if (payerInfo.IsVip()) {
                if (payerInfo.HaveAnchor()) {
                    vipAnchorList.add(payerInfo);
                } else {
                    vipList.add(payerInfo);
                }
            } else {
                if (payerInfo.HaveAnchor()) {
                    anchorList.add(payerInfo);
                } else {
                    payerInfoList.add(payerInfo);
                }
            }
        }

        // Collections.sort is stable, so players that compare equal keep the copied set's
        // iteration order, which a HashSet does not define.
        if (MPGlobalData.isInTournamentZone) {
            Collections.sort(vipAnchorList, sortByVipAndScore);
            Collections.sort(anchorList, sortByScore);
            Collections.sort(vipList, sortByVipAndScore);
            Collections.sort(payerInfoList, sortByScore);
        } else {
            Collections.sort(vipAnchorList, sortByVipAndLevel);
            Collections.sort(anchorList, sortByLevel);
            Collections.sort(vipList, sortByVipAndLevel);
            Collections.sort(payerInfoList, sortByLevel);
        }
        allInfoList.addAll(vipAnchorList);
        allInfoList.addAll(anchorList);
        allInfoList.addAll( vipList);
        allInfoList.addAll(payerInfoList);
        return allInfoList;
    }
    /**
     * Sorts descending on vip_, then on mTournamentScore: vip_ 3 comes before vip_ 1, and at equal
     * vip_ a score of 50 comes before 20; a full tie returns 0.
     */
    private Comparator<PlayerInfo> sortByVipAndScore = new Comparator<PlayerInfo>() {
        @Override
        public int compare(PlayerInfo o1, PlayerInfo o2) {
            if (o1.vip_ > o2.vip_) {
                return -1;
            } else if (o1.vip_ < o2.vip_) {
                return 1;
            }
            if(o1.mTournamentScore > o2.mTournamentScore){
                return -1;
            }else if(o1.mTournamentScore < o2.mTournamentScore){
                return 1;
            }

            return 0;
        }
    };

    private Comparator<PlayerInfo> sortByScore = new Comparator<PlayerInfo>() {
        @Override
        public int compare(PlayerInfo o1, PlayerInfo o2) {
            if(o1.mTournamentScore > o2.mTournamentScore){
                return -1;
            }else if(o1.mTournamentScore < o2.mTournamentScore){
                return 1;
            }
            return 0;
        }
    };

    /**
     * Same ordering as sortByVipAndScore, but with level_ as the second key.
     */
    private Comparator<PlayerInfo> sortByVipAndLevel = new Comparator<PlayerInfo>() {
        @Override
        public int compare(PlayerInfo o1, PlayerInfo o2) {
            if (o1.vip_ > o2.vip_) {
                return -1;
            } else if (o1.vip_ < o2.vip_) {
                return 1;
            }
            if(o1.level_ > o2.level_){
                return -1;
            }else if(o1.level_ < o2.level_){
                return 1;
            }
            return 0;
        }
    };

    private Comparator<PlayerInfo> sortByLevel = new Comparator<PlayerInfo>() {
        @Override
        public int compare(PlayerInfo o1, PlayerInfo o2) {
            if(o1.level_ > o2.level_){
                return -1;
            }else if(o1.level_ < o2.level_){
                return 1;
            }
            return 0;
        }
    };


    private PlayerInfoManager() {
    }

    private static PlayerInfoManager instance_;

    /**
     * Creates the instance on the first call and sets the system player's nickname again on every
     * call, so it is restored even if other code changed it.
     */
    public static PlayerInfoManager Instance() {
        if(instance_ == null) {
            instance_ = new PlayerInfoManager();
        }
        instance_.mSystemPlayerInfo.nick_name_ = "系统";
        return instance_;
    }

    private RoomInfo roomInfo;
    public void setRoomInfo(RoomInfo roomInfo){
        this.roomInfo = roomInfo;
    }
    public RoomInfo getRoomInfo(){
        return roomInfo;
    }

    public boolean isInPlayerList(){
        // False when no room has been set; otherwise the room decides, using the local player's
        // uid.
        return roomInfo != null && roomInfo.isInPlayerList(PlayerInfoManager.Instance().mLocalPlayerInfo.mUid);
    }
}
