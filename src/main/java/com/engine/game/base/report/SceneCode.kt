/*
 * Holds the fixed string codes that the report package uses to name user actions and screen views,
 * with one const val per event. Codes are grouped loosely by screen, through the section comments
 * and shared name prefixes. The object has no state and no methods: callers read a constant and
 * pass its string on. Because each member is a compile-time constant, Kotlin copies the value into
 * every call site, so a changed value only reaches code that is recompiled.
 */
package com.engine.game.base.report

/**
 * As a Kotlin object it has one instance and no constructor, so members are read as SceneCode.X
 * without creating anything. Java code sees them as public static final String fields.
 */
object SceneCode {

    /**
     * Most values start with view_, click_ or input_, matching the start of the name, so events
     * can be grouped by that leading word. Codes such as this one, or the dialog _SHOW and _CLOSE
     * ones further down, fall outside those groups.
     */
    const val HOME_PAGE = "home_page"
    /**
     * The home, cloud, mini and retro sections each declare an _RV_HEAD_CLICK and _RV_HEAD_SELECT
     * pair. The two are distinct strings, so a click and a selection in the same head are separate
     * events.
     */
    const val HOME_RV_HEAD_CLICK = "home_rv_head_click"
    const val HOME_RV_HEAD_SELECT = "home_rv_head_select"

    /**
     * Unlike the head codes around it, this string carries no section prefix, so the value alone
     * does not say which section's item was tapped.
     */
    const val CLICK_RV_ITEM = "click_rv_item"

    const val CLOUD_RV_HEAD_CLICK = "cloud_rv_head_click"
    const val CLOUD_RV_HEAD_SELECT = "cloud_rv_head_select"
    const val CLOUD_RV_NEWS_CLICK = "cloud_rv_news_click"

    const val MINI_RV_HEAD_CLICK = "mini_rv_head_click"
    const val MINI_RV_HEAD_SELECT = "mini_rv_head_select"
    const val MINI_RV_WELFARE_CLICK = "mini_rv_welfare_click"

    const val RETRO_RV_HEAD_CLICK = "retro_rv_head_click"
    const val RETRO_RV_HEAD_SELECT = "retro_rv_head_select"

    const val CLICK_HOME_MALL = "click_home_mall"
    const val CLICK_HOME_SEARCH = "click_home_search"


    /**
     * Search uses all three prefixes: a page view, taps on clear, back, history, top list and
     * delete, and a typed keyword each get their own string.
     */
    const val VIEW_SEARCH_PAGE = "view_search_page"
    const val CLICK_SEARCH_CLEAR = "click_search_clear"
    const val CLICK_SEARCH_BACK = "click_search_back"

    /**
     * Names the input step only; the string holds no part of the keyword that was typed.
     */
    const val INPUT_SEARCH_KEY_WORD = "input_search_key_word"

    const val CLICK_SEARCH_HISTORY_ITEM = "click_search_history_item"
    const val CLICK_SEARCH_TOP_LIST_ITEM = "click_search_top_list_item"
    const val CLICK_SEARCH_DELETE = "click_search_delete"


    /**
     * Account-area taps, one string per entry, all beginning with click_.
     */
    const val CLICK_LOGIN = "click_login"
    const val CLICK_MY_ASSETS = "click_my_assets"
    const val CLICK_VIP_CENTER = "click_vip_center"
    const val CLICK_ACCOUNT_PACKAGE = "click_account_package"
    const val CLICK_ACCOUNT_MALL = "click_account_mall"
    const val CLICK_ACCOUNT_AND_SECURITY = "click_account_and_security"
    const val CLICK_SETTING = "click_setting"
    const val CLICK_PLAY_RECORD = "click_play_record"
    const val CLICK_ORDER_RECORD = "click_order_record"
    const val CLICK_FEEDBACK = "click_feedback"
    const val CLICK_CUSTOMER_SERVICE = "click_customer_service"
    const val CLICK_OPEN_VIP = "click_open_vip"
    const val CLICK_OPEN_APP = "click_open_app"

    /**
     * The exchange dialog has separate codes for cancel, confirm, text input and being shown. The
     * success dialog has its own view code here and its own close codes near the end of the
     * object.
     */
    const val CLICK_EXCHANGE_DIALOG_CANCEL = "click_exchange_dialog_cancel"
    const val CLICK_EXCHANGE_DIALOG_EXCHANGE = "click_exchange_dialog_exchange"
    const val INPUT_EXCHANGE_DIALOG = "input_exchange_dialog"

