/*
 * Holds a VIP plan's length in days, its original price, final price and an integer discount, plus
 * two optional info strings. The constructors differ only in which of these they fill.
 */
package com.rennerel.mobileplatform.data;

public class VipPrice {
    public int day_;
    public float price_;
    public float new_price_;
    public int off_;
    public String ticket_info_;
    public String rmb_info_;

    public VipPrice() {
    }

    /**
     * No discount here: the final price equals the original and off_ stays 0.
     */
    public VipPrice(int day, float price) {
        day_ = day;
        price_ = price;
        new_price_ = price_;
    }

    public VipPrice(int day, float price, float new_price) {
        day_ = day;
        price_ = price;
        new_price_ = new_price;
    }

    public VipPrice(int day, float price, float new_price, int off) {
        day_ = day;
        price_ = price;
        new_price_ = new_price;
        off_ = off;
    }

    /**
     * Derives the final price from the discount: day 30, price 30.0 and off 5 give new_price_
     * 25.0. An int third argument selects this overload; a float selects the one that takes
     * new_price explicitly.
     */
    public VipPrice(int day, float price, int off) {
        day_ = day;
        price_ = price;
        off_ = off;
        new_price_ = price_ - off_;
    }

    public VipPrice(int day, float price, float new_price, int off, String ticket_info, String rmb_info) {
        day_ = day;
        price_ = price;
        new_price_ = new_price;
        off_ = off;
        rmb_info_ = rmb_info;
        ticket_info_ = ticket_info;
    }

    @Override
    public String toString() {
        return "VipPrice{" +
                "day_=" + day_ +
                ", price_=" + price_ +
                ", new_price_=" + new_price_ +
                ", off_=" + off_ +
                ", ticket_info_='" + ticket_info_ + '\'' +
                ", rmb_info_='" + rmb_info_ + '\'' +
                '}';
    }
}
