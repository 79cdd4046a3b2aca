/*
 * Title is a mall good whose level chooses a text color resource, plus a helper that decides
 * whether a title id is still in effect. setXmlColor reduces a color code to a level, and setLevel
 * stores that level and picks the color. cur_id returns the given id, or default_id once the
 * expiry time has passed.
 */
package com.rennerel.mobileplatform.data.mall;

import com.rennerel.mobileplatform.R;

import java.util.Date;

public class Title extends MallGood {
    public String good_class_ = "title";

    public static int default_id = 0;

    public int color_ = R.color.text_white;
    public int level_;
    public boolean equiped_ = false;

    public Title() {
        super();
    }

    public Title(int id, String name) {
        super(id, name);
    }

    public Title(int id, String name, int level_) {
        super(id, name);
        this.level_ = level_;
    }

    /**
     * Codes "0" to "4" map to the same level, "5" and "6" both map to level 5, and any other code
     * maps to level 0.
     */
    public void setXmlColor(String color) {
        String clv = "0";
        switch (color) {
            case "0":
                break;
            case "1":
                clv = "1";
                break;
            case "2":
                clv = "2";
                break;
            case "3":
                clv = "3";
                break;
            case "4":
                clv = "4";
                break;
            case "5":
            case "6":
                clv = "5";
                break;
            default:
                clv = "0";
                break;
        }
        setLevel(clv);
    }

    public void setLevel(String clv) {
        // A non-numeric string throws NumberFormatException, and a level outside 0 to 5 is stored
        // but leaves color_ unchanged.
        level_ = Integer.parseInt(clv);
        switch (level_) {
            case 0:
                color_ = R.color.white;
                break;
            case 1:
                color_ = R.color.title_green;
                break;
            case 2:
                color_ = R.color.title_blue;
                break;
            case 3:
                color_ = R.color.title_purple;
                break;
            case 4:
                color_ = R.color.title_gold;
                break;
            case 5:
                color_ = R.color.title_orange;
                break;
            default:
                break;
        }
    }

    /**
     * expire_time is in seconds, with 0 meaning no expiry. It is multiplied by 1000L so it can be
     * compared with the current time in milliseconds without int overflow.
     */
    public static int cur_id(int id, int expire_time) {
        if (expire_time == 0) {
            return id;
        }
        if (expire_time == 0) return default_id;
        else {
            if (expire_time * 1000L > new Date().getTime()) return id;//不过期
            else return default_id;
        }
    }

}
