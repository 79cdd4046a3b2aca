/*
 * A plain data holder for one room record, identified by uid, zhuangbi id, entity id and room id.
 * Fields default to 0 and an empty buyer string, and toString prints them all on one line.
 */
package com.rennerel.mobileplatform.gameinfo;

public class ZhuangbiRoom {

    public int _user_id = 0; //uid
    public int _zhuangbi_id = 0; //装逼id
    public String _buyer = ""; //买家
    public int _left_time = 0; //剩余时间
    public int _entity_id = 0; //实体id
    public int _room_id = 0; //房间id

    public ZhuangbiRoom() {
    }

    public ZhuangbiRoom(int uid, int zhuangbi_id, String buyer, int left_time, int entity_id, int room_id) {
        _user_id = uid;
        _zhuangbi_id = zhuangbi_id;
        _buyer = buyer;
        _left_time = left_time;
        _entity_id = entity_id;
        _room_id = room_id;
    }

    @Override
    public String toString() {
        return "uid:" + _user_id + " zbid:" + _zhuangbi_id + " buyer:" + _buyer + " time:" + _left_time + " eid:" + _entity_id + " roomid:" + _room_id;
    }

}
