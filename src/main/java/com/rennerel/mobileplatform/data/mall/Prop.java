/*
 * Prop holds one item for the mall or for the user's space, filled from a server JSON object by
 * one of two static factories. BuildSpaceProp fills the owned-item fields, such as mode, ex,
 * canuse, effect and an owned count. BuildMallProp fills the price fields. It then turns the "num"
 * option string into buyOp entries through setNum and the "conditions" array into getOp entries
 * through setConitions. setNum can fall back to pay_, so pay_ has to be set before it runs, and
 * BuildMallProp keeps that order.
 */
package com.rennerel.mobileplatform.data.mall;

import com.rennerel.base.LogG;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prop extends MallGood {
    public int can_use_;
    public int mode_;
    public int user_num_;
    public int ex_;

    String vip_day_;
    String effect_time_;
    int effect_size_;

    public String coin_;
    public String coin_name_;
    public int pay_;
    public String msg_;
    public String end_time_;
    String vip_end_time_;
    public int tag_;
    String num_;
    public int condition_type_;
    public String condition_;

    public String effect_;
    public String pic_;

    int vip_price_;
    int vip_on_;
    int gift_;

    public String good_class_="prop";

    private int[] not_use_ids = {1,2,27};

    public Prop()
    {
        super();
    }
    /**
     * True only when the server sent exactly 1 for canuse; any other value means the item cannot
     * be used.
     */
    public boolean canUse(){
        return 1 == can_use_;
    }
    public Prop(int id , String name){
        super(id,name);
    }
    /**
     * Filled by setConitions, keyed by each condition's position in the JSON array.
     */
    public HashMap<Integer,MallBuyOp> getOp = new HashMap<>();
    /**
     * Keyed by the segment's position in the num string. Keys can skip numbers, because segments
     * that are empty or have no positive price are not stored.
     */
    public HashMap<Integer,MallBuyOp> buyOp = new HashMap<>();

    /**
     * Expects "count-price" segments joined by '|'. For example, "7-100|30-300" gives {0: num "7",
     * price 100; 1: num "30", price 300}, and "7-0|30-300" stores only key 1. An empty string
     * falls back to a single option priced at pay_.
     */
    public void setNum(String num)
    {
        num_ = num;
        if(!"".equals(num)) {
            // A string made only of pipes, such as "|", splits into zero parts, so it also falls
            // back to the default option.
            String[] split = num_.split("\\|");
            if (split.length == 0) {
                buildDefaultBuyOp();
            } else {
                for (int i = 0; i < split.length; i++){
                    LogG.d("MallProp","MallProp:ts:"+split[i]);
                    if (!"".equals(split[i])) {
                        // The limit of -1 keeps a trailing empty field, so "7-" yields an empty
                        // price that becomes -1 rather than a missing element.
                        String[] split2 = split[i].split("-", -1);
                        String day = "";
                        if (!"".equals(split2[0])) {
                            day = split2[0];
                        }
                        int price = -1;
                        if (!"".equals(split2[1])) {
                            price = Integer.parseInt(split2[1]);
                        }
                        MallBuyOp buyOp_ = new MallBuyOp();
                        buyOp_.num_ = day;
                        buyOp_.price_ = price;
                        buyOp_.index_ = i;
                        // Only positive prices become buy options; 0 and the -1 "no price" marker
                        // are dropped.
                        if (price != 0) {
                            if (price > 0) {
                                buyOp.put(i, buyOp_);
                            }
                        }
                        LogG.d("MallProp","MallProp:day:"+day);
                        LogG.d("MallProp","MallProp:price:"+price);
                    }
                }
            }
        }else{
            buildDefaultBuyOp();
        }
    }

    /**
     * Builds a single option of quantity "1" at pay_, stored under key 0 only when pay_ is
     * positive.
     */
    private void buildDefaultBuyOp(){
        MallBuyOp defaultOp = new MallBuyOp();
        defaultOp.num_ = "1";
        defaultOp.price_ = pay_;
        defaultOp.index_ = 0;
        if (pay_ != 0) {
            if (pay_ > 0) {
                buyOp.put(0, defaultOp);
            }
        }
    }

    /**
     * If an element is malformed, the loop stops at the caught exception, so the entries before it
     * stay in getOp. Errors that are not Exceptions are rethrown.
     */
    public void setConitions(JSONArray conditions)
    {
        try {
            for (int i = 0; i < conditions.length(); i++){
                JSONObject con = conditions.getJSONObject(i);
                MallBuyOp getOp_ = new MallBuyOp();
                // condition_type arrives as a string and is parsed to int; a non-numeric value
                // ends the loop through the catch below.
                getOp_.condition_type_ = Integer.parseInt(con.getString("condition_type"));
                getOp_.condition_ = con.getString("condition");
                getOp_.condition_level_ = con.getString("condition_level");
                getOp_.num_ = con.getString("num");
                getOp_.index_ = i;
                getOp.put(i, getOp_);
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        } catch (Throwable e) {
            throw e;
        }
    }

    public static Prop BuildSpaceProp(String urlRoot, JSONObject json_prop) throws JSONException {
        Prop prop = new Prop();
        prop.id_ = Integer.parseInt(json_prop.getString("pid"));
        prop.name_ = json_prop.getString("name");
        prop.msg_ = json_prop.getString("msg");
        // The JSON gives a relative picture path, which is joined to urlRoot with a single slash.
        prop.pic_ = urlRoot + "/" + json_prop.getString("pic");
        prop.mode_ = Integer.parseInt(json_prop.getString("mode"));
        prop.ex_ = json_prop.getInt("ex");

        prop.can_use_ = json_prop.getInt("canuse");

        prop.effect_ = json_prop.getString("effect");
        // In space JSON, "num" is a plain count parsed to int, unlike the option string in mall
        // JSON.
        prop.user_num_ = Integer.parseInt(json_prop.getString("num"));

        return prop;
    }

    public static Prop BuildMallProp(String urlRoot, JSONObject json_prop) throws JSONException {
        Prop prop = new Prop();
        prop.id_ = Integer.parseInt(json_prop.getString("pid"));
        prop.name_ = json_prop.getString("name");
        prop.msg_ = json_prop.getString("msg");
        prop.pic_ = urlRoot + "/" + json_prop.getString("pic");
        prop.pay_ = Integer.parseInt(json_prop.getString("pay"));

        prop.coin_ = json_prop.getString("coin");
        prop.coin_name_ = json_prop.getString("coin_name");

        // Runs after pay_ is set, because an empty num string makes setNum fall back to an option
        // priced at pay_.
        prop.setNum(json_prop.getString("num"));

        prop.setConitions(json_prop.getJSONArray("conditions"));
        return prop;
    }
}