    const val VIEW_EXCHANGE_DIALOG = "view_exchange_dialog"
    const val VIEW_EXCHANGE_SUCCESS_DIALOG = "view_exchange_success_dialog"

    const val CLICK_EXCHANGE = "click_exchange"
    /**
     * Day free time, common time and fast track each get a VIEW_ and CLICK_ pair whose strings
     * differ only in that first word.
     */
    const val VIEW_VIP_DAY_FREE_TIME = "view_vip_day_free_time"
    const val CLICK_VIP_DAY_FREE_TIME = "click_vip_day_free_time"

    const val VIEW_VIP_COMMON_TIME = "view_vip_common_time"
    const val CLICK_VIP_COMMON_TIME = "click_vip_common_time"

    const val VIEW_VIP_FAST_TRACK = "view_vip_fast_track"
    const val CLICK_VIP_FAST_TRACK = "click_vip_fast_track"

    // 开通vip
    const val CLICK_OPEN_VIP_RENEW = "click_open_vip_renew"



    // 续费套餐
    const val VIEW_VIP_CENTER_PAGE = "view_vip_center_page"

    const val CLICK_VIP_CLOSE = "click_vip_close"
    const val CLICK_VIP_RECORD = "click_vip_record"
    const val CLICK_NOVICE_TEACHING = "click_novice_teaching"
    const val CLICK_VIP_TIME_TAB = "click_vip_time_tab"

    const val VIEW_VIP_PAGE = "view_vip_page"
    const val CLICK_VIP_TIME_ITEM="click_vip_time_item"
    const val CLICK_VIP_SWITCH_PAY_TYPE = "click_vip_switch_pay_type"
    const val QR_CODE_DIALOG = "qr_code_dialog"
    const val QR_SCAN_SUCCESS = "qr_scan_success"
    /**
     * Payment outcomes get one string per channel and result, four in all, rather than one code
     * with a result value beside it.
     */
    const val WECHAT_PAY_SUCCESS = "wechat_pay_success"
    const val WECHAT_PAY_FAIL = "wechat_pay_fail"
    const val ALIPAY_SUCCESS = "alipay_success"
    const val ALIPAY_FAIL = "alipay_fail"



    // 充值页面
    const val CLICK_PACKAGE_CARD_TAB = "click_package_card_tab"
    /**
     * The package-card tab and item codes mirror the VIP card tab and item codes in the package
     * section, with a different middle word.
     */
    const val CLICK_PACKAGE_CARD_ITEM="click_package_card_item"

    // 打开查看VIP记录
    const val CLICK_CLOSE_VIP_RECORD = "click_close_vip_record"
    const val VIEW_VIP_RECORD_PAGE = "view_vip_record_page"


    /**
     * Page-view codes like this one use the view_ prefix and end in _page.
     */
    const val VIEW_CLOUD_PAGE = "view_cloud_page"

    // 游戏详情
    const val GAME_GD_DETAIL_PAGE = "game_gd_detail_page"
    const val CLICK_GD_START_GAME = "click_gd_start_game"


    const val CLICK_GD_COLLECT = "click_gd_collect"
    const val CLICK_GD_CANCEL_COLLECT = "click_gd_cancel_collect"
    const val CLICK_GD_CUSTOMER_SERVER = "click_gd_customer_server"
    const val CLICK_GD_SETTING = "click_gd_setting"
    const val CLICK_GD_OPEN_VOLUME = "click_gd_open_volume"
    const val CLICK_GD_CLOSE_VOLUME = "click_gd_close_volume"
    const val CLICK_GD_RV_ITEM = "click_gd_rv_item"



    // 复古鬼机
    const val VIEW_RETRO_PAGE = "view_retro_page"
    /**
     * Retro room search starts from a typed room number, which is named by the input code and not
     * carried in it.
     */
    const val INPUT_RETRO_ROOM_NO = "input_retro_room_no"
    const val CLICK_RETRO_SEARCH_ROOM_NO= "click_retro_search_room_no"
    const val CLICK_RETRO_DELETE_RECORD = "click_retro_delete_record"
    const val CLICK_RETRO_CREATE_ROOM = "click_retro_create_room"
    /**
     * X is kept as it stands in these position names; join, open and close each get their own
     * string.
     */
    const val CLICK_RETRO_JOIN_X_POSITION = "click_retro_join_x_position"
    const val CLICK_RETRO_OPEN_X_POSITION  = "click_retro_open_x_position"

