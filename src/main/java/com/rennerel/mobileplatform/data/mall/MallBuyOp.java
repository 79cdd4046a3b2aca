/*
 * Describes one purchase or claim option: its duration label, price, position and the condition
 * needed to obtain it.
 */
package com.rennerel.mobileplatform.data.mall;

public class MallBuyOp {

    public int index_;
    public String num_;
    public int price_;
    public String condition_;
    public int condition_type_;
    public String condition_level_;
    public String end_time_ = "无";

    public void setEndTime(String end_time) {
        if ("".equals(end_time)) {
            end_time_ = "无";
        } else {
            end_time_ = end_time;
        }
    }

    /**
     * True for condition types 2 and above, for which getLevelType gives an empty label.
     */
    public boolean notShowLevelCondition() {
        return condition_type_ >= 2;
    }

    public String getLevelType() {
        if (condition_type_ == 0) {
            return "游戏角色等级";
        } else if (1 == condition_type_) {
            return "翌擎平台等级";
        } else {
            return "";
        }
    }
}
