/*
 * Keeps the app's server addresses as mutable static strings. Most endpoint URLs are built by
 * appending a path to api_domain or api_mall_domain, and those concatenations run once, at class
 * initialisation, with the default domains. Initialize swaps the two domains according to two
 * flags on MobilePlatformApplication and then rebuilds every derived URL. It must therefore run
 * before any endpoint is read, or callers get the default hosts. getCheckVersionUrl appends the
 * app version to the update-check query.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

public class RennerelUrls {
    public static String www_domain = "https://www.arcade-portal.example";
    public static String bbs_domain = "https://bbs.arcade-portal.example";
    public static String w7637_domain = "http://api.arcade-portal.example";
    public static String ranking_domain = "http://ranking.arcade-portal.example";
    public static String gbphone_url = "http://gbphone.arcade-portal.example/";
    public static String record_url = "http://uphone.arcade-portal.example/index.php/list/";
    public static String check_version_url = "http://tv.arcade-portal.example/mobile_android/android_update_go.php?app=rennerel_mobile&cid=1&version=";
    public static String api_domain = "http://api.arcade-portal.example/";
    public static String api_mall_domain = "http://mall.arcade-portal.example/";
    /**
     * Built from the default mall domain at class load. Changing api_mall_domain later does not
     * touch strings that are already concatenated, so Initialize reassigns this field and the
     * others below it.
     */
    public static String mall_good_list_url = api_mall_domain +"index.php/Api/api_mall_good_list";
    public static String mall_user_good_list_url = api_mall_domain +"index.php/Api/api_user_good_list";
    public static String mall_good_buy_url = api_mall_domain +"index.php/Api/api_good_buy";
    public static String mall_good_use_url = api_mall_domain +"index.php/Api/api_good_use";
    public static String mall_prop_confirm_url = api_mall_domain +"index.php/Api/api_prop_confirm";
    public static String api_prop = "http//api.arcade-portal.example/index.php/Api/prop_new";
    public static String order_create_url = api_domain +"index.php/Api/mobile_order";
    public static String order_prepay_url = api_domain +"index.php/Api/mobile_order_pay";
    public static String order_check_url = api_domain +"index.php/Api/mobile_order_pay_check";
    public static String vip_order_create_url = api_domain +"index.php/Api/mobile_vip_order";
    public static String vip_order_prepay_url = api_domain +"index.php/Api/mobile_vip_order_pay";
    public static String vip_order_check_url = api_domain +"index.php/Api/mobile_vip_order_pay_check";
    /**
     * Registration and real-name endpoints; Initialize rebuilds each of them from api_domain.
     */
    public static String reg_get_sec_url = api_domain + "index.php/Api/api_get_sec";
    public static String reg_check_sec_url = api_domain + "index.php/Api/api_check_sec";
    public static String reg_check_bbsname_url = api_domain + "index.php/Api/api_check_bbsname";
    public static String reg_check_username_url = api_domain + "index.php/Api/api_check_username";
    public static String reg_check_mobile_url = api_domain + "index.php/Api/api_check_mobile";
    public static String reg_send_varify_url = api_domain + "index.php/Api/api_send_varify";
    public static String reg_check_idcard_url = api_domain + "index.php/Api/api_check_idcard";
    public static String reg_check_full_name_url = api_domain + "index.php/Api/api_check_full_name";
    public static String reg_check_true_name_url = api_domain + "index.php/Api/api_check_true_name";
    public static String reg_query_true_name_url = api_domain + "index.php/Api/api_query_true_name";
    public static String reg_bind_true_name_url = api_domain + "index.php/Api/api_bind_true_name";
    public static String register_url = api_domain + "index.php/Api/api_register";
    /**
     * An absolute URL not derived from api_domain. Initialize leaves it unchanged, as it does the
     * www, bbs, ranking, phone, record and version-check addresses.
     */
    public static String true_name_bind_url = "http://api.arcade-portal.example/index.php/members/user_fcm";


    public static String getCheckVersionUrl()//检查程序新版本
    {
        // MPGlobalData.ver goes right after the trailing version= parameter; a ver of 12 ends the
        // URL with version=12.
        return check_version_url + MPGlobalData.ver;
    }

    /**
     * Call this after the MobilePlatformApplication flags are set and before any endpoint is used.
     * Because of the else-if, the first flag wins when both are true; with neither set, the
     * default domains are kept.
     */
    public static void Initialize()
    {

        if(MobilePlatformApplication.nei)
        {
            api_domain = "http://192.168.1.5/";
            api_mall_domain = "http://192.168.1.5/";
        }
        else if(MobilePlatformApplication.xhw)
        {
            api_domain = "http://api-xhw.arcade-portal.example/";
            api_mall_domain = "http://mall-xhw.arcade-portal.example/";
        }

        // Every derived URL is reassigned here because the static initialisers captured the domain
        // values at class load. A new endpoint field built from a domain needs its own line here
        // as well.
        mall_good_list_url = api_mall_domain +"index.php/Api/api_mall_good_list";
        mall_user_good_list_url = api_mall_domain +"index.php/Api/api_user_good_list";
        mall_good_buy_url = api_mall_domain +"index.php/Api/api_good_buy";
        mall_good_use_url = api_mall_domain +"index.php/Api/api_good_use";
        mall_prop_confirm_url = api_mall_domain +"index.php/Api/api_prop_confirm";

        // api_prop is rebuilt from api_domain in the same way as the order and registration URLs
        // below.
        api_prop = api_domain + "index.php/Api/prop";
        order_create_url = api_domain +"index.php/Api/mobile_order";
        order_prepay_url = api_domain +"index.php/Api/mobile_order_pay";
        order_check_url = api_domain +"index.php/Api/mobile_order_pay_check";
        vip_order_create_url = api_domain +"index.php/Api/mobile_vip_order";
        vip_order_prepay_url = api_domain +"index.php/Api/mobile_vip_order_pay";
        vip_order_check_url = api_domain +"index.php/Api/mobile_vip_order_pay_check";
        reg_get_sec_url = api_domain + "index.php/Api/api_get_sec";
        reg_check_sec_url = api_domain + "index.php/Api/api_check_sec";
        reg_check_bbsname_url = api_domain + "index.php/Api/api_check_bbsname";
        reg_check_username_url = api_domain + "index.php/Api/api_check_username";
        reg_check_mobile_url = api_domain + "index.php/Api/api_check_mobile";
        reg_send_varify_url = api_domain + "index.php/Api/api_send_varify";
        reg_check_idcard_url = api_domain + "index.php/Api/api_check_idcard";
        reg_check_full_name_url = api_domain + "index.php/Api/api_check_full_name";
        reg_check_true_name_url = api_domain + "index.php/Api/api_check_true_name";
        reg_query_true_name_url = api_domain + "index.php/Api/api_query_true_name";
        reg_bind_true_name_url = api_domain + "index.php/Api/api_bind_true_name";
        register_url = api_domain + "index.php/Api/api_register";
    }

}