    /**
     * As with the other INPUT_ codes, only the step is named; the password itself is never part of
     * the value.
     */
    const val INPUT_RETRO_CREATE_ROOM_PASSWORD = "input_retro_create_room_password"

    const val CLICK_RETRO_CREATE_ROOM_CANCEL = "click_retro_create_room_cancel"

    const val CLICK_RETRO_CREATE_ROOM_CONFIRM = "click_retro_create_room_confirm"

    const val CLICK_RETRO_CREATE_ROOM_CLOSE = "click_retro_create_room_close"

    const val CLICK_RETRO_ROOM_PLAYER = "click_retro_room_player"
    const val CLICK_RETRO_CLOSE_X_POSITION = "click_retro_close_x_position"

    const val CLICK_RETRO_SETTING = "click_retro_setting"

    const val CLICK_RETRO_CLOSE_ROOM_PLAYER = "click_retro_close_room_player"

    const val CLICK_RETRO_CANCEL_ENCRYPTION = "click_retro_cancel_encryption"
    const val INPUT_RETRO_ROOM_LIST_PASSWORD = "input_retro_room_list_password"

    const val CLICK_RETRO_ENTER_ROOM = "click_retro_enter_room"

    const val CLICK_RETRO_CANCEL_ENTER_ROOM = "click_retro_cancel_enter_room"


    /**
     * Save success and save failure are two strings, so a result is told apart by which code is
     * used.
     */
    const val VIEW_RETRO_SAVE_SUCCESS = "view_retro_save_success"

    const val VIEW_RETRO_SAVE_FAIL = "view_retro_save_fail"


    // 单机游戏页面
    const val CLICK_SINGLE_START = "click_single_start"
    const val CLICK_ONLINE_START = "click_online_start"
    const val CLICK_RETRO_CLOSE_SKILL_LIST = "click_retro_close_skill_list"

    const val CLICK_RETRO_START_RECORD = "click_retro_start_record"
    const val CLICK_RETRO_CLOSE_ENTER_ROOM_DIALOG = "click_retro_close_enter_room_dialog"

    const val CONNECT_INVENTED_GAMEPAD = "connect_invented_gamepad"
    const val CLICK_BUY_PROPS  = "click_buy_props"




    // 单机的游戏里面
    const val CLICK_RETRO_SETTING_SKILL_LIST = "click_retro_setting_skill_list"
    /**
     * Together with the skill-list code above, every code in this single-player settings group has
     * a value starting with click_retro_setting_.
     */
    const val CLICK_RETRO_SETTING_RESTART = "click_retro_setting_restart"

    const val CLICK_RETRO_SETTING_EXIT = "click_retro_setting_exit"
    const val CLICK_RETRO_SETTING_OPEN_PAD = "click_retro_setting_open_pad"
    const val CLICK_RETRO_SETTING_CLOSE_PAD = "click_retro_setting_close_pad"
    const val CLICK_RETRO_SETTING_CONFIRM_EXIT = "click_retro_setting_confirm_exit"
    const val CLICK_RETRO_SETTING_READ = "click_retro_setting_read"
    const val CLICK_RETRO_SETTING_SAVE = "click_retro_setting_save"

    const val CLICK_RETRO_SETTING_CLOSE = "click_retro_setting_close"


    // 复古鬼机在线 里面
    const val CLICK_RETRO_ONLINE_SETTING = "click_retro_online_setting"

    const val CLICK_RETRO_ONLINE_SETTING_RESTART = "click_retro_setting_restart"

    /**
     * From this code through the close-skill-list code, values start with click_retro_online_,
     * which keeps them apart from the single-player settings strings.
     */
    const val CLICK_RETRO_ONLINE_SETTING_EXIT = "click_retro_online_setting_exit"
    const val CLICK_RETRO_ONLINE_SETTING_OPEN_PAD = "click_retro_online_setting_open_pad"
    const val CLICK_RETRO_ONLINE_SETTING_CLOSE = "click_retro_online_setting_close"

    const val CLICK_RETRO_ONLINE_SETTING_SKILL_LIST = "click_retro_online_setting_skill_list"

    const val CLICK_RETRO_ONLINE_SETTING_CONFIRM_EXIT = "click_retro_online_setting_confirm_exit"

