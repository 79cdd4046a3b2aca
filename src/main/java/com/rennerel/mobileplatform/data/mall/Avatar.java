/*
 * Builds avatar items from JSON for two views. In a user's space list the current avatar is marked
 * equipped; in the mall, price, condition and purchase options are filled as well. cur_id chooses
 * which avatar id to show from an expiry timestamp.
 */
package com.rennerel.mobileplatform.data.mall;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Avatar extends Dress {

    public String good_class_ = "dress";

    /**
     * Space JSON carries a numeric id. The item is marked equipped when its id matches u_id, the
     * user's current avatar id. Any missing key throws JSONException.
     */
    public static Avatar BuildSpaceAvatar(int u_id, String imgdir, JSONObject j_avatar) throws JSONException {
        Avatar avatar = new Avatar();
        avatar.id_ = j_avatar.getInt("id");
        avatar.name_ = j_avatar.getString("name");
        avatar.msg_ = j_avatar.getString("msg");
        avatar.pic_ = imgdir + "/" + j_avatar.getString("pic");
        avatar.additional_exp_ = j_avatar.getDouble("additional_exp");
        avatar.less_time_ = j_avatar.getString("less_time");
        if (avatar.id_ == u_id) {
            avatar.equiped_ = true;
        }

        return avatar;
    }

    /**
     * Mall JSON sends numbers as strings, so they go through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text. setDay runs last because it reads tag_, pay_,
     * level_, condition_, condition_type_ and end_time_, all set above.
     */
    public static Avatar BuildMallAvatar(String imgdir, JSONObject j_avatar) throws JSONException {
        Avatar avatar = new Avatar();
        avatar.id_ = Integer.parseInt(j_avatar.getString("id"));
        avatar.name_ = j_avatar.getString("name");
        avatar.msg_ = j_avatar.getString("msg");
        avatar.tag_ = Integer.parseInt(j_avatar.getString("tag"));
        avatar.pic_ = imgdir + "/" + j_avatar.getString("pic");
        avatar.additional_exp_ = j_avatar.getDouble("additional_exp");
        avatar.pay_ = Integer.parseInt(j_avatar.getString("pay"));
        avatar.coin_ = j_avatar.getString("coin");
        avatar.coin_name_ = j_avatar.getString("coin_name");
        avatar.level_ = j_avatar.getString("level");
        avatar.level_type_ = j_avatar.getString("level_type");
        avatar.condition_ = j_avatar.getString("gamename") + j_avatar.getString("servername");
        avatar.condition_type_ = Integer.parseInt(j_avatar.getString("condition_type"));
        avatar.end_time_ = j_avatar.getString("end_time");
        avatar.setDay(j_avatar.getString("day"));
        return avatar;


    }

    public static int default_id = 1;

    /**
     * 已过期（end_time 为秒级时间戳）时返回默认形象 id
     */
    public static int cur_id(int u_id, int end_time) {
        // An end_time of 0 means no expiry, so u_id is kept.
        if (end_time == 0) {
            return u_id;
        } else if (end_time == 0) {
            return default_id;
        } else {
            // The value is widened to long before it is multiplied by 1000, which avoids int
            // overflow. For example, end_time 1000 becomes 1000000 ms, which is long past, so
            // default_id is returned.
            long t = end_time;
            t *= 1000;
            long c = new Date().getTime();
            if (t <= c) {
                return default_id;
            }
            return u_id;
        }
    }

    public Avatar() {
    }

    public Avatar(int id, String name) {
        super(id, name);
    }
}
