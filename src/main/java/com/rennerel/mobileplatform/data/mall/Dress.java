/*
 * Holds the data shared by avatar and background mall items and turns the day string into purchase
 * options. setDay fills two maps keyed by option position: getOp for free options, which carry a
 * condition and an end time, and buyOp for priced ones. Subclass builders set tag_, pay_, level_,
 * the condition fields and end_time_ before calling setDay, because it copies them into each
 * option.
 */
package com.rennerel.mobileplatform.data.mall;

import com.rennerel.base.LogG;

import java.util.HashMap;

public class Dress extends MallGood {

    public Dress() {
    }

    public Dress(int id, String name) {
        super(id, name);
    }

    public String pic_;
    public int tag_;
    public String msg_;
    public String coin_;
    public String coin_name_;
    public int pay_;

    public String level_;
    public String level_type_;
    public String condition_;
    public int condition_type_;
    public String end_time_;
    public String less_time_;
    public double additional_exp_;
    public int vip_on_;
    public String vip_day_;
    public int vip_price_;
    public String vip_end_time_;
    public String good_class_ = "dress";
    public boolean equiped_ = false;
    String day_;

    /**
     * Entries are separated by '|', and each has the form days-price, where days is a number, 0
     * for permanent, or vip. Example with pay_ 0: "30-100|0-0" puts a 30-day option priced 100 in
     * buyOp at key 0 and a permanent free option in getOp at key 1.
     */
    public void setDay(String day) {
        day_ = day;
        if (!"".equals(day_)) {
            String ts[] = day_.split("\\|");
            // split drops trailing empty strings, so a string made only of '|' yields no entries
            // and falls back to the default option.
            if (ts.length == 0) {
                buildDefaultBuyOp();
            } else {
                for (int i = 0; i < ts.length; i++) {
                    LogG.d("MallDress", "MallDress:ts:" + ts[i]);
                    if ("".equals(ts[i])) {

                    } else {
                        // The -1 limit keeps an empty price part, so "vip-" still splits into two
                        // parts and its price stays -1.
                        String tts[] = ts[i].split("-", -1);
                        String r_day = "";
                        int r_price = -1;
                        String condition = condition_;
                        int ctype = condition_type_;
                        if (!"".equals(tts[0])) {
                            // For vip entries with tag_ 3, 4 or 5, the option's condition becomes
                            // the matching membership level; any other tag keeps the item's own
                            // condition.
                            if ("vip".equals(tts[0])) {
                                r_day = "同步VIP";
                                if (3 == tag_) {
                                    condition = "成为VIP";
                                    ctype = 3;
                                } else if (4 == tag_) {
                                    condition = "成为SVIP";
                                    ctype = 4;
                                } else if (5 == tag_) {
                                    condition = "成为SSVIP";
                                    ctype = 5;
                                }
                            } else if ("0".equals(tts[0])) {
                                r_day = "永久";
                            } else {
                                r_day = tts[0] + "天";
                            }
                        }

                        if (!"".equals(tts[1])) {
                            r_price = Integer.parseInt(tts[1]);
                        }
                        MallBuyOp buyop = new MallBuyOp();
                        buyop.num_ = r_day;
                        buyop.price_ = r_price;
                        buyop.index_ = i;
                        // An empty or negative price puts the option in neither map. Free options
                        // are kept only when the item's own pay_ is 0.
                        if ((r_price == 0 && pay_ == 0)) {
                            buyop.condition_ = condition;
                            buyop.condition_type_ = ctype;
                            buyop.condition_level_ = level_;
                            buyop.setEndTime(end_time_);
                            getOp.put(i, buyop);
                        } else if (r_price > 0) {
                            buyOp.put(i, buyop);
                        }
                        LogG.d("MallDress", "MallDress:day:" + r_day);
                        LogG.d("MallDress", "MallDress:price:" + r_price);
                    }
                }
            }
        } else {
            buildDefaultBuyOp();
        }
    }

    /**
     * Used when there are no day entries. It creates one option at key 0 priced at pay_: free if
     * pay_ is 0, for sale if pay_ is positive, and dropped if pay_ is negative.
     */
    private void buildDefaultBuyOp() {
        MallBuyOp buyop = new MallBuyOp();
        buyop.num_ = "1";
        buyop.price_ = pay_;
        buyop.index_ = 0;
        if (pay_ == 0) {
            getOp.put(0, buyop);
        } else if (pay_ > 0) {
            buyOp.put(0, buyop);
        }
    }

    public HashMap<Integer, MallBuyOp> getOp = new HashMap<>();
    public HashMap<Integer, MallBuyOp> buyOp = new HashMap<>();
}