    const val CLICK_RETRO_ONLINE_SETTING_CLOSE_PAD = "click_retro_online_setting_close_pad"
    const val CLICK_RETRO_ONLINE_CLOSE_SKILL_LIST = "click_retro_online_close_skill_list"
    /**
     * Another input code; the count itself is not part of the string.
     */
    const val INPUT_RETRO_ROOM_EMPTY_POSITION_COUNT = "input_retro_room_empty_position_count"


    // 云中心页面
    const val CLICK_VIEW_NOTICE = "click_view_notice"
    const val CLICK_PAID_NOTICE = "click_paid_notice"
    const val CLICK_CLOSE_PRIVACY_POLICY = "click_close_privacy_policy"
    const val CLICK_PRIVACY_POLICY = "click_privacy_policy"

    const val CLICK_CLOSE_USER_AGREEMENT = "click_close_user_agreement"
    const val CLICK_USER_AGREEMENT = "click_user_agreement"

    const val VIEW_PAID_NOTICE_DIALOG = "view_paid_notice_dialog"
    const val VIEW_ACTIVITY_LIST = "view_activity_list"
    const val CLICK_ACTIVITY_DETAILS = "click_announcement_details"
    const val CLICK_ANNOUNCEMENT_DETAILS = "click_announcement_details"
    const val VIEW_ANNOUNCEMENT_LIST = "view_announcement_list"
    const val CLICK_PAID_NOTICE_DIALOG_CLOSE = "click_paid_notice_dialog_close"



    // 设置页面
    const val VIEW_SETTING_PAGE = "view_setting_page"
    /**
     * The value has extra spaces around the equals sign, which does not change the string.
     */
    const val CLICK_EXIT_QUEUE  =     "click_exit_queue"



    // 套餐页面
    const val CLICK_VIP_CARD_ITEM = "click_vip_card_item"
    const val CLICK_VIP_CARD_TAB = "click_vip_card_tab"


    // 迷你游戏
    const val  VIEW_MINI_PAGE = "view_mini_page"


    // 个人中心
    const val VIEW_RECHARGE_SUCCESS_DIALOG = "view_recharge_success_dialog"
    const val VIEW_DEDICATED_CONSULTANT_DIALOG = "view_dedicated_consultant_dialog"
    const val VIEW_CUSTOMER_SERVICE_DIALOG = "view_customer_service_dialog"
    const val CLICK_CUSTOMER_SERVICE_TIPS = "click_customer_service_tips"
    const val VIEW_CUSTOMER_SERVICE_TIPS = "view_customer_service_tips"

    const val VIEW_FEEDBACK_DIALOG = "view_feedback_dialog"

    const val VIEW_ACCOUNT_AND_SECURITY_PAGE  = "view_account_and_security_page"

    /**
     * These three values start with qr_pay_dialog and lack a view_ or click_ prefix, so a filter
     * on those prefixes would not catch them.
     */
    const val  QR_PAY_DIALOG = "qr_pay_dialog"
    const val  QR_PAY_DIALOG_CLOSE = "qr_pay_dialog_close"
    const val  QR_PAY_DIALOG_REFRESH = "qr_pay_dialog_refresh"


    /**
     * Account cancellation has a view and a close code for its QR dialog, plus a tap code for the
     * entry itself.
     */
    const val VIEW_ACCOUNT_CANCELLATION_QRCODE_DIALOG = "view_account_cancellation_qrcode_dialog"
    const val CLOSE_ACCOUNT_CANCELLATION_QRCODE_DIALOG = "close_account_cancellation_qrcode_dialog"
    const val CLICK_ACCOUNT_CANCELLATION  = "click_account_cancellation"


    const val VIEW_ASSETS_PAGE = "view_assets_page"


    const val CLICK_MINI_GAME_SETTINGS = "click_mini_game_settings"


    // 关于我们
    const val VIEW_ABOUT_US_PAGE = "view_about_us_page"
    const val CLICK_ABOUT_US = "click_about_us"
    /**
     * The exit-game dialog uses a _show suffix for display, not the view_ prefix used elsewhere.
     */
    const val EXIT_GAME_DIALOG_SHOW = "exit_game_dialog_show"
    const val CLICK_EXIT_GAME_DIALOG = "click_exit_game_dialog"



    const val VIEW_ORDER_RECORD = "view_order_record_page"
    const val VIEW_PLAY_RECORD_PAGE = "view_play_record_page"

