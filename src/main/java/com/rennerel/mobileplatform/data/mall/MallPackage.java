/*
 * Builds a mall package from JSON and splits its time text and HTML content into lines at each
 * <br>, keeping each list for display. The numeric id and the on flag arrive as strings and are
 * parsed.
 */
package com.rennerel.mobileplatform.data.mall;

import com.rennerel.base.LogG;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MallPackage extends MallGood {

    /**
     * A missing key throws JSONException, and a non-numeric id or on value throws
     * NumberFormatException.
     */
    public static MallPackage BuildMallPackage(JSONObject j_package) throws JSONException {
        MallPackage m_package = new MallPackage();
        m_package.id_ = Integer.parseInt(j_package.getString("id"));
        m_package.on_ = Integer.parseInt(j_package.getString("on"));
        m_package.name_ = j_package.getString("name");// 物品名
        m_package.time_type_name_ = j_package.getString("time_type_name");
        m_package.target_type_name_ = j_package.getString("target_type_name");
        m_package.status_name_ = j_package.getString("status_name");
        m_package.setTimeStr(j_package.getString("time_str"));
        m_package.setContentHtml(j_package.getString("content_html"));//  物品详情
        return m_package;
    }

    /**
     * Replaces the list on every call. Empty input leaves the list empty, while "a<br>b" gives the
     * two lines a and b.
     */
    public void setTimeStr(String time_str) {
        time_strs = new ArrayList<>();
        time_str_ = time_str;
        if (!"".equals(time_str_)) {
            String lines[] = time_str_.split("<br>");
            for (int i = 0; i < lines.length; i++) {
                time_strs.add(lines[i]);
                LogG.d("MallPackage", "MallPackage:setTimeStr:" + lines[i]);
            }
        }
    }

    public ArrayList<String> time_strs;

    /**
     * Splits the same way as setTimeStr. String.split drops trailing empty pieces, so text ending
     * in <br> adds no empty line.
     */
    public void setContentHtml(String content_html) {
        content_htmls = new ArrayList<>();
        content_html_ = content_html;
        if (!"".equals(content_html_)) {
            String lines[] = content_html_.split("<br>");
            for (int i = 0; i < lines.length; i++) {
                content_htmls.add(lines[i]);
                LogG.d("MallPackage", "MallPackage:setContentHtml:" + lines[i]);
            }
        }
    }

    public ArrayList<String> content_htmls;

    public int on_;
    public String target_type_name_ = "";
    public String time_type_name_ = "";
    public String status_name_ = "";
    String time_str_ = "";
    String content_html_ = "";
}
