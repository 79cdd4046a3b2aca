/*
 * Holds the client-side state of one game room. OnUpdate copies a server Zone.RoomInfo message
 * into the public fields. On each call it rebuilds the four-slot uid array and the observer set
 * from scratch, while slot status entries are overwritten in place. Query methods such as
 * GetPlayerCount and UpdateObList combine these uids with PlayerInfoManager's player records, so
 * their answers depend on that manager being current. Empty slots hold uid 0. SetSlotUid patches a
 * single slot between server updates, and the next OnUpdate discards such patches.
 */
package com.rennerel.mobileplatform.gameinfo;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.rennerel.mobileplatform.netowrk.PlayerInfo;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;
import com.rennerel.mobileplatform.protobufG.Zone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class RoomInfo {
    /**
     * The index is the slot number and the value is the uid seated there, or 0 when empty.
     * OnUpdate replaces the whole array each time.
     */
    public int[] mPlayers = new int[max_player]; // 4个槽位对应的uid
    /**
     * OnUpdate replaces this set rather than clearing it, so a reference a caller kept still holds
     * the old observers.
     */
    public HashSet<Integer> obList = new HashSet<>();   // 观察者uid

    public String mName; // 房间名
    public int version_id_;
    public int difficult_id_;
    public int rule_id_;
    public int rule_value_;
    public int room_id_;
    public int entity_id_;
    public int host_uid_;
    public int num_limit_;
    public int need_password_;
    /**
     * OnUpdate sets this from the room config; it does not write need_password_ above.
     */
    public Boolean mNeedPassword; // 是否需要密码
    public int status_;
    public Attribute.RoomStatus mStatus; // 房间状态

    public int first_observer_slot_uid_;
    public Attribute.ObStatus mObserverStatus; // 是否允许观察者
    public Attribute.ChatStatus mChatStatus; // 是否允许交流

    final static public int observer_state_off = 0;
    final static public int observer_state_on = 1;

    /**
     * Chat uses the opposite encoding to the observer constants: 0 means on here, while
     * observer_state_off is 0.
     */
    final static public int chat_on = 0;
    final static public int chat_off = 1;

    /**
     * The slot count: it sizes mPlayers and slot_status_ and bounds every slot index check.
     */
    final static public int max_player = 4;

    public int[] slot_status_ = new int[max_player];   // 对应4个槽位的状态
    /**
     * Filled from win/loss entries 0 and 1, and also formatted into game_data_.
     */
    public int[] slot_win_loss_ = new int[2]; // 2个slot的胜负情况
    public String[] win_loss_name_ = new String[2]; // 2个slot的胜负名称

    public int player_num_; // 多人游戏时，玩家的数量

    public boolean ready_;   // 是否准备
    public boolean is_in_pause_;   // 是否在暂停模式
    public boolean is_in_pause_2_;   // 是否在暂停模式(服务器保存的状态)
    public int pause_time_;    // 进入暂停模式的时间
    public int pause_start_;   // 是否启动暂停模式

    public int observer_num_; // 观察者数量

    public String game_data_; // 游戏数据

    public class TopRoom {
        public int top_roomid_;           // 置顶房间号，0为未置顶房间
        public int top_room_owner_uid_;   // 限时置顶房间创建者id
        public String top_room_owner_nickname_;   // 限时置顶房间创建者昵称
        public long top_room_expire_time_;  // 限时置顶房间到期时间

        public TopRoom(Zone.TopRoomInfo top_room_info) {
            if (top_room_info != null) {
                top_roomid_ = top_room_info.getTopRoomId();
                top_room_owner_uid_ = top_room_info.getTopRoomOwnerUid();
                top_room_owner_nickname_ = top_room_info.getTopRoomOwnerNickname();
                top_room_expire_time_ = top_room_info.getTopRoomExpireTime();
            }
        }
    }

    public TopRoom topRoom = null;

    /**
     * zone_info may be null, in which case m_numLimit_ and version_title_ keep whatever they held
     * before.
     */
    public void OnUpdate(Zone.RoomInfo info, GameZoneInfo zone_info) {
        Log.d("dhao", "OnUpdate: RoomInfo " + GsonUtils.toJson(info));
        room_id_ = info.getId();
        mNeedPassword = info.getCfg().getHasPassword();
        mStatus = info.getStatus();
        mName = info.getCfg().getRoomName();
        version_id_ = info.getCfg().getVersionId();
        difficult_id_ = info.getCfg().getDifficultId();
        rule_id_ = info.getCfg().getRuleId();
        rule_value_ = info.getCfg().getRuleValue();
        host_uid_ = info.getHostUid();

        mObserverStatus = info.getCfg().getObStatus();
        mChatStatus = info.getCfg().getChatStatus();

        // Entries past max_player are skipped. Slots the message does not cover keep their earlier
        // status, because this array is not reset.
        for (int i = 0; i < info.getSlotStatusCount(); i++) {
            if (i >= max_player)
                continue;
            slot_status_[i] = info.getSlotStatusValue(i);
        }

        // 先将所有的槽置为0
        mPlayers = new int[max_player];
        // 填充槽位中的player
        for (int i = 0; i < info.getPlayerListCount(); i++) {
            Game.RoomPlayerOne player = info.getPlayerList(i);

            // The slot enum value is used directly as the array index, so it must lie in 0..3 for
            // the write to succeed.
            int slot = player.getSlotValue();
            mPlayers[slot] = player.getUid();
        }
        // Protobuf repeated-field getters throw when the index is absent, so the message must
        // carry at least two win/loss entries.
        slot_win_loss_[0] = info.getWinLoss(0);
        slot_win_loss_[1] = info.getWinLoss(1);

        // 先新建一个空的对象，然后把观察者放入
        obList = new HashSet<>();
        for (int i = 0; i < info.getObListCount(); i++) {
            Game.RoomPlayerOne ob = info.getObList(i);
            obList.add(ob.getUid());
        }
        // Taken from the message list, not from obList. Duplicate uids in the list make this
        // larger than obList.size().
        observer_num_ = info.getObListCount();

        // For example, win/loss values 3 and 1 give the text "3 : 1".
        game_data_ = slot_win_loss_[0] + " : " + slot_win_loss_[1];

        // A new TopRoom is built on every update. A null message leaves its fields at 0 and null,
        // which IsTopRoom reads as not pinned.
        topRoom = new TopRoom(info.getTopRoom());

        if (zone_info != null) {
            // The slot limit comes from the zone rather than the room config, and GetPlayableSlot
            // uses it to bound its search.
            m_numLimit_ = zone_info.slot_;

            GameVersionInfo gameVersionInfo = zone_info.GetVersionInfo(info.getCfg().getVersionId());
            // An unknown version id yields an empty title rather than null.
            if (gameVersionInfo != null)
                version_title_ = gameVersionInfo.title_;
            else
                version_title_ = "";
        }
    }

    public int m_numLimit_;
    public String version_title_;


    /**
     * Out-of-range slots are ignored without error. The change lasts only until the next OnUpdate
     * rebuilds mPlayers.
     */
    public void SetSlotUid(int slot, int uid) {
        if (slot < 0 || slot >= max_player)
            return;
        mPlayers[slot] = uid;
    }

    /**
     * Drops observers whose PlayerInfo now reports a room slot other than SLOT_PLAYER_OB. Uids
     * with no PlayerInfo are kept, since they cannot be checked.
     */
    public void UpdateObList() {

        // Iterating over a copy lets the loop remove from obList without a
        // ConcurrentModificationException.
        HashSet<Integer> clone = (HashSet<Integer>) obList.clone();
        for (int uid : clone) {
            PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(uid);
            if (player == null) continue;
            if (player.mRoomSlot != Attribute.RoomSlot.SLOT_PLAYER_OB) {
                if (obList.contains(uid)) {
                    Integer UID = uid;
                    obList.remove(UID);
                }
            }
        }
    }

    public boolean IsHost(int uid) {
        return uid == host_uid_;
    }

    // 是否在房间的槽位上
    public boolean IsOnSlot(int uid) {
        // Empty slots hold 0, so IsOnSlot(0) is true whenever any slot is free; isInPlayerList
        // excludes that case.
        for (int i = 0; i < mPlayers.length; i++) {
            if (mPlayers[i] == uid) {
                return true;
            }
        }
        return false;
    }

    public boolean IsMultiPlay() {
        return GetPlayerCount() >= 2;
    }

    public boolean IsInPlay() {
        return GetPlayerCount() >= 1;
    }

    /**
     * Counts slots whose uid maps to a PlayerInfo that reports IsPlaying, so a seated player who
     * is not playing is not counted. IsMultiPlay needs two such players and IsInPlay needs one.
     */
    public int GetPlayerCount() {
        int count = 0;
        for (int i = 0; i < mPlayers.length; i++) {
            int uid = mPlayers[i];
            PlayerInfo player = PlayerInfoManager.Instance().GetPlayer(uid);
            if (player != null && player.IsPlaying()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index of the first occupied slot below m_numLimit_, or the SLOT_PLAYER_MAX
     * number when none qualifies. For example, mPlayers {0, 57, 0, 0} returns 1 with a limit of 2
     * and SLOT_PLAYER_MAX with a limit of 1.
     */
    public int GetPlayableSlot() {
        int max_limit = m_numLimit_;
        int max_slot = Attribute.RoomSlot.SLOT_PLAYER_MAX.getNumber();
        for (int i = 0; i < mPlayers.length; i++) {
            if (i < max_limit && mPlayers[i] != 0) {    // 这里i要小于slot_limit
                return i;
            }
        }
        return max_slot;
    }

    public boolean IsTopRoom() {
        if (topRoom == null) {
            return false;
        }
        return topRoom.top_roomid_ != 0;
    }

    public TopRoom GetTopRoom() {
        return topRoom;
    }

    static public class ObserverStatic {
    }

    ObserverStatic avg_observer_rate_static_;
    ObserverStatic max_observer_rate_static_;
    public ArrayList<ObserverStatic> observer_rate_by_minute_ = new ArrayList<>(); // 每分钟的观察者数量
    public double max_observer_rate_;

    public boolean isInPlayerList(int uid) {
        // Uid 0 marks an empty slot, so it is rejected before the scan.
        if (uid == 0) {
            return false;
        }
        for (int id : mPlayers
        ) {
            if (id == uid)
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so that their contents print.
        return "RoomInfo{" +
                "mPlayers=" + Arrays.toString(mPlayers) +
                ", obList=" + obList +
                ", mName='" + mName + '\'' +
                ", version_id_=" + version_id_ +
                ", difficult_id_=" + difficult_id_ +
                ", rule_id_=" + rule_id_ +
                ", rule_value_=" + rule_value_ +
                ", room_id_=" + room_id_ +
                ", entity_id_=" + entity_id_ +
                ", host_uid_=" + host_uid_ +
                ", num_limit_=" + num_limit_ +
                ", need_password_=" + need_password_ +
                ", mNeedPassword=" + mNeedPassword +
                ", status_=" + status_ +
                ", mStatus=" + mStatus +
                ", first_observer_slot_uid_=" + first_observer_slot_uid_ +
                ", mObserverStatus=" + mObserverStatus +
                ", mChatStatus=" + mChatStatus +
                ", slot_status_=" + Arrays.toString(slot_status_) +
                ", slot_win_loss_=" + Arrays.toString(slot_win_loss_) +
                ", win_loss_name_=" + Arrays.toString(win_loss_name_) +
                ", player_num_=" + player_num_ +
                ", ready_=" + ready_ +
                ", is_in_pause_=" + is_in_pause_ +
                ", is_in_pause_2_=" + is_in_pause_2_ +
                ", pause_time_=" + pause_time_ +
                ", pause_start_=" + pause_start_ +
                ", observer_num_=" + observer_num_ +
                ", game_data_='" + game_data_ + '\'' +
                ", topRoom=" + topRoom +
                ", m_numLimit_=" + m_numLimit_ +
                ", max_observer_rate_static_=" + max_observer_rate_static_ +
                ", avg_observer_rate_static_=" + avg_observer_rate_static_ +
                ", observer_rate_by_minute_=" + observer_rate_by_minute_ +
                ", max_observer_rate_=" + max_observer_rate_ +
                '}';
    }
}