    /**
     * The GS codes cover game settings, exit with a cancel and confirm pair, hand shank, blu ray,
     * buy and dialog close.
     */
    const val CLICK_GS_GAME_SETTING = "click_gs_game_setting"

    const val CLICK_GS_EXIT = "click_gs_exit"

    const val CLICK_GS_EXIT_DIALOG_CANCEL = "click_gs_exit_dialog_cancel"

    const val CLICK_GS_EXIT_DIALOG_CONFIRM = "click_gs_exit_dialog_confirm"


    const val CLICK_GS_HAND_SHANK = "click_gs_hand_shank"
    const val CLICK_GS_BLU_RAY = "click_gs_blu_ray"
    const val CLICK_GS_BUY = "click_gs_buy"
    const val CLICK_GS_DIALOG_CLOSE = "click_gs_dialog_close"
    const val VIEW_PRIVACY_POLICY = "view_privacy_policy"
    const val VIEW_USER_AGREEMENT = "view_user_agreement"

    /**
     * Collection-page codes cover the tab, item selection and the manage, cancel and select-all
     * steps that lead to delete.
     */
    const val VIEW_GAME_COLLECT_PAGE  = "view_game_collect_page"
    const val CLICK_GAME_COLLECT_TAB = "click_game_collect_tab"



    const val CLICK_GAME_COLLECT_UNSELECTED_ITEM  = "click_game_collect_unselected_item"
    const val CLICK_GAME_COLLECT_SELECTED_ITEM  = "click_game_collect_selected_item"

    const val CLICK_GAME_COLLECT  = "click_game_collect"

    const val CLICK_GAME_COLLECT_MANAGER  = "click_game_collect_manager"
    const val CLICK_GAME_COLLECT_CANCEL  = "click_game_collect_cancel"

    const val CLICK_GAME_COLLECT_SELECTED_ALL  = "click_game_collect_selected_all"

    const val  CLICK_GAME_COLLECT_DELETE = "click_game_collect_delete"



    /**
     * The delete confirmation dialog has a view code and one code per button.
     */
    const val  VIEW_GAME_COLLECT_DELETE_DIALOG = "view_game_collect_delete_dialog"

    const val  CLICK_GAME_COLLECT_DELETE_DIALOG_CANCEL = "click_game_collect_delete_dialog_cancel"


    const val  CLICK_GAME_COLLECT_DELETE_DIALOG_DELETE = "click_game_collect_delete_dialog_delete"


    // 关注页面
    const val CLICK_CAR_CUSTOMER_SERVICE = "click_car_customer_service"
    const val CLICK_CAR_MESSAGE = "click_car_message"


    const val CLICK_RENEW_NOW = "click_renew_now"



    // 充装成功
    const val CLICK_EXCHANGE_SUCCESS_DIALOG_CLOSE = "click_exchange_success_dialog_close"
    const val CLICK_EXCHANGE_SUCCESS_DIALOG_I_KNOW = "click_exchange_success_dialog_i_know"


    // 排队提示
    const val QUEUE_DIALOG_SHOW = "queue_dialog_show"



    // 反馈页面
    const val FEEDBACK_QRCODE_SCAN_SUCCESS  = "feedback_qrcode_scan_success"


    // 提示弹框
    const val RECHARGE_DIALOG_CLOSE = "recharge_dialog_close"
    const val RECHARGE_DIALOG_PASS = "recharge_dialog_pass"


    /**
     * The declaration runs across blank lines up to its name; the break does not change the value.
     */
    const val

            NAME_AUTH_DIALOG_SHOW = "name_auth_dialog_show"








    //防沉迷
    const val GAME_ADDICTION_DIALOG_CLOSE = "game_addiction_dialog_close"
    const val  GAME_ADDICTION_DIALOG_SHOW = "game_addiction_dialog_show"
    const val CLICK_GAME_ADDICTION_I_SEE  = "click_game_addiction_i_see"


    /**
     * Notice dialog show and close follow the same _show and _close suffix form.
     */
    const val NOTICE_DIALOG_CLOSE = "notice_dialog_close"
    const val NOTICE_DIALOG_SHOW = "notice_dialog_show"


    // 下载游戏
    const val CLICK_DOWNLOAD_CONTINUE = "click_download_continue"
    const val CLICK_DOWNLOAD_RETRO = "click_download_retro"


}
