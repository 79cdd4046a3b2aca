/*
 * Builds background items from JSON for two views. In a user's space list the current background
 * is flagged equipped; in the mall, price and purchase options are parsed as well. cur_id falls
 * back to default_id once the expiry timestamp has passed.
 */
package com.rennerel.mobileplatform.data.mall;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Bg extends Dress {

    public static int default_id = 10001;
    public String good_class_ = "bg";

    /**
     * 已过期（end_time 为秒级时间戳）时返回默认背景 id
     */
    public static int cur_id(int u_id, int end_time) {
        // An end_time of 0 means the background never expires.
        if (end_time == 0) {
            return u_id;
        } else if (end_time == 0) {
            return default_id;
        } else {
            // Widened to long first so that seconds times 1000 cannot overflow int. A time in the
            // past, or exactly now, yields default_id.
            long t = end_time;
            t *= 1000;
            long c = new Date().getTime();
            if (t <= c) {
                return default_id;
            }
            return u_id;
        }
    }

    /**
     * equiped_ is set when the item's id equals u_id, the id currently in use.
     */
    public static Bg BuildSpaceBg(int u_id, String imgdir, JSONObject j_bg) throws JSONException {
        Bg bg = new Bg();
        bg.id_ = j_bg.getInt("id");
        bg.name_ = j_bg.getString("name");
        bg.msg_ = j_bg.getString("msg");
        bg.pic_ = imgdir + "/" + j_bg.getString("pic");
        bg.additional_exp_ = j_bg.getDouble("additional_exp");
        bg.less_time_ = j_bg.getString("less_time");
        if (bg.id_ == u_id) {
            bg.equiped_ = true;
        }

        return bg;
    }


    /**
     * Numeric fields arrive as strings and are parsed. setDay is called only after every field it
     * reads has been set.
     */
    public static Bg BuildMallBg(String imgdir, JSONObject j_bg) throws JSONException {
        Bg bg = new Bg();
        bg.id_ = Integer.parseInt(j_bg.getString("id"));
        bg.name_ = j_bg.getString("name");
        bg.msg_ = j_bg.getString("msg");
        bg.tag_ = Integer.parseInt(j_bg.getString("tag"));
        bg.pic_ = imgdir + "/" + j_bg.getString("pic");
        bg.additional_exp_ = j_bg.getDouble("additional_exp");
        bg.pay_ = Integer.parseInt(j_bg.getString("pay"));
        bg.coin_ = j_bg.getString("coin");
        bg.coin_name_ = j_bg.getString("coin_name");
        bg.level_ = j_bg.getString("level");
        bg.level_type_ = j_bg.getString("level_type");
        bg.condition_ = j_bg.getString("gamename") + j_bg.getString("servername");
        bg.condition_type_ = Integer.parseInt(j_bg.getString("condition_type"));
        bg.end_time_ = j_bg.getString("end_time");
        bg.setDay(j_bg.getString("day"));
        return bg;
    }

    public Bg() {
    }

    public Bg(int id, String name) {
        super(id, name);
    }
}
