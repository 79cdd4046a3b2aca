/*
 * Supplies the app's fixed catalog data and its VIP, gift-level and quick-save calculations
 * through one lazily created DataManager. The catalog getters (platform buttons, charge options,
 * me-menu entries, chat colors, VIP privileges, emojis and gifts) build fresh lists on every call,
 * and the lookup methods rebuild the relevant list and scan it. The VIP methods read the shared
 * MPGlobalData.mVipLevel and mVipExpire, which is in seconds since the epoch. Most of them take a
 * tier of 1 to 3 and compare it to the stored level as tier plus one, because ToVipLevel maps
 * stored levels 1 and 2 to tier 1, 3 to tier 2 and 4 to tier 3. SetHaoqi and SetHeat store a raw
 * total in mDataPlayerGiftData and derive its level and progress at once. The quick-save methods
 * count or list the non-PNG files in per-version save directories.
 */
package com.rennerel.mobileplatform.data;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.utils.WebServiceUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every list getter allocates new objects on each call, so a caller may add to or reorder the
 * returned list without affecting other callers. GetChatColor(int, boolean) relies on this when it
 * appends an extra entry.
 */
public class DataManager {

    /**
     * The constructor is private, so the only instance comes from Instance().
     */
    private DataManager() {}

    public ArrayList<PlatformBtn> GetPlatformBtn() {
        // The add order is the display order. All buttons: the server config filters them in
        // GetFilteredPlatformBtns, and with no config cached yet WebApi takes their names as the config.
        ArrayList<PlatformBtn> platformBtns = new ArrayList<PlatformBtn>();
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_news,
                "新闻",
                "news"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_arc,
                "街机",
                "arc"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_phone,
                "手游",
                "phone"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_h5,
                "H5",
                "h5"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_grounding,
                "最新上架",
                "new"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_md,
                "MD",
                "md"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_fc,
                "FC",
                "fc"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_gba,
                "GBA",
                "gba"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_sfc,
                "SFC",
                "sfc"
        ));
        platformBtns.add(new PlatformBtn(
                R.drawable.icon_gb,
                "GB",
                "gb"
        ));
        // A new list is returned each time; GetFilteredPlatformBtns keeps this order in its
        // result.
        return platformBtns;
    }

    // 获取服务器过滤后的平台按钮
    public ArrayList<PlatformBtn> GetFilteredPlatformBtns() {
        // The loop runs over the local buttons, not over the config. The result therefore keeps
        // GetPlatformBtn's order, and a name repeated in the config cannot add a button twice. An
        // empty config gives an empty list.
        ArrayList<PlatformBtn> filteredExcludeNewPlatformBtns = new ArrayList<PlatformBtn>();
        ArrayList<PlatformBtn> platformBtns = DataManager.Instance().GetPlatformBtn();
        ArrayList<String> platformConfig = WebServiceUtils.getPlatformConfig();
        for (PlatformBtn btn : platformBtns) {
            // The match is an exact, case-sensitive String.equals against each config entry.
            if (platformConfig.contains(btn.name)) {
                filteredExcludeNewPlatformBtns.add(btn);
            }
        }
        return filteredExcludeNewPlatformBtns;
    }
    // 获取服务器过滤后的单个平台按钮
    public PlatformBtn GetPlatformBtn(int index) {
        // The index counts positions in the filtered list, not in the full list. For example, with
        // a config of only "arc" and "fc", index 1 returns the FC button. The list and the config
        // lookup are rebuilt on every call, and an index outside the filtered size throws
        // IndexOutOfBoundsException.
        return GetFilteredPlatformBtns().get(index);
    }

    /**
     * In each option the first argument is 100 times the second, from 500/5 up to 100000/1000.
     * This is the same 100:1 ratio that GetVipPrice uses when it turns yuan into 点券.
     */
    public ArrayList<Charge> GetChargeOptions() {
        Charge charge500 = new Charge(500, 5);
        Charge charge1000 = new Charge(1000, 10);
        Charge charge2000 = new Charge(2000, 20);
        Charge charge5000 = new Charge(5000, 50);
        Charge charge10000 = new Charge(10000, 100);
        Charge charge20000 = new Charge(20000, 200);
        Charge charge50000 = new Charge(50000, 500);
        Charge charge100000 = new Charge(100000, 1000);
        ArrayList<Charge> charges = new ArrayList<Charge>();
        charges.add(charge500);
        charges.add(charge1000);
        charges.add(charge2000);
        charges.add(charge5000);
        charges.add(charge10000);
        charges.add(charge20000);
        charges.add(charge50000);
        charges.add(charge100000);
        return charges;
    }

    public ArrayList<MeOption> GetMeOptions() {
        // Only the seven entries added below, from info to setting, go into the returned list, in
        // that order. The other MeOption objects built here are never added to it.
        ArrayList<MeOption> options = new ArrayList<MeOption>();
        new MeOption("gold_finger", "金手指", "游戏无敌", R.drawable.icon_gold_finger,
                R.drawable.me_gold_finger_shape);
        new MeOption("skill", "一键技能", "无限必杀", R.drawable.icon_skill,
                R.drawable.me_skill_shape);
        MeOption info = new MeOption("info", "我的信息", "", R.drawable.anno_user_64,
                R.drawable.me_content_shape);
        MeOption mall = new MeOption("mall", "商城", "", R.drawable.icon_mall, R.drawable.me_content_shape);
        MeOption record = new MeOption("record", "战绩", "", R.drawable.icon_record,
                R.drawable.me_content_shape);
        MeOption space = new MeOption("space", "个人空间", "", R.drawable.icon_space,
                R.drawable.me_content_shape);
        MeOption game = new MeOption("game", "我的游戏", "", R.drawable.icon_mygame,
                R.drawable.me_content_shape);
        MeOption advice = new MeOption("advice", "意见反馈", "", R.drawable.icon_advice,
                R.drawable.me_content_shape);
        MeOption setting = new MeOption("setting", "设置", "", R.drawable.icon_setting,
                R.drawable.me_content_shape);
        new MeOption("qq", "加入官方群", "", R.drawable.icon_qq, R.drawable.me_content_shape);
        new MeOption("weixin", "加入官方群", "", R.drawable.icon_weixin,
                R.drawable.me_content_shape);
        options.add(info);
        options.add(mall);
        options.add(record);
        options.add(space);
        options.add(game);
        options.add(advice);
        options.add(setting);
        return options;
    }

    public ArrayList<ChatColor> GetChatColor() {
        ArrayList<ChatColor> colors = new ArrayList<ChatColor>();
        // Ids run from 1 to 8 in list order, and white is the only entry whose third argument is
        // 0.
        ChatColor white = new ChatColor(1, R.color.chat_white, 0);
        ChatColor red = new ChatColor(2, R.color.chat_red, 1);
        ChatColor orange = new ChatColor(3, R.color.chat_orange, 1);
        ChatColor yellow = new ChatColor(4, R.color.chat_yellow, 1);
        ChatColor green = new ChatColor(5, R.color.chat_green, 3);
        ChatColor cyan = new ChatColor(6, R.color.chat_cyan, 3);
        ChatColor blue = new ChatColor(7, R.color.chat_blue, 4);
        ChatColor violet = new ChatColor(8, R.color.chat_violet, 4);
        colors.add(white);
        colors.add(red);
        colors.add(orange);
        colors.add(yellow);
        colors.add(green);
        colors.add(cyan);
        colors.add(blue);
        colors.add(violet);
        return colors;
    }

    // byId为true时按id查找，否则按颜色值查找
    public ChatColor GetChatColor(int value, boolean byId) {
        ArrayList<ChatColor> colors = GetChatColor();
        // This extra id 9 reuses the chat_green resource. In a lookup by color, green (id 5) comes
        // earlier in the list and matches first, so id 9 can only be found by id.
        colors.add(new ChatColor(9, R.color.chat_green, 0));
        for (ChatColor chatColor : colors) {
            if (byId) {
                if (chatColor._id == value) {
                    return chatColor;
                }
                continue;
            }
            // The resource is resolved to its packed ARGB int on every iteration. The value passed
            // in must therefore be a resolved color, not an R.color id.
            if (MobilePlatformApplication.GetContext().getResources().getColor(chatColor.get_color()) == value) {
                return chatColor;
            }
        }
        // An unmatched id or color falls back to white, id 1, so this method never returns null.
        return colors.get(0);
    }


    /**
     * These constants are on the stored scale of MPGlobalData.mVipLevel (1, 3 and 4). They are not
     * on the 1 to 3 tier scale that the icon and price methods use.
     */
    public final int VIP_LEVEL = 1;
    public final int SVIP_LEVEL = 3;
    public final int SSVIP_LEVEL = 4;

    private static DataManager manager_;
    public static DataManager Instance() {
        // The instance is created on the first call and reused afterwards, which also keeps
        // mDataPlayerGiftData alive between calls.
        if (manager_ == null) {
            manager_ = new DataManager();
        }
        return manager_;
    }

    // vip

    public int ToVipLevel(int level) {
        // Stored levels 1 and 2 both become tier 1, 3 becomes tier 2 and 4 becomes tier 3. Any
        // other value, including 0, becomes 0, which the icon methods would still draw as a plain
        // VIP.
        if (level == 1 || level == 2) {
            return VIP_LEVEL; // vip
        } else if (SVIP_LEVEL == level) {
            return 2; // svip
        } else if (SSVIP_LEVEL == level) {
            return 3; // ssvip
        }
        return 0;
    }

    public int GetVipIcon(int vip_level) {
        if (2 == vip_level) {
            return R.drawable.icon_sv; // svip
        } else if (3 == vip_level) {
            return R.drawable.icon_ssv; // ssvip
        }
        // Every value other than 2 or 3, including 0 for a non-VIP, falls through to the standard
        // VIP icon, so callers must check VIP status first.
        return R.drawable.icon_v; // vip
    }

    public int GetRoomPlayerListVipIcon(int vip_level) {
        if (2 == vip_level) {
            return R.drawable.player_svip_icon; // svip
        } else if (3 == vip_level) {
            return R.drawable.player_ssvip_icon; // ssvip
        }
        // As with GetVipIcon, any value except 2 or 3 gives the standard VIP image.
        return R.drawable.player_vip_icon; // vip
    }

    public int GetRoomPlayerListVipBg(int vip_level) {
        if (2 == vip_level) {
            return R.drawable.player_svip_bg; // svip
        } else if (3 == vip_level) {
            return R.drawable.player_ssvip_bg; // ssvip
        }
        // As with GetVipIcon, any value except 2 or 3 gives the standard VIP image.
        return R.drawable.player_vip_bg; // vip
    }

    public int GetRoomPlayerListVipDivider(int vip_level) {
        if (1 == vip_level) {
            return R.drawable.divider_line_player_vip; // vip
        } else if (2 == vip_level) {
            return R.drawable.divider_line_player_svip; // svip
        } else if (3 == vip_level) {
            return R.drawable.divider_line_player_ssvip; // ssvip
        }
        // Only this method has a separate case for non-VIP: tier 1 gets the VIP divider, and 0 or
        // any other unmatched value gets the normal one.
        return R.drawable.divider_line_player_normal; // 普通
    }

    public ArrayList<VipItem> GetVipItems(int vip_level) {
        // 通用vip特权
        VipItem item = new VipItem(
                "金手指",
                "仅单机模式可用",
                R.drawable.icon_vip_goldfinger
        );
        // 标准vip特权
        VipItem item0 = new VipItem(
                "平台经验加成",
                "0.1倍",
                R.drawable.icon_vip_exp
        );
        // 高级vip特权
        VipItem item00 = new VipItem(
                "平台经验加成",
                "0.2倍",
                R.drawable.icon_vip_exp
        );
        // 至尊vip特权
        VipItem item000 = new VipItem(
                "平台经验加成",
                "0.4倍",
                R.drawable.icon_vip_exp
        );
        // 通用vip特权
        VipItem item1 = new VipItem(
                "平台专属皮肤",
                "皮肤/底纹/背景",
                R.drawable.icon_vip_theme
                );
        // 通用vip特权
        VipItem item11 = new VipItem(
                "专属发言文字颜色",
                "4种可选",
                R.drawable.icon_vip_color
                );
        // 通用vip特权
        VipItem item2 = new VipItem(
                "房主禁言",
                "",
                R.drawable.icon_vip_shutup
                );
        // 通用vip特权
        VipItem item3 = new VipItem(
                "专属道具",
                "",
                R.drawable.icon_vip_prop
                );
        // 通用vip特权
        VipItem item4 = new VipItem(
                "无限游戏币",
                "",
                R.drawable.icon_vip_ultra
                );
        // 标准vip特权
        VipItem item44 = new VipItem(
                "专属会员礼包",
                "",
                R.drawable.icon_vip_gift
                );
        // 高级vip特权
        VipItem item444 = new VipItem(
                "专属超级会员礼包",
                "",
                R.drawable.icon_vip_gift
                );
        // 至尊vip特权
        VipItem item4444 = new VipItem(
                "专属至尊会员礼包",
                "",
                R.drawable.icon_vip_gift
                );
        // 标准vip特权
        VipItem item5 = new VipItem(
                "战队活跃度加成",
                "每日额外领取150活跃度",
                R.drawable.icon_vip_active
                );
        // 高级vip特权
        VipItem item55 = new VipItem(
                "战队活跃度加成",
                "每日额外领取450活跃度",
                R.drawable.icon_vip_active
                );
        // 至尊vip特权
        VipItem item555 = new VipItem(
                "战队活跃度加成",
                "每日额外领取950活跃度",
                R.drawable.icon_vip_active
                );
        // 通用vip特权
        VipItem item6 = new VipItem(
                "好友分组功能",
                "",
                R.drawable.icon_vip_friend
                );
        // 通用vip特权
        VipItem item7 = new VipItem(
                "云存档",
                "",
                R.drawable.icon_vip_save
                );
        // 高级、至尊vip特权
        VipItem item8 = new VipItem(
                "开通续费公告",
                "全区公告",
                R.drawable.icon_vip_gonggao
                );
        // 高级vip特权
        VipItem item9 = new VipItem(
                "VIP房间折扣",
                "9.5折",
                R.drawable.icon_vip_off
                );
        // 至尊vip特权
        VipItem item99 = new VipItem(
                "VIP房间折扣",
                "9折",
                R.drawable.icon_vip_off
                );
        // 至尊vip特权
        VipItem item999 = new VipItem(
                "头像经验加成",
                "",
                R.drawable.icon_vip_exp
                );
        // 通用vip特权
        VipItem item_ = new VipItem(
                "更多特权敬请期待",
                "",
                R.drawable.icon_vip_more
                );

        // The list size depends on the tier. Any other value, such as 0, gets only the 9 shared
        // items. Tier 1 adds its experience, gift and activity items for 12 in total, tier 2 adds
        // five for 14, and tier 3 adds six for 15. 更多特权 is always last.
        ArrayList<VipItem> items = new ArrayList<VipItem>();
        // 全部级别通用特权
        items.add(item); // 金手指
        if (1 == vip_level) { // 标准经验加成
            items.add(item0);
        } else if (2 == vip_level) { // 高级经验加成
            items.add(item00);
        } else if (3 == vip_level) { // 至尊经验加成
            items.add(item000);
        }
        items.add(item1); // 平台专属皮肤
        items.add(item11); // 专属发言文字颜色
        items.add(item2); // 房主禁言
        items.add(item3); // 专属道具
        items.add(item4); // 无限游戏币
        if (1 == vip_level) { // 标准vip
            items.add(item44);
            items.add(item5);
        } else if (2 == vip_level) { // 高级vip
            items.add(item444);
            items.add(item55);
        } else if (3 == vip_level) { // 至尊vip
            items.add(item4444);
            items.add(item555);
        }
        items.add(item6); // 好友分组功能
        items.add(item7); // 云存档
        // item8 is added for both tier 2 and tier 3, followed by the discount item for that tier;
        // only tier 3 also gets item999.
        if (2 == vip_level) { // 高级vip
            items.add(item8);
            items.add(item9);
        } else if (3 == vip_level) { // 至尊vip
            items.add(item8);
            items.add(item99);
            items.add(item999);
        }
        items.add(item_); // 更多特权
        return items;
    }





    // 返回剩余天数折算的优惠，单位为分
    public int vip_off() {
        // This maps the stored level to a price tier: 2, 3 and 4 become 1, 2 and 3, and stored 1
        // or any value of 0 or below stays 1.
        int vip_level = 1;
        if (MPGlobalData.mVipLevel > 1) {
            vip_level = MPGlobalData.mVipLevel - 1;
        }
        else if (MPGlobalData.mVipLevel == 1) {
            vip_level = 1;
        }
        // Integer division gives 8 for tier 1, 80 for tier 2 and 800 for tier 3.
        int last_pay_off = vip_price(vip_level) * 4 / 5; // 续费价格（原价的4/5）
        int last_pay_days = vip_expire_day();
        int vip_off = 0;
        if (0 < last_pay_days) {
            // Stored level 1 uses fixed per-day rates by band. For 200 days, 200*9600/365 gives
            // 5260. For 45 days, 45*2700/90 gives 1350. For 10 days, 10*1000/30 gives 333, which
            // the rounding step below turns into 340.
            if (1 == MPGlobalData.mVipLevel) { // 标准vip按剩余天数分段计算
                if (last_pay_days > 180) {
                    vip_off =  last_pay_days*9600 / 365;
                }
                else if (last_pay_days > 90) {
                    vip_off =  last_pay_days*5000 / 180;
                }
                else if (last_pay_days > 30) {
                    vip_off =  last_pay_days*2700 / 90;
                }
                else {
                    vip_off =  last_pay_days*1000 / 30;
                }
            } else {
                // Other levels are charged at the renewal price per 30 days, converted to 分. For
                // example, stored level 3 (renewal price 80) with 15 days left gives 15*8000/30 =
                // 4000 分, which is 40 yuan. All of this arithmetic is done in int.
                vip_off =  last_pay_days * (100 * last_pay_off) / 30;
            }
            // 尾数向上取整到10
            int right = vip_off % 10;
            // The value is always positive here, so subtracting the remainder and adding 10 rounds
            // it up: 333 becomes 340, while 5260 stays the same.
            if (0 != right) {
                vip_off = vip_off - right + 10;
            }
            LogG.e("pay_rs", "day:" + last_pay_days);
            LogG.e("pay_rs", "price:" + vip_price(vip_level));
            LogG.e("pay_rs", "off:" + vip_off);
        }
        // The discount depends only on the stored VIP and its remaining days, never on the tier
        // being bought; with no days left it is 0.
        return vip_off;
    }
    // 剩余天数
    public int vip_expire_day() {
        int last_expire = MPGlobalData.mVipExpire;
        int vip_exipre = 0;
        long now = (new Date()).getTime(); // 毫秒UTC时间
        // The multiply by 1000L happens in long arithmetic, so a seconds timestamp cannot overflow
        // int when it is turned into milliseconds.
        long ex = last_expire*1000L;
        if (ex > now) {
            int exp = (int) ((ex - now) / 1000);
            vip_exipre = exp / 24 / 3600;
            // A partial day counts as a whole one. 129600 seconds left (1.5 days) gives 2, exactly
            // 86400 seconds gives 1, and an expiry at or before now gives 0.
            if (0 != exp % (24 * 3600)) {
                vip_exipre += 1; // 进一天
            }
        } else {
            vip_exipre = 0;
        }
        LogG.e("pay_rs", "now:" + now);
        LogG.e("pay_rs", "ex:" + ex);
        return vip_exipre;
    }
    // 购买指定等级vip时剩余天数的优惠
    public int get_vip_off(int vip_level) {
        long now = (new Date()).getTime(); // 毫秒UTC时间
        // 已有同级或更高级vip，或vip已过期，没有优惠
        if (MPGlobalData.mVipLevel >= vip_level + 1 && (MPGlobalData.mVipLevel != 1 || vip_level <= 1)) {
            return 0;
        } else if (MPGlobalData.mVipExpire * 1000L <= now) {
            return 0;
        }
        return vip_off();
    }
    // 计算30、90、180、365日的vip价格，续费价格为原价的4/5
    public ArrayList<VipPrice> GetVipPrice(int vip_level) {
        // 是否按续费价格计算
        boolean connect = false;
        // 剩余天数优惠
        int off_ticket = 0;
        long now = (new Date()).getTime(); // 毫秒UTC时间
        // This gives the end of the renewal window, 15 days after expiry, in milliseconds. The int
        // product 15*24*3600 is widened to long by the 1000L.
        long ticket_expire = new Date(MPGlobalData.mVipExpire * 1000L + 15 * 24 * 3600 * 1000L).getTime();
        int last_pay_off = vip_price(vip_level) * 4 / 5; // 续费价格（原价的4/5）
        // The branches are exclusive, so a remaining-days discount and renewal pricing are never
        // combined. If the stored VIP is higher and still active, or is a stored-1 VIP buying tier
        // 1 while active, the price stays the full first-month price. An active lower VIP, or
        // stored 1 moving above tier 1, gets off_ticket. A same-tier VIP that is active or up to
        // 15 days past expiry gets connect, for example stored 2 buying tier 1.
        if (MPGlobalData.mVipLevel > vip_level + 1 && MPGlobalData.mVipExpire * 1000L > now) {
            // 已有未过期的更高级vip
        } else if (MPGlobalData.mVipLevel == 1 && 1 == vip_level && MPGlobalData.mVipExpire * 1000L > now) {
            // 标准vip未过期时购买标准vip
        } else if ((MPGlobalData.mVipLevel < vip_level + 1 || (MPGlobalData.mVipLevel == 1 && vip_level > 1))
                && MPGlobalData.mVipExpire * 1000L > now) {
            // 升级时计算剩余天数的优惠
            off_ticket = vip_off();
        } else if ((MPGlobalData.mVipLevel == vip_level + 1 || (MPGlobalData.mVipLevel == 1 && 1 == vip_level)) && now < ticket_expire) {
            // 同级vip在到期后15天内可续费
            connect = true;
        }
        LogG.e("pay_rs", "vip_level: " + vip_level);
        LogG.e("pay_rs", "mVipLevel: " + MPGlobalData.mVipLevel);
        LogG.e("pay_rs", "off_ticket: " + off_ticket);
        if (connect) {
            LogG.e("pay_rs", "xu");
        }
        ArrayList<VipPrice> prices = new ArrayList<VipPrice>();

        // off_ticket is in 分; dividing by 100 gives yuan, so 340 becomes 3.4.
        float _off_ticket = (off_ticket) / 100f;
        // 1个月
        float price = vip_price(vip_level);
        // For tier 1 this is 10 yuan at first purchase, or 8 yuan when renewing.
        float _price30 = connect == true ? last_pay_off : price; // 实际应付金额以元为单位
        // The cast applies to _price30 before the multiply by 100, so 8 yuan prints as 800 点券. The
        // text uses <br> as its line break.
        String tickets30 = connect == true ? ("应付金额：" + (int)_price30 * 100 + "点券<br>（1个月续费" + (int)_price30 * 100 + "点券）") : ("应付金额：" + (int)_price30 * 100 + "点券<br>（首月开通" + vip_price(vip_level) * 100 + "点券）");
        String yuan30 = connect == true ?("应付金额：" + _price30 + "元<br>（1个月续费" + _price30 +"元）")
                : ("应付金额：" + _price30 + "元<br>（首月开通" + vip_price(vip_level) +"元）");
        // 减去剩余天数优惠，精确到分
        float _price30_ = _price30 <= _off_ticket ? 0f : new BigDecimal(_price30-_off_ticket).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        // 3个月
        float price_ = last_pay_off * 2 + vip_price(vip_level);
        // When not renewing, a multi-month total is one full month plus renewal months. For tier 1
        // the 90-day price is 10+8*2 = 26, against 24 when renewing. The payable amount then drops
        // by the discount in yuan, with a floor of 0, and is rounded half-up to two decimals.
        float _price90 = connect == true ? last_pay_off * 3 : price_; // 实际应付金额
        String tickets90 = connect == true ? ("应付金额：" + (int)_price90 * 100 + "点券<br>（3个月续费" + (int)_price90 * 100 + "点券）") : ("应付金额：" + (int)_price90 * 100 + "点券<br>（首月开通" + vip_price(vip_level) * 100 + "点券+2个月续费" + last_pay_off * 200 + "点券）");
        String yuan90 = connect == true ? ("应付金额：" + _price90 + "元<br>（3个月续费" + _price90 + "元）") :
                ("应付金额：" + _price90 + "元<br>（首月开通" + vip_price(vip_level) + "元+2个月续费" + last_pay_off * 2 + "元）");
        // 减去剩余天数优惠，精确到分
        float _price90_ = _price90 <= _off_ticket ? 0f : new BigDecimal(_price90-_off_ticket).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        // 半年
        float price__ = last_pay_off * 5 + vip_price(vip_level);
        // For tier 1 the 180-day price is 10+8*5 = 50 at first purchase, or 8*6 = 48 when
        // renewing.
        float _price180 = connect == true ? last_pay_off * 6 : price__; // 实际应付金额
        String tickets180 = connect == true ? ("应付金额：" + (int)_price180 * 100 + "点券<br>（6个月续费" + (int)_price180 * 100 + "点券）") : ("应付金额：" + (int)_price180 * 100 + "点券<br>（首月开通" + vip_price(vip_level) * 100 + "点券+5个月续费" + last_pay_off * 500 + "点券）");
        String yuan180 = connect == true ?  ("应付金额：" + _price180 + "元<br>（6个月续费" + _price180 + "元）") :
                ("应付金额：" + _price180 + "元<br>（首月开通" + vip_price(vip_level) + "元+5个月续费" + last_pay_off * 5 + "元）");
        // 减去剩余天数优惠，精确到分
        float _price180_ = _price180 <= _off_ticket ? 0f : new BigDecimal(_price180-_off_ticket).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        // 一年
        float price___ = last_pay_off * 11 + vip_price(vip_level);
        // For tier 1 the 365-day price is 10+8*11 = 98 at first purchase, or 96 when renewing. For
        // tier 2 it is 980 against 960.
        float _price365 = connect == true ? last_pay_off * 12 : price___; // 实际应付金额
        String tickets365 = connect == true ? ("应付金额：" + (int)_price365 * 100 + "点券<br>（12个月续费" + (int)_price365 * 100 + "点券）") : ("应付金额：" + (int)_price365 * 100 + "点券<br>（首月开通" + vip_price(vip_level) * 100 + "点券+11个月续费" + last_pay_off * 1100 + "点券）");
        String yuan365 = connect == true ?  ("应付金额：" + _price365 + "元<br>（12个月续费" + _price365 + "元）") :
                ("应付金额：" + _price365 + "元<br>（首月开通" + vip_price(vip_level) + "元+11个月续费" + last_pay_off * 11 + "元）");
        // 减去剩余天数优惠，精确到分
        float _price365_ = _price365 <= _off_ticket ? 0f : new BigDecimal(_price365-_off_ticket).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();



        int days = 30;
        // Each VipPrice is given the day count, the first-purchase total (even when renewing), the
        // payable amount after the discount, the discount in 分, and the two display strings.
        VipPrice vip30 = new VipPrice((int)days, price, _price30_, off_ticket, tickets30, yuan30);
        // 3个月
        days = 90;
        VipPrice vip90 = new VipPrice((int)days, price_, _price90_, off_ticket, tickets90, yuan90);
        // 半年
        days = 180;
        VipPrice vip180 = new VipPrice((int)days, price__, _price180_, off_ticket, tickets180, yuan180);
        // 一年
        days = 365;
        VipPrice vip365 = new VipPrice((int)days, price___, _price365_, off_ticket, tickets365, yuan365);

        // The list order is always 30, 90, 180 and 365 days.
        prices.add(vip30);
        prices.add(vip90);
        prices.add(vip180);
        prices.add(vip365);



        return prices;
    }



    // 是否在同级vip的续费期内（到期后15天内）
    public boolean inXuVip(int vip_level) {
        boolean connect = false;
        long now = (new Date()).getTime(); // 毫秒UTC时间
        long ticket_expire = new Date(MPGlobalData.mVipExpire * 1000L + 15 * 24 * 3600 * 1000L).getTime();
        // The test matches the renewal branch of GetVipPrice and also holds while the VIP is still
        // active. For example, stored 3 checked for tier 2 returns true 10 days after expiry and
        // false after 20 days.
        if (MPGlobalData.mVipLevel == vip_level + 1 || (MPGlobalData.mVipLevel == 1 && vip_level == 1)) {
            if (now < ticket_expire) {
                connect = true;
            }
        }
        return connect;
    }

    // 是否是更高级的vip
    public boolean isHeigherVip(int vip_level) {
        // 是更高级的vip
        long now = (new Date()).getTime(); // 毫秒UTC时间
        long vip_expire = new Date(MPGlobalData.mVipExpire * 1000L).getTime();
        // Only a strictly higher stored level counts. Stored 3 or 4 against tier 1 returns true
        // while active, but stored 2 against tier 1 returns false.
        if (MPGlobalData.mVipLevel > vip_level + 1 && now < vip_expire) {
            return true;
        }
        return false;
    }

    // 是否有足够级别的vip
    public boolean vipEnough(int vip_level) {
        // A requirement of 0 or below is always met, even with no VIP. Otherwise the stored level
        // is compared directly, without the +1 offset, and the VIP must be unexpired; stored 3
        // against a requirement of 4 returns false.
        if (vip_level > 0) {
            // 有足够级别的vip
            long now = (new Date()).getTime(); // 毫秒UTC时间
            long vip_expire = new Date(MPGlobalData.mVipExpire * 1000L).getTime();
            if (MPGlobalData.mVipLevel >= vip_level && now < vip_expire) {
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }

    // vip月价格（元）：1=vip 2=svip 3=ssvip
    public int vip_price(int vip_level) {
        if (2 == vip_level) {
            return 100;
        }
        else if (3 == vip_level) {
            return 1000;
        } 
        else {
            // Tier 1 and every unmatched value, including 0, cost 10 yuan.
            return 10;
        }
    }

    // vip后缀或者称号
    public String getVipStr() {       
        // Only stored levels 3 and 4 change the title. Stored 0, 1 and 2 all return "VIP", so
        // callers must check whether the user is a VIP at all.
        String vip_dec = "VIP";
        if (SVIP_LEVEL == MPGlobalData.mVipLevel) {
            vip_dec = "SVIP";
        }
        else if (SSVIP_LEVEL == MPGlobalData.mVipLevel) {
            vip_dec = "SSVIP";
        }
        return vip_dec;
    }

    public ArrayList<Enmojy> GetEnmojys() {
        ArrayList<Enmojy> enmojies = new ArrayList<Enmojy>();
        // Each code is a slash and two digits, which is the form GetEnmojyReString matches.
        Enmojy enmojy_00 = new Enmojy(0, R.mipmap.enmojy_00, "/00");
        Enmojy enmojy_01 = new Enmojy(0, R.mipmap.enmojy_01, "/01");
        Enmojy enmojy_02 = new Enmojy(0, R.mipmap.enmojy_02, "/02");
        Enmojy enmojy_03 = new Enmojy(0, R.mipmap.enmojy_03, "/03");
        Enmojy enmojy_04 = new Enmojy(0, R.mipmap.enmojy_04, "/04");
        Enmojy enmojy_05 = new Enmojy(0, R.mipmap.enmojy_05, "/05");
        Enmojy enmojy_06 = new Enmojy(0, R.mipmap.enmojy_06, "/06");
        Enmojy enmojy_07 = new Enmojy(0, R.mipmap.enmojy_07, "/07");
        Enmojy enmojy_08 = new Enmojy(0, R.mipmap.enmojy_08, "/08");
        enmojies.add(enmojy_00);
        enmojies.add(enmojy_01);
        enmojies.add(enmojy_02);
        enmojies.add(enmojy_03);
        enmojies.add(enmojy_04);
        enmojies.add(enmojy_05);
        enmojies.add(enmojy_06);
        enmojies.add(enmojy_07);
        enmojies.add(enmojy_08);
        return enmojies;
    }

    public String GetEnmojyReString() {
        // After Java unescaping, the regex is \/\d{2}. It matches any code from /00 to /99, but
        // only /00 to /08 have images here.
        return "\\/\\d{2}";
    }

    public int getEnmojyDrawableId(String str) {
        ArrayList<Enmojy> enmojies = GetEnmojys();
        for (Enmojy enmojy : enmojies) {
            // The match is exact. An unknown code such as "/09" gets -1, and a null argument
            // throws NullPointerException.
            if (str.equals(enmojy._string)) {
                return enmojy._pic;
            }
        }
        return -1;
    }

    public ArrayList<Gift> GetGifts() {
        ArrayList<Gift> gifts = new ArrayList<Gift>();
        // In every gift the third and fourth arguments are equal and the fifth is ten times them.
        // Only gift 2 passes an SVGA path.
        Gift gift1 = new Gift(1, "点赞", 1, 1, 10, R.drawable.gift_dianzan, "");
        // The first numbers of the addConfig pairs rise from 1 up to 1314, and the second numbers
        // never decrease within a gift. The lists get shorter for dearer gifts: 1 and 2 have nine
        // pairs, 3 stops at 1000, 4 to 7 stop at 666, and 8 to 10 stop at 100.
        gift1.addConfig(1, 1);
        gift1.addConfig(10, 1);
        gift1.addConfig(30, 1);
        gift1.addConfig(50, 1);
        gift1.addConfig(100, 2);
        gift1.addConfig(520, 3);
        gift1.addConfig(666, 3);
        gift1.addConfig(1000, 4);
        gift1.addConfig(1314, 4);

        Gift gift2 = new Gift(2, "666", 2, 2, 20, R.drawable.gift_666, "svga/gift/gift2.svga");
        gift2.addConfig(1, 1);
        gift2.addConfig(10, 1);
        gift2.addConfig(30, 1);
        gift2.addConfig(50, 2);
        gift2.addConfig(100, 3);
        gift2.addConfig(520, 4);
        gift2.addConfig(666, 4);
        gift2.addConfig(1000, 4);
        gift2.addConfig(1314, 4);

        Gift gift3 = new Gift(3, "稳如狗", 5, 5, 50, R.drawable.gift_wenrugou, "");
        gift3.addConfig(1, 1);
        gift3.addConfig(10, 1);
        gift3.addConfig(30, 2);
        gift3.addConfig(50, 2);
        gift3.addConfig(100, 3);
        gift3.addConfig(520, 4);
        gift3.addConfig(666, 4);
        gift3.addConfig(1000, 4);

        Gift gift4 = new Gift(4, "接币狂魔", 10, 10, 100, R.drawable.gift_jiebikuangmo, "");
        gift4.addConfig(1, 1);
        gift4.addConfig(10, 2);
        gift4.addConfig(30, 2);
        gift4.addConfig(50, 2);
        gift4.addConfig(100, 4);
        gift4.addConfig(520, 4);
        gift4.addConfig(666, 4);

        Gift gift5 = new Gift(5, "女装大佬", 50, 50, 500, R.drawable.gift_nvzhuangdalao, "");
        gift5.addConfig(1, 2);
        gift5.addConfig(10, 3);
        gift5.addConfig(30, 4);
        gift5.addConfig(50, 4);
        gift5.addConfig(100, 4);
        gift5.addConfig(520, 4);
        gift5.addConfig(666, 4);

        Gift gift6 = new Gift(6, "慌慌哒", 100, 100, 1000, R.drawable.gift_huanghuangda, "");
        gift6.addConfig(1, 2);
        gift6.addConfig(10, 4);
        gift6.addConfig(30, 4);
        gift6.addConfig(50, 4);
        gift6.addConfig(100, 4);
        gift6.addConfig(520, 4);
        gift6.addConfig(666, 4);

        Gift gift7 = new Gift(7, "小公主", 500, 500, 5000, R.drawable.gift_xiaogongzhu, "");
        gift7.addConfig(1, 3);
        gift7.addConfig(10, 4);
        gift7.addConfig(30, 4);
        gift7.addConfig(50, 4);
        gift7.addConfig(100, 4);
        gift7.addConfig(520, 4);
        gift7.addConfig(666, 4);

        Gift gift8 = new Gift(8, "大宝剑", 1000, 1000, 10000, R.drawable.gift_dabaojian, "");
        gift8.addConfig(1, 4);
        gift8.addConfig(10, 4);
        gift8.addConfig(30, 4);
        gift8.addConfig(50, 4);
        gift8.addConfig(100, 4);

        Gift gift9 = new Gift(9, "超级大宝剑", 5000, 5000, 50000, R.drawable.gift_chaojidabaojian, "");
        gift9.addConfig(1, 4);
        gift9.addConfig(10, 4);
        gift9.addConfig(30, 4);
        gift9.addConfig(50, 4);
        gift9.addConfig(100, 4);

        Gift gift10 = new Gift(10, "至尊大宝剑", 10000, 10000, 100000, R.drawable.gift_zhizundabaojian, "");
        gift10.addConfig(1, 4);
        gift10.addConfig(10, 4);
        gift10.addConfig(30, 4);
        gift10.addConfig(50, 4);
        gift10.addConfig(100, 4);

        gifts.add(gift1);
        gifts.add(gift2);
        gifts.add(gift3);
        gifts.add(gift4);
        gifts.add(gift5);
        gifts.add(gift6);
        gifts.add(gift7);
        gifts.add(gift8);
        gifts.add(gift9);
        gifts.add(gift10);
        return gifts;
    }

    public Gift GetGiftById(int id) {
        ArrayList<Gift> gifts = GetGifts();
        for (Gift gift : gifts) {
            if (gift._id == id) {
                return gift;
            }
        }
        // An unknown id gets a placeholder with id 0 and zero values instead of null.
        return new Gift(0, "未知礼物", 0, 0, 0, 0, "");
    }

    public void CalcHaoqi() {
        ArrayList<HaoqiLevel> levels = DatePlayerConfigManager.Instance().LoadHaoqiLevels();
        // For levels with _exp 100, 200 and 300 and a haoqi of 250, the first threshold is
        // subtracted, leaving 150. Since 200 > 150, the result is level 2 with progress 150 of
        // 200. With 700, the value passes every level and is capped at level 3 with 300 of 300. An
        // empty table leaves the level and maximum unchanged and the progress equal to the raw
        // total.
        mDataPlayerGiftData.haoqi_process = mDataPlayerGiftData.haoqi;
        int index = 0;
        int size = levels.size();
        int pre_exp = 0;
        for (HaoqiLevel level : levels) {
            index++;
            mDataPlayerGiftData.haoqi_level = level._level;
            // The level reported is the first entry whose threshold is not yet reached. A haoqi of
            // 50 therefore gives level 1 with 50 of 100.
            if (level._exp > mDataPlayerGiftData.haoqi_process) {
                mDataPlayerGiftData.haoqi_max = level._exp;
                break;
            }
            // 已到最高等级
            if (index > size - 1) {
                mDataPlayerGiftData.haoqi_max = level._exp;
                mDataPlayerGiftData.haoqi_process = level._exp;
                break;
            }
            pre_exp = level._exp;
            mDataPlayerGiftData.haoqi_max = level._exp;
            // Each _exp is the size of one level step, not a cumulative total, so the table must
            // be in level order.
            mDataPlayerGiftData.haoqi_process -= pre_exp;
        }
    }

    public void CalcHeat() {
        ArrayList<HeatLevel> levels = DatePlayerConfigManager.Instance().LoadHeatLevels();
        // This uses the same algorithm and the same worked numbers as CalcHaoqi, but over the heat
        // fields and the heat level table.
        mDataPlayerGiftData.heat_process = mDataPlayerGiftData.heat;
        int index = 0;
        int size = levels.size();
        int pre_exp = 0;
        for (HeatLevel level : levels) {
            index++;
            mDataPlayerGiftData.heat_level = level._level;
            if (level._exp > mDataPlayerGiftData.heat_process) {
                mDataPlayerGiftData.heat_max = level._exp;
                break;
            }
            // 已到最高等级
            if (index > size - 1) {
                mDataPlayerGiftData.heat_max = level._exp;
                mDataPlayerGiftData.heat_process = level._exp;
                break;
            }
            pre_exp = level._exp;
            mDataPlayerGiftData.heat_max = level._exp;
            mDataPlayerGiftData.heat_process -= pre_exp;
        }
    }

    /**
     * The level, progress and maximum fields are derived; assigning haoqi or heat directly,
     * instead of through SetHaoqi or SetHeat, leaves them out of date.
     */
    public DataPlayerGiftData mDataPlayerGiftData = new DataPlayerGiftData();

    public void SetHaoqi(int haoqi) {
        mDataPlayerGiftData.haoqi = haoqi;
        // Because the raw value is stored first, the recalculation reads the new total.
        CalcHaoqi();
    }

    public void SetHeat(int heat) {
        mDataPlayerGiftData.heat = heat;
        CalcHeat();
    }

    public int GetGameLocalQuickSaveCount(String game_name) {
        File userPic = new File(MobilePlatformConfig.GetUserGameSaveDir(game_name));
        int save_files = 0;
        if (userPic.exists()) {
            File[] files = userPic.listFiles();
            for(File file : files){
                // Any entry that does not end in .png, ignoring case, counts, including
                // subdirectories. A folder holding 1.sav and 1.PNG counts 1.
                if (!file.getName().toLowerCase().endsWith(".png")) {
                    save_files++;
                }
            }
        }
        return save_files;
    }

    public ArrayList<GameQuickSave> GetGameLocalQuickSaves(int game_id, int server_id, int version_id) {
        ArrayList<GameQuickSave> gameQuickSaves = new ArrayList<GameQuickSave>();

        ArrayList<GameQuickSave> all = new ArrayList<GameQuickSave>();

        ArrayList<GameVersionInfo> gameVersionInfos =  GameInfoManager.Instance().GetVersionInfos(game_id);
        for (int i = 0; i < gameVersionInfos.size(); i++) {
            GameVersionInfo info = gameVersionInfos.get(i);
            if (info == null) {
                continue;
            }
            if (info.name_.equals("")) {
                continue;
            }
            // 根据参数过滤
            if (0 != server_id && 0 != version_id) {
                if (info.server_id_ != server_id || info.id_ != version_id) {
                    continue;
                }
            }
            File userPic = new File(MobilePlatformConfig.GetUserGameSaveDir(info.name_));
            if (userPic.exists()) {
                File[] files = userPic.listFiles();
                for(int j = 0; j<files.length; j++){
                    if (!files[j].getName().toLowerCase().endsWith(".png")) {
                        // Each save records the file name, the game id and the version name whose
                        // directory it came from.
                        all.add(new GameQuickSave(files[j].getName(), game_id, info.name_));
                    }
                }
            }
        }

        // 按时间从新到旧排序
        GameQuickSave[] tmp = new GameQuickSave[all.size()];
        for (int i = 0; i < all.size(); i++){
            tmp[i] = all.get(i);
        }
        for (int i = 0; i < tmp.length; i++) {
            // This is a bubble sort, newest first. It swaps only on a strictly smaller date_, so
            // saves with equal dates keep the order in which they were found.
            for (int j = 0; j < tmp.length - i - 1; j++) {
                if (tmp[j].date_ < tmp[j + 1].date_) {
                    GameQuickSave temp = tmp[j + 1];
                    tmp[j + 1] = tmp[(j)];
                    tmp[j] = temp;
                }
            }
        }
        for (int i = 0; i < tmp.length; i++){
            gameQuickSaves.add(tmp[i]);
        }
        return gameQuickSaves;
    }

    public ArrayList<GameQuickSave> GetGameRemoteQuickSaves(int game_id) {
        return new ArrayList<>();
    }
}
