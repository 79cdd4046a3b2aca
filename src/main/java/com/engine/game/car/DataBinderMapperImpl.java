/*
 * Turns the root view of an inflated layout into the binding object for that layout. The layout id
 * is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal number from 1 to 114.
 * getDataBinder then picks one of three switch helpers by blocks of 50, and the chosen case checks
 * the root view's tag string before it constructs the binding. getLayoutId works in the other
 * direction, from a tag string to a layout id, through InnerLayoutIdLookup. convertBrIdToString
 * reads variable names from InnerBrLookup. Every table is filled in a static initializer when its
 * class is first initialized.
 */
package com.engine.game.car;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.databinding.ActivityAboutBindingImpl;
import com.engine.game.car.databinding.ActivityActivationBindingImpl;
import com.engine.game.car.databinding.ActivityAdBindingImpl;
import com.engine.game.car.databinding.ActivityAssetsDetailBindingImpl;
import com.engine.game.car.databinding.ActivityDeleteAccountBindingImpl;
import com.engine.game.car.databinding.ActivityGameBindingImpl;
import com.engine.game.car.databinding.ActivityGameCollectBindingImpl;
import com.engine.game.car.databinding.ActivityGameCollectv2BindingImpl;
import com.engine.game.car.databinding.ActivityGameDetail2BindingImpl;
import com.engine.game.car.databinding.ActivityGameListTypeBindingImpl;
import com.engine.game.car.databinding.ActivityGameLobby2BindingImpl;
import com.engine.game.car.databinding.ActivityGamePackageBindingImpl;
import com.engine.game.car.databinding.ActivityGameRecordBindingImpl;
import com.engine.game.car.databinding.ActivityGamepadGuideBindingImpl;
import com.engine.game.car.databinding.ActivityMainBindingImpl;
import com.engine.game.car.databinding.ActivityMallCategoryProductBindingImpl;
import com.engine.game.car.databinding.ActivityMallHomeBindingImpl;
import com.engine.game.car.databinding.ActivityMessageBindingImpl;
import com.engine.game.car.databinding.ActivityOrderRecordBindingImpl;
import com.engine.game.car.databinding.ActivitySearchBindingImpl;
import com.engine.game.car.databinding.ActivitySettingBindingImpl;
import com.engine.game.car.databinding.ActivitySplashBindingImpl;
import com.engine.game.car.databinding.ActivityStorageManagerBindingImpl;
import com.engine.game.car.databinding.ActivityUserCenterBindingImpl;
import com.engine.game.car.databinding.ActivityVipRecordBindingImpl;
import com.engine.game.car.databinding.DialogCommandListBindingImpl;
import com.engine.game.car.databinding.DialogCommonPasswordBindingImpl;
import com.engine.game.car.databinding.DialogDeleteTipBindingImpl;
import com.engine.game.car.databinding.DialogExitGameBindingImpl;
import com.engine.game.car.databinding.DialogGameAddictionBindingImpl;
import com.engine.game.car.databinding.DialogGameDetailGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameFragmentGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameHandleGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameLauncherBindingImpl;
import com.engine.game.car.databinding.DialogGameLeftSwipeGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameMessageGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameNoticeGuideBindingImpl;
import com.engine.game.car.databinding.DialogGamePayBindingImpl;
import com.engine.game.car.databinding.DialogGameQueueBindingImpl;
import com.engine.game.car.databinding.DialogGameRechargeGuideBindingImpl;
import com.engine.game.car.databinding.DialogGameSettingBindingImpl;
import com.engine.game.car.databinding.DialogGamepadGuideWebviewBindingImpl;
import com.engine.game.car.databinding.DialogNotice2BindingImpl;
import com.engine.game.car.databinding.DialogNoticeBindingImpl;
import com.engine.game.car.databinding.DialogPackgeGuideBindingImpl;
import com.engine.game.car.databinding.DialogPrivacyAgreementBindingImpl;
import com.engine.game.car.databinding.DialogRealNameAuthBindingImpl;
import com.engine.game.car.databinding.DialogRechargeBindingImpl;
import com.engine.game.car.databinding.DialogRedeemBindingImpl;
import com.engine.game.car.databinding.DialogRedeemSuccessBindingImpl;
import com.engine.game.car.databinding.DialogRetroGameMenuBindingImpl;
import com.engine.game.car.databinding.DialogSaveRecordBindingImpl;
import com.engine.game.car.databinding.DialogScreenSettingBindingImpl;
import com.engine.game.car.databinding.DialogStorageManagerBindingImpl;
import com.engine.game.car.databinding.DialogStorageWarnBindingImpl;
import com.engine.game.car.databinding.DialogUltraTrialEndBindingImpl;
import com.engine.game.car.databinding.DialogUpdateBindingImpl;
import com.engine.game.car.databinding.DialogUpdatev2BindingImpl;
import com.engine.game.car.databinding.DialogVipExpirationBindingImpl;
import com.engine.game.car.databinding.DialogVolumeControllerBindingImpl;
import com.engine.game.car.databinding.FragmentCommandListBindingImpl;
import com.engine.game.car.databinding.FragmentControllerTutorialBindingImpl;
import com.engine.game.car.databinding.FragmentGameBindingImpl;
import com.engine.game.car.databinding.FragmentGameDetailBindingImpl;
import com.engine.game.car.databinding.FragmentGameIntroductionBindingImpl;
import com.engine.game.car.databinding.FragmentGameProfileBindingImpl;
import com.engine.game.car.databinding.FragmentMallCategoryProductBindingImpl;
import com.engine.game.car.databinding.FragmentMallMainBindingImpl;
import com.engine.game.car.databinding.FragmentMessageBindingImpl;
import com.engine.game.car.databinding.FragmentRetroGameSinglePlayBindingImpl;
import com.engine.game.car.databinding.ItemAssetsDetailBindingImpl;
import com.engine.game.car.databinding.ItemGameBindingImpl;
import com.engine.game.car.databinding.ItemGameCollectBindingImpl;
import com.engine.game.car.databinding.ItemGameCollectTabBindingImpl;
import com.engine.game.car.databinding.ItemGameDetailBindingImpl;
import com.engine.game.car.databinding.ItemGameDetailTagBindingImpl;
import com.engine.game.car.databinding.ItemGameHeaderBindingImpl;
import com.engine.game.car.databinding.ItemGameListTypeBindingImpl;
import com.engine.game.car.databinding.ItemGameListTypeWishingBindingImpl;
import com.engine.game.car.databinding.ItemGamePlayRecordBindingImpl;
import com.engine.game.car.databinding.ItemGameStorageInfoBindingImpl;
import com.engine.game.car.databinding.ItemGameTitleListViewBindingImpl;
import com.engine.game.car.databinding.ItemHistoryBindingImpl;
import com.engine.game.car.databinding.ItemKeyboardBindingImpl;
import com.engine.game.car.databinding.ItemLeftNaviBarBindingImpl;
import com.engine.game.car.databinding.ItemLobbyGameCreateBindingImpl;
import com.engine.game.car.databinding.ItemLobbyGameRoomBindingImpl;
import com.engine.game.car.databinding.ItemMessageCampaignBindingImpl;
import com.engine.game.car.databinding.ItemMessageNoticeBindingImpl;
import com.engine.game.car.databinding.ItemMessageTabBindingImpl;
import com.engine.game.car.databinding.ItemNoticeListBindingImpl;
import com.engine.game.car.databinding.ItemOrderListBindingImpl;
import com.engine.game.car.databinding.ItemRechargeMemberBindingImpl;
import com.engine.game.car.databinding.ItemRetroGameHeaderBindingImpl;
import com.engine.game.car.databinding.ItemRetroGameMenuBindingImpl;
import com.engine.game.car.databinding.ItemRoleBindingImpl;
import com.engine.game.car.databinding.ItemRoleSkillBindingImpl;
import com.engine.game.car.databinding.ItemRoleSkillDetailBindingImpl;
import com.engine.game.car.databinding.ItemSaveRecordBindingImpl;
import com.engine.game.car.databinding.ItemSearchResultBindingImpl;
import com.engine.game.car.databinding.ItemTitleListBindingImpl;
import com.engine.game.car.databinding.ItemTopBindingImpl;
import com.engine.game.car.databinding.ItemUserCenterBindingImpl;
import com.engine.game.car.databinding.LayoutGameCysarioBindingImpl;
import com.engine.game.car.databinding.PopVipIntroTipsBindingImpl;
import com.engine.game.car.databinding.ViewCommandListBindingImpl;
import com.engine.game.car.databinding.ViewGameIconBindingImpl;
import com.engine.game.car.databinding.ViewItemHistoryBindingImpl;
import com.engine.game.car.databinding.ViewRechargeCenterBindingImpl;
import com.engine.game.car.databinding.ViewRechargeQrBindingImpl;
import com.engine.game.car.databinding.ViewStateRecyclerBindingImpl;
import com.engine.game.car.databinding.ViewTimeLineBindingImpl;
import com.engine.game.car.databinding.ViewUserInfoBindingImpl;
import com.engine.game.car.databinding.ViewVipIntroBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: all lookups are static. Every instance therefore answers from the same
 * tables, and constructing one does no work beyond the superclass.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 and not at 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder reads 0 as meaning that the layout does not belong to this mapper.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * The values are dense and consecutive, and they must stay so. getDataBinder turns each value
   * into a helper number by integer division, so a gap or a reused value would send a layout to
   * the wrong switch.
   */
  public static final int LAYOUT_ACTIVITYACTIVATION = 2;

  public static final int LAYOUT_ACTIVITYAD = 3;

  public static final int LAYOUT_ACTIVITYASSETSDETAIL = 4;

  public static final int LAYOUT_ACTIVITYDELETEACCOUNT = 5;

  public static final int LAYOUT_ACTIVITYGAME = 6;

  public static final int LAYOUT_ACTIVITYGAMECOLLECT = 7;

  public static final int LAYOUT_ACTIVITYGAMECOLLECTV2 = 8;

  public static final int LAYOUT_ACTIVITYGAMEDETAIL2 = 9;

  public static final int LAYOUT_ACTIVITYGAMELISTTYPE = 10;

  public static final int LAYOUT_ACTIVITYGAMELOBBY2 = 11;

  public static final int LAYOUT_ACTIVITYGAMEPACKAGE = 12;

  public static final int LAYOUT_ACTIVITYGAMERECORD = 13;

  public static final int LAYOUT_ACTIVITYGAMEPADGUIDE = 14;

  public static final int LAYOUT_ACTIVITYMAIN = 15;

  public static final int LAYOUT_ACTIVITYMALLCATEGORYPRODUCT = 16;

  public static final int LAYOUT_ACTIVITYMALLHOME = 17;

  public static final int LAYOUT_ACTIVITYMESSAGE = 18;

  public static final int LAYOUT_ACTIVITYORDERRECORD = 19;

  public static final int LAYOUT_ACTIVITYSEARCH = 20;

  public static final int LAYOUT_ACTIVITYSETTING = 21;

  public static final int LAYOUT_ACTIVITYSPLASH = 22;

  public static final int LAYOUT_ACTIVITYSTORAGEMANAGER = 23;

  public static final int LAYOUT_ACTIVITYUSERCENTER = 24;

  public static final int LAYOUT_ACTIVITYVIPRECORD = 25;

  /**
   * Value 26 sits in the first block, since (26 - 1) / 50 = 0, so its case has to live in
   * internalGetViewDataBinding0.
   */
  public static final int LAYOUT_DIALOGCOMMANDLIST = 26;

  public static final int LAYOUT_DIALOGCOMMONPASSWORD = 27;

  public static final int LAYOUT_DIALOGDELETETIP = 28;

  public static final int LAYOUT_DIALOGEXITGAME = 29;

  public static final int LAYOUT_DIALOGGAMEADDICTION = 30;

  public static final int LAYOUT_DIALOGGAMEDETAILGUIDE = 31;

  public static final int LAYOUT_DIALOGGAMEFRAGMENTGUIDE = 32;

  public static final int LAYOUT_DIALOGGAMEHANDLEGUIDE = 33;

  public static final int LAYOUT_DIALOGGAMELAUNCHER = 34;

  public static final int LAYOUT_DIALOGGAMELEFTSWIPEGUIDE = 35;

  public static final int LAYOUT_DIALOGGAMEMESSAGEGUIDE = 36;

  public static final int LAYOUT_DIALOGGAMENOTICEGUIDE = 37;

  public static final int LAYOUT_DIALOGGAMEPAY = 38;

  public static final int LAYOUT_DIALOGGAMEQUEUE = 39;

  public static final int LAYOUT_DIALOGGAMERECHARGEGUIDE = 40;

  public static final int LAYOUT_DIALOGGAMESETTING = 41;

  public static final int LAYOUT_DIALOGGAMEPADGUIDEWEBVIEW = 42;

  public static final int LAYOUT_DIALOGNOTICE = 43;

  public static final int LAYOUT_DIALOGNOTICE2 = 44;

  public static final int LAYOUT_DIALOGPACKGEGUIDE = 45;

  public static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 46;

  public static final int LAYOUT_DIALOGREALNAMEAUTH = 47;

  public static final int LAYOUT_DIALOGRECHARGE = 48;

  public static final int LAYOUT_DIALOGREDEEM = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0 keeps it in internalGetViewDataBinding0. Moving
   * this constant to 51 would route it to the next helper, which has no case for it, and
   * getDataBinder would return null.
   */
  public static final int LAYOUT_DIALOGREDEEMSUCCESS = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so its case is in internalGetViewDataBinding1
   * and not in the helper above.
   */
  public static final int LAYOUT_DIALOGRETROGAMEMENU = 51;

  public static final int LAYOUT_DIALOGSAVERECORD = 52;

  public static final int LAYOUT_DIALOGSCREENSETTING = 53;

  public static final int LAYOUT_DIALOGSTORAGEMANAGER = 54;

  public static final int LAYOUT_DIALOGSTORAGEWARN = 55;

  public static final int LAYOUT_DIALOGULTRATRIALEND = 56;

  public static final int LAYOUT_DIALOGUPDATE = 57;

  public static final int LAYOUT_DIALOGUPDATEV2 = 58;

  public static final int LAYOUT_DIALOGVIPEXPIRATION = 59;

  public static final int LAYOUT_DIALOGVOLUMECONTROLLER = 60;

  /**
   * Value 61 gives (61 - 1) / 50 = 1, which places the first fragment layout in the middle helper.
   */
  public static final int LAYOUT_FRAGMENTCOMMANDLIST = 61;

  public static final int LAYOUT_FRAGMENTCONTROLLERTUTORIAL = 62;

  public static final int LAYOUT_FRAGMENTGAME = 63;

  public static final int LAYOUT_FRAGMENTGAMEDETAIL = 64;

  public static final int LAYOUT_FRAGMENTGAMEINTRODUCTION = 65;

  public static final int LAYOUT_FRAGMENTGAMEPROFILE = 66;

  public static final int LAYOUT_FRAGMENTMALLCATEGORYPRODUCT = 67;

  public static final int LAYOUT_FRAGMENTMALLMAIN = 68;

  public static final int LAYOUT_FRAGMENTMESSAGE = 69;

  public static final int LAYOUT_FRAGMENTRETROGAMESINGLEPLAY = 70;

  /**
   * Value 71 gives (71 - 1) / 50 = 1, and its case is handled alongside the dialog and fragment
   * cases of internalGetViewDataBinding1.
   */
  public static final int LAYOUT_ITEMASSETSDETAIL = 71;

  public static final int LAYOUT_ITEMGAME = 72;

  public static final int LAYOUT_ITEMGAMECOLLECT = 73;

  public static final int LAYOUT_ITEMGAMECOLLECTTAB = 74;

  public static final int LAYOUT_ITEMGAMEDETAIL = 75;

  public static final int LAYOUT_ITEMGAMEDETAILTAG = 76;

  public static final int LAYOUT_ITEMGAMEHEADER = 77;

  public static final int LAYOUT_ITEMGAMELISTTYPE = 78;

  public static final int LAYOUT_ITEMGAMELISTTYPEWISHING = 79;

  public static final int LAYOUT_ITEMGAMEPLAYRECORD = 80;

  public static final int LAYOUT_ITEMGAMESTORAGEINFO = 81;

  public static final int LAYOUT_ITEMGAMETITLELISTVIEW = 82;

  public static final int LAYOUT_ITEMHISTORY = 83;

  public static final int LAYOUT_ITEMKEYBOARD = 84;

  public static final int LAYOUT_ITEMLEFTNAVIBAR = 85;

  public static final int LAYOUT_ITEMLOBBYGAMECREATE = 86;

  public static final int LAYOUT_ITEMLOBBYGAMEROOM = 87;

  public static final int LAYOUT_ITEMMESSAGECAMPAIGN = 88;

  public static final int LAYOUT_ITEMMESSAGENOTICE = 89;

  public static final int LAYOUT_ITEMMESSAGETAB = 90;

  public static final int LAYOUT_ITEMNOTICELIST = 91;

  public static final int LAYOUT_ITEMORDERLIST = 92;

  public static final int LAYOUT_ITEMRECHARGEMEMBER = 93;

  public static final int LAYOUT_ITEMRETROGAMEHEADER = 94;

  public static final int LAYOUT_ITEMRETROGAMEMENU = 95;

  public static final int LAYOUT_ITEMROLE = 96;

  public static final int LAYOUT_ITEMROLESKILL = 97;

  public static final int LAYOUT_ITEMROLESKILLDETAIL = 98;

  public static final int LAYOUT_ITEMSAVERECORD = 99;

  /**
   * Last id of the second block, since (100 - 1) / 50 = 1. The next value, 101, crosses into the
   * third helper.
   */
  public static final int LAYOUT_ITEMSEARCHRESULT = 100;

  /**
   * First id of the third block: (101 - 1) / 50 = 2. It is also one of the five ids that the
   * View[] overload of getDataBinder accepts.
   */
  public static final int LAYOUT_ITEMTITLELIST = 101;

  public static final int LAYOUT_ITEMTOP = 102;

  public static final int LAYOUT_ITEMUSERCENTER = 103;

  /**
   * Value 104 is paired with layout_game_cysario, both in INTERNAL_LAYOUT_ID_LOOKUP and in
   * internalGetViewDataBinding2. Go by those pairings and not by this constant's name.
   */
  public static final int LAYOUT_LAYOUTGAMEBINGTE = 104;

  public static final int LAYOUT_POPVIPINTROTIPS = 105;

  /**
   * Value 106 is one of the five ids whose binding constructor takes a View array. Both
   * getDataBinder overloads have a case for it.
   */
  public static final int LAYOUT_VIEWCOMMANDLIST = 106;

  /**
   * Value 107 belongs to the same View-array group as 106 and is handled by both overloads.
   */
  public static final int LAYOUT_VIEWGAMEICON = 107;

  public static final int LAYOUT_VIEWITEMHISTORY = 108;

  public static final int LAYOUT_VIEWRECHARGECENTER = 109;

  public static final int LAYOUT_VIEWRECHARGEQR = 110;

  /**
   * Value 111 is another View-array layout, so the single-view path wraps its root in a
   * one-element array.
   */
  public static final int LAYOUT_VIEWSTATERECYCLER = 111;

  /**
   * Value 112 is the last of the five View-array ids.
   */
  public static final int LAYOUT_VIEWTIMELINE = 112;

  public static final int LAYOUT_VIEWUSERINFO = 113;

  /**
   * Highest id. (114 - 1) / 50 = 2, so the switch in getDataBinder never needs a case beyond 2.
   * Both 114-entry tables are sized to this count.
   */
  public static final int LAYOUT_VIEWVIPINTRO = 114;

  /**
   * Maps each layout id to its internal number from 1 to 114. The capacity of 114 matches the puts
   * below, so the array is sized once. A key that was never put reads back as 0, and getDataBinder
   * rejects 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(114);

  static {
    // Runs once at class initialization, so the table is complete before any getDataBinder call
    // can read it. SparseIntArray.put replaces the old value if a key is put twice.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation, LAYOUT_ACTIVITYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ad, LAYOUT_ACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assets_detail, LAYOUT_ACTIVITYASSETSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_collect, LAYOUT_ACTIVITYGAMECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_collectv2, LAYOUT_ACTIVITYGAMECOLLECTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_detail2, LAYOUT_ACTIVITYGAMEDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_list_type, LAYOUT_ACTIVITYGAMELISTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_lobby2, LAYOUT_ACTIVITYGAMELOBBY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_package, LAYOUT_ACTIVITYGAMEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_record, LAYOUT_ACTIVITYGAMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gamepad_guide, LAYOUT_ACTIVITYGAMEPADGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mall_category_product, LAYOUT_ACTIVITYMALLCATEGORYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mall_home, LAYOUT_ACTIVITYMALLHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_record, LAYOUT_ACTIVITYORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_storage_manager, LAYOUT_ACTIVITYSTORAGEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_record, LAYOUT_ACTIVITYVIPRECORD);
    // From here the dialog layouts are paired with values 26 onward. The order of the puts does
    // not matter, because each key is stored independently.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_command_list, LAYOUT_DIALOGCOMMANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_password, LAYOUT_DIALOGCOMMONPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_tip, LAYOUT_DIALOGDELETETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_game, LAYOUT_DIALOGEXITGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_addiction, LAYOUT_DIALOGGAMEADDICTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_detail_guide, LAYOUT_DIALOGGAMEDETAILGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_fragment_guide, LAYOUT_DIALOGGAMEFRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_handle_guide, LAYOUT_DIALOGGAMEHANDLEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_launcher, LAYOUT_DIALOGGAMELAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_left_swipe_guide, LAYOUT_DIALOGGAMELEFTSWIPEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_message_guide, LAYOUT_DIALOGGAMEMESSAGEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_notice_guide, LAYOUT_DIALOGGAMENOTICEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_pay, LAYOUT_DIALOGGAMEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_queue, LAYOUT_DIALOGGAMEQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_recharge_guide, LAYOUT_DIALOGGAMERECHARGEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_setting, LAYOUT_DIALOGGAMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gamepad_guide_webview, LAYOUT_DIALOGGAMEPADGUIDEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice, LAYOUT_DIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice2, LAYOUT_DIALOGNOTICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_packge_guide, LAYOUT_DIALOGPACKGEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_agreement, LAYOUT_DIALOGPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_name_auth, LAYOUT_DIALOGREALNAMEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recharge, LAYOUT_DIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem, LAYOUT_DIALOGREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem_success, LAYOUT_DIALOGREDEEMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_retro_game_menu, LAYOUT_DIALOGRETROGAMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_record, LAYOUT_DIALOGSAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_screen_setting, LAYOUT_DIALOGSCREENSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_storage_manager, LAYOUT_DIALOGSTORAGEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_storage_warn, LAYOUT_DIALOGSTORAGEWARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ultra_trial_end, LAYOUT_DIALOGULTRATRIALEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_updatev2, LAYOUT_DIALOGUPDATEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_expiration, LAYOUT_DIALOGVIPEXPIRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_volume_controller, LAYOUT_DIALOGVOLUMECONTROLLER);
    // Fragment layouts take values 61 to 70, all in the middle block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_command_list, LAYOUT_FRAGMENTCOMMANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_controller_tutorial, LAYOUT_FRAGMENTCONTROLLERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_detail, LAYOUT_FRAGMENTGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_introduction, LAYOUT_FRAGMENTGAMEINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_profile, LAYOUT_FRAGMENTGAMEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mall_category_product, LAYOUT_FRAGMENTMALLCATEGORYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mall_main, LAYOUT_FRAGMENTMALLMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retro_game_single_play, LAYOUT_FRAGMENTRETROGAMESINGLEPLAY);
    // Item layouts take values 71 to 103, which spans the boundary between the second and third
    // helpers at 100/101.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assets_detail, LAYOUT_ITEMASSETSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game, LAYOUT_ITEMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_collect, LAYOUT_ITEMGAMECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_collect_tab, LAYOUT_ITEMGAMECOLLECTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail, LAYOUT_ITEMGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_tag, LAYOUT_ITEMGAMEDETAILTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_header, LAYOUT_ITEMGAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_list_type, LAYOUT_ITEMGAMELISTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_list_type_wishing, LAYOUT_ITEMGAMELISTTYPEWISHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_play_record, LAYOUT_ITEMGAMEPLAYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_storage_info, LAYOUT_ITEMGAMESTORAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_title_list_view, LAYOUT_ITEMGAMETITLELISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard, LAYOUT_ITEMKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_left_navi_bar, LAYOUT_ITEMLEFTNAVIBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lobby_game_create, LAYOUT_ITEMLOBBYGAMECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lobby_game_room, LAYOUT_ITEMLOBBYGAMEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_campaign, LAYOUT_ITEMMESSAGECAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_notice, LAYOUT_ITEMMESSAGENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_tab, LAYOUT_ITEMMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_list, LAYOUT_ITEMNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge_member, LAYOUT_ITEMRECHARGEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_retro_game_header, LAYOUT_ITEMRETROGAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_retro_game_menu, LAYOUT_ITEMRETROGAMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_role, LAYOUT_ITEMROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_role_skill, LAYOUT_ITEMROLESKILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_role_skill_detail, LAYOUT_ITEMROLESKILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_save_record, LAYOUT_ITEMSAVERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_list, LAYOUT_ITEMTITLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top, LAYOUT_ITEMTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_center, LAYOUT_ITEMUSERCENTER);
    // layout_game_cysario is paired with 104, the same pairing its case in
    // internalGetViewDataBinding2 relies on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_cysario, LAYOUT_LAYOUTGAMEBINGTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_vip_intro_tips, LAYOUT_POPVIPINTROTIPS);
    // view_command_list (106) is one of the five layouts that both getDataBinder overloads can
    // bind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_command_list, LAYOUT_VIEWCOMMANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game_icon, LAYOUT_VIEWGAMEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_history, LAYOUT_VIEWITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recharge_center, LAYOUT_VIEWRECHARGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recharge_qr, LAYOUT_VIEWRECHARGEQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_state_recycler, LAYOUT_VIEWSTATERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_line, LAYOUT_VIEWTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_info, LAYOUT_VIEWUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_intro, LAYOUT_VIEWVIPINTRO);
  }

  /**
   * Handles internal ids 1 to 50, the block getDataBinder selects when (id - 1) / 50 is 0. Each
   * case accepts exactly one tag string and throws on any other, so a view inflated from a
   * different layout cannot be given this layout's binding class. Returns null only when
   * internalId has no case here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // A switch on small consecutive ints. The case labels are the static final constants, which
    // must be compile-time constants to be allowed as labels.
    switch(internalId) {
      // Id 1: (1 - 1) / 50 = 0 routes it here. equals is called on the literal, so a non-String
      // tag fails the test instead of throwing ClassCastException.
      case LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Reached by any non-null tag that differs, for example the tag of another layout. The
        // message includes the received tag, so the mismatch shows in the stack trace.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Id 2, routed here by (2 - 1) / 50 = 0. Only the tag layout/activity_activation_0 yields
      // the binding.
      case LAYOUT_ACTIVITYACTIVATION: {
        if ("layout/activity_activation_0".equals(tag)) {
          return new ActivityActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_activation is invalid. Received: " + tag);
      }
      // Id 3. The comparison is exact, so a tag differing only in case or suffix throws.
      case LAYOUT_ACTIVITYAD: {
        if ("layout/activity_ad_0".equals(tag)) {
          return new ActivityAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
      }
      // Id 4, block 0. The tag literal is the same key that InnerLayoutIdLookup maps back to
      // activity_assets_detail.
      case LAYOUT_ACTIVITYASSETSDETAIL: {
        if ("layout/activity_assets_detail_0".equals(tag)) {
          return new ActivityAssetsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_assets_detail is invalid. Received: " + tag);
      }
      // Id 5: (5 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYDELETEACCOUNT: {
        if ("layout/activity_delete_account_0".equals(tag)) {
          return new ActivityDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
      }
      // Id 6. activity_game is a prefix of several other layout names, but the tags differ in
      // full, so exact equality keeps them apart.
      case LAYOUT_ACTIVITYGAME: {
        if ("layout/activity_game_0".equals(tag)) {
          return new ActivityGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
      }
      // Id 7. Its tag and the tag of id 8 differ only by the v2 part, and each case accepts only
      // its own string.
      case LAYOUT_ACTIVITYGAMECOLLECT: {
        if ("layout/activity_game_collect_0".equals(tag)) {
          return new ActivityGameCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_collect is invalid. Received: " + tag);
      }
      // Id 8, block 0. A view tagged layout/activity_game_collect_0 fails here and throws, even
      // though that tag is valid for id 7.
      case LAYOUT_ACTIVITYGAMECOLLECTV2: {
        if ("layout/activity_game_collectv2_0".equals(tag)) {
          return new ActivityGameCollectv2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_collectv2 is invalid. Received: " + tag);
      }
      // Id 9: (9 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYGAMEDETAIL2: {
        if ("layout/activity_game_detail2_0".equals(tag)) {
          return new ActivityGameDetail2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_detail2 is invalid. Received: " + tag);
      }
      // Id 10. The binding is constructed only after the tag check passes, so no object is created
      // for a rejected view.
      case LAYOUT_ACTIVITYGAMELISTTYPE: {
        if ("layout/activity_game_list_type_0".equals(tag)) {
          return new ActivityGameListTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_list_type is invalid. Received: " + tag);
      }
      // Id 11, block 0.
      case LAYOUT_ACTIVITYGAMELOBBY2: {
        if ("layout/activity_game_lobby2_0".equals(tag)) {
          return new ActivityGameLobby2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_lobby2 is invalid. Received: " + tag);
      }
      // Id 12: (12 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYGAMEPACKAGE: {
        if ("layout/activity_game_package_0".equals(tag)) {
          return new ActivityGamePackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_package is invalid. Received: " + tag);
      }
      // Id 13. The exception message names activity_game_record and the received tag.
      case LAYOUT_ACTIVITYGAMERECORD: {
        if ("layout/activity_game_record_0".equals(tag)) {
          return new ActivityGameRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_record is invalid. Received: " + tag);
      }
      // Id 14. Its tag contains gamepad, not game_pad, and matching is exact.
      case LAYOUT_ACTIVITYGAMEPADGUIDE: {
        if ("layout/activity_gamepad_guide_0".equals(tag)) {
          return new ActivityGamepadGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gamepad_guide is invalid. Received: " + tag);
      }
      // Id 15, block 0.
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Id 16: (16 - 1) / 50 = 0. The fragment layout of the same stem is id 67 and has its own
      // tag.
      case LAYOUT_ACTIVITYMALLCATEGORYPRODUCT: {
        if ("layout/activity_mall_category_product_0".equals(tag)) {
          return new ActivityMallCategoryProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mall_category_product is invalid. Received: " + tag);
      }
      // Id 17.
      case LAYOUT_ACTIVITYMALLHOME: {
        if ("layout/activity_mall_home_0".equals(tag)) {
          return new ActivityMallHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mall_home is invalid. Received: " + tag);
      }
      // Id 18, block 0. fragment_message (69) uses a different tag and a different binding class.
      case LAYOUT_ACTIVITYMESSAGE: {
        if ("layout/activity_message_0".equals(tag)) {
          return new ActivityMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
      }
      // Id 19: (19 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYORDERRECORD: {
        if ("layout/activity_order_record_0".equals(tag)) {
          return new ActivityOrderRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_record is invalid. Received: " + tag);
      }
      // Id 20.
      case LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      // Id 21, block 0.
      case LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      // Id 22: (22 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // Id 23. dialog_storage_manager (54) is a separate layout with a separate case in the next
      // helper.
      case LAYOUT_ACTIVITYSTORAGEMANAGER: {
        if ("layout/activity_storage_manager_0".equals(tag)) {
          return new ActivityStorageManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_storage_manager is invalid. Received: " + tag);
      }
      // Id 24, block 0. item_user_center (103) is matched by its own tag in the third helper.
      case LAYOUT_ACTIVITYUSERCENTER: {
        if ("layout/activity_user_center_0".equals(tag)) {
          return new ActivityUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
      }
      // Id 25, the last activity layout: (25 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYVIPRECORD: {
        if ("layout/activity_vip_record_0".equals(tag)) {
          return new ActivityVipRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_record is invalid. Received: " + tag);
      }
      // Id 26, the first dialog: (26 - 1) / 50 = 0.
      case LAYOUT_DIALOGCOMMANDLIST: {
        if ("layout/dialog_command_list_0".equals(tag)) {
          return new DialogCommandListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_command_list is invalid. Received: " + tag);
      }
      // Id 27.
      case LAYOUT_DIALOGCOMMONPASSWORD: {
        if ("layout/dialog_common_password_0".equals(tag)) {
          return new DialogCommonPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_password is invalid. Received: " + tag);
      }
      // Id 28, block 0.
      case LAYOUT_DIALOGDELETETIP: {
        if ("layout/dialog_delete_tip_0".equals(tag)) {
          return new DialogDeleteTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_tip is invalid. Received: " + tag);
      }
      // Id 29: (29 - 1) / 50 = 0.
      case LAYOUT_DIALOGEXITGAME: {
        if ("layout/dialog_exit_game_0".equals(tag)) {
          return new DialogExitGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_exit_game is invalid. Received: " + tag);
      }
      // Id 30.
      case LAYOUT_DIALOGGAMEADDICTION: {
        if ("layout/dialog_game_addiction_0".equals(tag)) {
          return new DialogGameAddictionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_addiction is invalid. Received: " + tag);
      }
      // Id 31, block 0.
      case LAYOUT_DIALOGGAMEDETAILGUIDE: {
        if ("layout/dialog_game_detail_guide_0".equals(tag)) {
          return new DialogGameDetailGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_detail_guide is invalid. Received: " + tag);
      }
      // Id 32: (32 - 1) / 50 = 0.
      case LAYOUT_DIALOGGAMEFRAGMENTGUIDE: {
        if ("layout/dialog_game_fragment_guide_0".equals(tag)) {
          return new DialogGameFragmentGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_fragment_guide is invalid. Received: " + tag);
      }
      // Id 33.
      case LAYOUT_DIALOGGAMEHANDLEGUIDE: {
        if ("layout/dialog_game_handle_guide_0".equals(tag)) {
          return new DialogGameHandleGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_handle_guide is invalid. Received: " + tag);
      }
      // Id 34, block 0.
      case LAYOUT_DIALOGGAMELAUNCHER: {
        if ("layout/dialog_game_launcher_0".equals(tag)) {
          return new DialogGameLauncherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_launcher is invalid. Received: " + tag);
      }
      // Id 35: (35 - 1) / 50 = 0.
      case LAYOUT_DIALOGGAMELEFTSWIPEGUIDE: {
        if ("layout/dialog_game_left_swipe_guide_0".equals(tag)) {
          return new DialogGameLeftSwipeGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_left_swipe_guide is invalid. Received: " + tag);
      }
      // Id 36.
      case LAYOUT_DIALOGGAMEMESSAGEGUIDE: {
        if ("layout/dialog_game_message_guide_0".equals(tag)) {
          return new DialogGameMessageGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_message_guide is invalid. Received: " + tag);
      }
      // Id 37, block 0.
      case LAYOUT_DIALOGGAMENOTICEGUIDE: {
        if ("layout/dialog_game_notice_guide_0".equals(tag)) {
          return new DialogGameNoticeGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_notice_guide is invalid. Received: " + tag);
      }
      // Id 38: (38 - 1) / 50 = 0.
      case LAYOUT_DIALOGGAMEPAY: {
        if ("layout/dialog_game_pay_0".equals(tag)) {
          return new DialogGamePayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_pay is invalid. Received: " + tag);
      }
      // Id 39.
      case LAYOUT_DIALOGGAMEQUEUE: {
        if ("layout/dialog_game_queue_0".equals(tag)) {
          return new DialogGameQueueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_queue is invalid. Received: " + tag);
      }
      // Id 40, block 0.
      case LAYOUT_DIALOGGAMERECHARGEGUIDE: {
        if ("layout/dialog_game_recharge_guide_0".equals(tag)) {
          return new DialogGameRechargeGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_recharge_guide is invalid. Received: " + tag);
      }
      // Id 41: (41 - 1) / 50 = 0.
      case LAYOUT_DIALOGGAMESETTING: {
        if ("layout/dialog_game_setting_0".equals(tag)) {
          return new DialogGameSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_setting is invalid. Received: " + tag);
      }
      // Id 42. Its tag has gamepad as one word, unlike the dialog_game_* tags around it.
      case LAYOUT_DIALOGGAMEPADGUIDEWEBVIEW: {
        if ("layout/dialog_gamepad_guide_webview_0".equals(tag)) {
          return new DialogGamepadGuideWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gamepad_guide_webview is invalid. Received: " + tag);
      }
      // Id 43. dialog_notice and dialog_notice2 (44) are separate tags, so neither accepts the
      // other's view.
      case LAYOUT_DIALOGNOTICE: {
        if ("layout/dialog_notice_0".equals(tag)) {
          return new DialogNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
      }
      // Id 44: (44 - 1) / 50 = 0.
      case LAYOUT_DIALOGNOTICE2: {
        if ("layout/dialog_notice2_0".equals(tag)) {
          return new DialogNotice2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notice2 is invalid. Received: " + tag);
      }
      // Id 45. The tag is spelled packge exactly as in the layout name, and equality requires that
      // spelling.
      case LAYOUT_DIALOGPACKGEGUIDE: {
        if ("layout/dialog_packge_guide_0".equals(tag)) {
          return new DialogPackgeGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_packge_guide is invalid. Received: " + tag);
      }
      // Id 46, block 0.
      case LAYOUT_DIALOGPRIVACYAGREEMENT: {
        if ("layout/dialog_privacy_agreement_0".equals(tag)) {
          return new DialogPrivacyAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
      }
      // Id 47: (47 - 1) / 50 = 0.
      case LAYOUT_DIALOGREALNAMEAUTH: {
        if ("layout/dialog_real_name_auth_0".equals(tag)) {
          return new DialogRealNameAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_name_auth is invalid. Received: " + tag);
      }
      // Id 48.
      case LAYOUT_DIALOGRECHARGE: {
        if ("layout/dialog_recharge_0".equals(tag)) {
          return new DialogRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recharge is invalid. Received: " + tag);
      }
      // Id 49. dialog_redeem_success (50) starts with the same text but is a different string, so
      // it fails this equality.
      case LAYOUT_DIALOGREDEEM: {
        if ("layout/dialog_redeem_0".equals(tag)) {
          return new DialogRedeemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_redeem is invalid. Received: " + tag);
      }
      // Id 50, the last case of this helper: (50 - 1) / 50 = 0. Adding id 51 here would never be
      // reached, because getDataBinder sends 51 to the next helper.
      case LAYOUT_DIALOGREDEEMSUCCESS: {
        if ("layout/dialog_redeem_success_0".equals(tag)) {
          return new DialogRedeemSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_redeem_success is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above. getDataBinder then returns this null as its
    // own result.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, selected when (id - 1) / 50 is 1. Each case follows the same
   * rule: one exact tag, or an IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch starts at 51. An id below 51 passed here directly would match no case and fall
    // through to null.
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, the first id routed to this helper.
      case LAYOUT_DIALOGRETROGAMEMENU: {
        if ("layout/dialog_retro_game_menu_0".equals(tag)) {
          return new DialogRetroGameMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retro_game_menu is invalid. Received: " + tag);
      }
      // Id 52. item_save_record (99) has its own tag and binding class.
      case LAYOUT_DIALOGSAVERECORD: {
        if ("layout/dialog_save_record_0".equals(tag)) {
          return new DialogSaveRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_save_record is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1.
      case LAYOUT_DIALOGSCREENSETTING: {
        if ("layout/dialog_screen_setting_0".equals(tag)) {
          return new DialogScreenSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_screen_setting is invalid. Received: " + tag);
      }
      // Id 54, block 1.
      case LAYOUT_DIALOGSTORAGEMANAGER: {
        if ("layout/dialog_storage_manager_0".equals(tag)) {
          return new DialogStorageManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_manager is invalid. Received: " + tag);
      }
      // Id 55: (55 - 1) / 50 = 1.
      case LAYOUT_DIALOGSTORAGEWARN: {
        if ("layout/dialog_storage_warn_0".equals(tag)) {
          return new DialogStorageWarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_warn is invalid. Received: " + tag);
      }
      // Id 56.
      case LAYOUT_DIALOGULTRATRIALEND: {
        if ("layout/dialog_ultra_trial_end_0".equals(tag)) {
          return new DialogUltraTrialEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ultra_trial_end is invalid. Received: " + tag);
      }
      // Id 57. dialog_update and dialog_updatev2 (58) are told apart only by their full tag
      // strings.
      case LAYOUT_DIALOGUPDATE: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new DialogUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      // Id 58: (58 - 1) / 50 = 1.
      case LAYOUT_DIALOGUPDATEV2: {
        if ("layout/dialog_updatev2_0".equals(tag)) {
          return new DialogUpdatev2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_updatev2 is invalid. Received: " + tag);
      }
      // Id 59, block 1.
      case LAYOUT_DIALOGVIPEXPIRATION: {
        if ("layout/dialog_vip_expiration_0".equals(tag)) {
          return new DialogVipExpirationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_expiration is invalid. Received: " + tag);
      }
      // Id 60: (60 - 1) / 50 = 1, the last dialog layout.
      case LAYOUT_DIALOGVOLUMECONTROLLER: {
        if ("layout/dialog_volume_controller_0".equals(tag)) {
          return new DialogVolumeControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_volume_controller is invalid. Received: " + tag);
      }
      // Id 61, the first fragment layout. Its case sits in this helper because (61 - 1) / 50 = 1.
      case LAYOUT_FRAGMENTCOMMANDLIST: {
        if ("layout/fragment_command_list_0".equals(tag)) {
          return new FragmentCommandListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_command_list is invalid. Received: " + tag);
      }
      // Id 62.
      case LAYOUT_FRAGMENTCONTROLLERTUTORIAL: {
        if ("layout/fragment_controller_tutorial_0".equals(tag)) {
          return new FragmentControllerTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_controller_tutorial is invalid. Received: " + tag);
      }
      // Id 63: (63 - 1) / 50 = 1. The tag layout/fragment_game_0 is distinct from the tag
      // layout/fragment_game_detail_0 checked at id 64.
      case LAYOUT_FRAGMENTGAME: {
        if ("layout/fragment_game_0".equals(tag)) {
          return new FragmentGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
      }
      // Id 64, block 1.
      case LAYOUT_FRAGMENTGAMEDETAIL: {
        if ("layout/fragment_game_detail_0".equals(tag)) {
          return new FragmentGameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_detail is invalid. Received: " + tag);
      }
      // Id 65: (65 - 1) / 50 = 1.
      case LAYOUT_FRAGMENTGAMEINTRODUCTION: {
        if ("layout/fragment_game_introduction_0".equals(tag)) {
          return new FragmentGameIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_introduction is invalid. Received: " + tag);
      }
      // Id 66.
      case LAYOUT_FRAGMENTGAMEPROFILE: {
        if ("layout/fragment_game_profile_0".equals(tag)) {
          return new FragmentGameProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_profile is invalid. Received: " + tag);
      }
      // Id 67, block 1. activity_mall_category_product (16) is handled in the first helper under
      // its own tag.
      case LAYOUT_FRAGMENTMALLCATEGORYPRODUCT: {
        if ("layout/fragment_mall_category_product_0".equals(tag)) {
          return new FragmentMallCategoryProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mall_category_product is invalid. Received: " + tag);
      }
      // Id 68: (68 - 1) / 50 = 1.
      case LAYOUT_FRAGMENTMALLMAIN: {
        if ("layout/fragment_mall_main_0".equals(tag)) {
          return new FragmentMallMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mall_main is invalid. Received: " + tag);
      }
      // Id 69.
      case LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      // Id 70: (70 - 1) / 50 = 1, the last fragment layout.
      case LAYOUT_FRAGMENTRETROGAMESINGLEPLAY: {
        if ("layout/fragment_retro_game_single_play_0".equals(tag)) {
          return new FragmentRetroGameSinglePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retro_game_single_play is invalid. Received: " + tag);
      }
      // Id 71, the first item layout, still in block 1 by (71 - 1) / 50 = 1.
      case LAYOUT_ITEMASSETSDETAIL: {
        if ("layout/item_assets_detail_0".equals(tag)) {
          return new ItemAssetsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assets_detail is invalid. Received: " + tag);
      }
      // Id 72. The tag layout/item_game_0 must match in full; the longer item_game_* tags do not
      // equal it.
      case LAYOUT_ITEMGAME: {
        if ("layout/item_game_0".equals(tag)) {
          return new ItemGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game is invalid. Received: " + tag);
      }
      // Id 73: (73 - 1) / 50 = 1.
      case LAYOUT_ITEMGAMECOLLECT: {
        if ("layout/item_game_collect_0".equals(tag)) {
          return new ItemGameCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_collect is invalid. Received: " + tag);
      }
      // Id 74, block 1.
      case LAYOUT_ITEMGAMECOLLECTTAB: {
        if ("layout/item_game_collect_tab_0".equals(tag)) {
          return new ItemGameCollectTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_collect_tab is invalid. Received: " + tag);
      }
      // Id 75: (75 - 1) / 50 = 1.
      case LAYOUT_ITEMGAMEDETAIL: {
        if ("layout/item_game_detail_0".equals(tag)) {
          return new ItemGameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_detail is invalid. Received: " + tag);
      }
      // Id 76.
      case LAYOUT_ITEMGAMEDETAILTAG: {
        if ("layout/item_game_detail_tag_0".equals(tag)) {
          return new ItemGameDetailTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_detail_tag is invalid. Received: " + tag);
      }
      // Id 77, block 1.
      case LAYOUT_ITEMGAMEHEADER: {
        if ("layout/item_game_header_0".equals(tag)) {
          return new ItemGameHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_header is invalid. Received: " + tag);
      }
      // Id 78: (78 - 1) / 50 = 1. item_game_list_type_wishing (79) extends this name but is a
      // different tag.
      case LAYOUT_ITEMGAMELISTTYPE: {
        if ("layout/item_game_list_type_0".equals(tag)) {
          return new ItemGameListTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_list_type is invalid. Received: " + tag);
      }
      // Id 79.
      case LAYOUT_ITEMGAMELISTTYPEWISHING: {
        if ("layout/item_game_list_type_wishing_0".equals(tag)) {
          return new ItemGameListTypeWishingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_list_type_wishing is invalid. Received: " + tag);
      }
      // Id 80, block 1.
      case LAYOUT_ITEMGAMEPLAYRECORD: {
        if ("layout/item_game_play_record_0".equals(tag)) {
          return new ItemGamePlayRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_play_record is invalid. Received: " + tag);
      }
      // Id 81: (81 - 1) / 50 = 1.
      case LAYOUT_ITEMGAMESTORAGEINFO: {
        if ("layout/item_game_storage_info_0".equals(tag)) {
          return new ItemGameStorageInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_storage_info is invalid. Received: " + tag);
      }
      // Id 82. Its tag differs from the tag of item_title_list (101), which is bound in the third
      // helper.
      case LAYOUT_ITEMGAMETITLELISTVIEW: {
        if ("layout/item_game_title_list_view_0".equals(tag)) {
          return new ItemGameTitleListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_title_list_view is invalid. Received: " + tag);
      }
      // Id 83, block 1. view_item_history (108) has a separate tag and class.
      case LAYOUT_ITEMHISTORY: {
        if ("layout/item_history_0".equals(tag)) {
          return new ItemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
      }
      // Id 84: (84 - 1) / 50 = 1.
      case LAYOUT_ITEMKEYBOARD: {
        if ("layout/item_keyboard_0".equals(tag)) {
          return new ItemKeyboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard is invalid. Received: " + tag);
      }
      // Id 85.
      case LAYOUT_ITEMLEFTNAVIBAR: {
        if ("layout/item_left_navi_bar_0".equals(tag)) {
          return new ItemLeftNaviBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_left_navi_bar is invalid. Received: " + tag);
      }
      // Id 86, block 1.
      case LAYOUT_ITEMLOBBYGAMECREATE: {
        if ("layout/item_lobby_game_create_0".equals(tag)) {
          return new ItemLobbyGameCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lobby_game_create is invalid. Received: " + tag);
      }
      // Id 87: (87 - 1) / 50 = 1.
      case LAYOUT_ITEMLOBBYGAMEROOM: {
        if ("layout/item_lobby_game_room_0".equals(tag)) {
          return new ItemLobbyGameRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lobby_game_room is invalid. Received: " + tag);
      }
      // Id 88.
      case LAYOUT_ITEMMESSAGECAMPAIGN: {
        if ("layout/item_message_campaign_0".equals(tag)) {
          return new ItemMessageCampaignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_campaign is invalid. Received: " + tag);
      }
      // Id 89, block 1.
      case LAYOUT_ITEMMESSAGENOTICE: {
        if ("layout/item_message_notice_0".equals(tag)) {
          return new ItemMessageNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_notice is invalid. Received: " + tag);
      }
      // Id 90: (90 - 1) / 50 = 1.
      case LAYOUT_ITEMMESSAGETAB: {
        if ("layout/item_message_tab_0".equals(tag)) {
          return new ItemMessageTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_tab is invalid. Received: " + tag);
      }
      // Id 91.
      case LAYOUT_ITEMNOTICELIST: {
        if ("layout/item_notice_list_0".equals(tag)) {
          return new ItemNoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_list is invalid. Received: " + tag);
      }
      // Id 92, block 1.
      case LAYOUT_ITEMORDERLIST: {
        if ("layout/item_order_list_0".equals(tag)) {
          return new ItemOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
      }
      // Id 93: (93 - 1) / 50 = 1.
      case LAYOUT_ITEMRECHARGEMEMBER: {
        if ("layout/item_recharge_member_0".equals(tag)) {
          return new ItemRechargeMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_member is invalid. Received: " + tag);
      }
      // Id 94.
      case LAYOUT_ITEMRETROGAMEHEADER: {
        if ("layout/item_retro_game_header_0".equals(tag)) {
          return new ItemRetroGameHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_retro_game_header is invalid. Received: " + tag);
      }
      // Id 95, block 1. dialog_retro_game_menu (51) uses a different tag, so the two menu layouts
      // never cross.
      case LAYOUT_ITEMRETROGAMEMENU: {
        if ("layout/item_retro_game_menu_0".equals(tag)) {
          return new ItemRetroGameMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_retro_game_menu is invalid. Received: " + tag);
      }
      // Id 96: (96 - 1) / 50 = 1. The role layouts at 97 and 98 share this prefix but have longer
      // tags.
      case LAYOUT_ITEMROLE: {
        if ("layout/item_role_0".equals(tag)) {
          return new ItemRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_role is invalid. Received: " + tag);
      }
      // Id 97.
      case LAYOUT_ITEMROLESKILL: {
        if ("layout/item_role_skill_0".equals(tag)) {
          return new ItemRoleSkillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_role_skill is invalid. Received: " + tag);
      }
      // Id 98, block 1.
      case LAYOUT_ITEMROLESKILLDETAIL: {
        if ("layout/item_role_skill_detail_0".equals(tag)) {
          return new ItemRoleSkillDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_role_skill_detail is invalid. Received: " + tag);
      }
      // Id 99: (99 - 1) / 50 = 1.
      case LAYOUT_ITEMSAVERECORD: {
        if ("layout/item_save_record_0".equals(tag)) {
          return new ItemSaveRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_save_record is invalid. Received: " + tag);
      }
      // Id 100, the last id of this helper: (100 - 1) / 50 = 1.
      case LAYOUT_ITEMSEARCHRESULT: {
        if ("layout/item_search_result_0".equals(tag)) {
          return new ItemSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
      }
    }
    // Reached when internalId has no case in 51 to 100. getDataBinder returns this null unchanged.
    return null;
  }

  /**
   * Handles internal ids 101 to 114, selected when (id - 1) / 50 is 2. Five of its cases wrap the
   * single root view in a one-element array, because those bindings take a View array.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only 14 cases live here, since 114 is the highest id. A new id of 115 would also land here,
    // because (115 - 1) / 50 = 2.
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2. The wrap into new View[]{view} lets this binding be built from
      // one root; the other overload passes its caller's whole array.
      case LAYOUT_ITEMTITLELIST: {
        if ("layout/item_title_list_0".equals(tag)) {
          return new ItemTitleListBindingImpl(component, new View[]{view});
        }
        // The message format matches the other cases, so a mismatched tag reads the same whichever
        // getDataBinder overload found it.
        throw new IllegalArgumentException("The tag for item_title_list is invalid. Received: " + tag);
      }
      // Id 102, block 2. This binding takes a single View, so the View[] overload has no case for
      // it.
      case LAYOUT_ITEMTOP: {
        if ("layout/item_top_0".equals(tag)) {
          return new ItemTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top is invalid. Received: " + tag);
      }
      // Id 103: (103 - 1) / 50 = 2.
      case LAYOUT_ITEMUSERCENTER: {
        if ("layout/item_user_center_0".equals(tag)) {
          return new ItemUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_center is invalid. Received: " + tag);
      }
      // Id 104 is paired with the tag layout/layout_game_cysario_0 and
      // LayoutGameCysarioBindingImpl, whatever its constant is named.
      case LAYOUT_LAYOUTGAMEBINGTE: {
        if ("layout/layout_game_cysario_0".equals(tag)) {
          return new LayoutGameCysarioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_cysario is invalid. Received: " + tag);
      }
      // Id 105: (105 - 1) / 50 = 2.
      case LAYOUT_POPVIPINTROTIPS: {
        if ("layout/pop_vip_intro_tips_0".equals(tag)) {
          return new PopVipIntroTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_vip_intro_tips is invalid. Received: " + tag);
      }
      // Id 106, another View-array binding. Here the array always holds exactly one view.
      case LAYOUT_VIEWCOMMANDLIST: {
        if ("layout/view_command_list_0".equals(tag)) {
          return new ViewCommandListBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_command_list is invalid. Received: " + tag);
      }
      // Id 107: (107 - 1) / 50 = 2, also wrapped in a one-element array.
      case LAYOUT_VIEWGAMEICON: {
        if ("layout/view_game_icon_0".equals(tag)) {
          return new ViewGameIconBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_game_icon is invalid. Received: " + tag);
      }
      // Id 108, block 2. It takes a plain View, unlike its neighbours at 106 and 107.
      case LAYOUT_VIEWITEMHISTORY: {
        if ("layout/view_item_history_0".equals(tag)) {
          return new ViewItemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_history is invalid. Received: " + tag);
      }
      // Id 109: (109 - 1) / 50 = 2.
      case LAYOUT_VIEWRECHARGECENTER: {
        if ("layout/view_recharge_center_0".equals(tag)) {
          return new ViewRechargeCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recharge_center is invalid. Received: " + tag);
      }
      // Id 110. The tag layout/view_recharge_qr_0 is distinct from the tag of view_recharge_center
      // at 109.
      case LAYOUT_VIEWRECHARGEQR: {
        if ("layout/view_recharge_qr_0".equals(tag)) {
          return new ViewRechargeQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recharge_qr is invalid. Received: " + tag);
      }
      // Id 111, block 2, wrapped as a one-element View array.
      case LAYOUT_VIEWSTATERECYCLER: {
        if ("layout/view_state_recycler_0".equals(tag)) {
          return new ViewStateRecyclerBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_state_recycler is invalid. Received: " + tag);
      }
      // Id 112: (112 - 1) / 50 = 2, the last of the five array-wrapped bindings.
      case LAYOUT_VIEWTIMELINE: {
        if ("layout/view_time_line_0".equals(tag)) {
          return new ViewTimeLineBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_time_line is invalid. Received: " + tag);
      }
      // Id 113.
      case LAYOUT_VIEWUSERINFO: {
        if ("layout/view_user_info_0".equals(tag)) {
          return new ViewUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_info is invalid. Received: " + tag);
      }
      // Id 114, the highest id and the last case: (114 - 1) / 50 = 2.
      case LAYOUT_VIEWVIPINTRO: {
        if ("layout/view_vip_intro_0".equals(tag)) {
          return new ViewVipIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_intro is invalid. Received: " + tag);
      }
    }
    // Reached when internalId has no case in 101 to 114. The caller returns this null.
    return null;
  }

  /**
   * Single-root entry point: layout id, then internal id, then helper, then tag check, then
   * binding. For a layout not in the table it returns null, so other mappers can be tried. For a
   * layout in the table it throws on a null or wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the layout id into the internal number. An unknown layoutId yields 0, because
    // SparseIntArray.get returns 0 for absent keys.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal numbers start at 1, so this test separates this mapper's layouts from all others. A
    // 0 skips straight to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so foreign
      // views are never inspected.
      final Object tag = view.getTag();
      // A layout that is in the table but whose root has no tag cannot be checked. This throws
      // instead of returning null, which keeps it apart from the unknown-layout case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1 to 114 into three blocks: 1 to 50 gives 0, 51 to 100 gives 1,
      // and 101 to 114 gives 2. For example, id 51 gives (51 - 1) / 50 = 1, and id 50 gives 49 /
      // 50 = 0. Each helper holds the cases of one block.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for any block number without a case. With ids capped at 114,
    // the latter needs a value of 151 or more.
    return null;
  }

  /**
   * Multi-root entry point. Only the five layouts whose bindings take a View array have cases
   * here. Any other known layout, such as id 1, falls through to null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array has no first view to read a tag from, so it gives null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view overload. 0 again means the layout does not belong to
    // this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are handed to the constructor
      // unchecked.
      final Object tag = views[0].getTag();
      // Throws as the single-view path does. A null first element would fail earlier, on the
      // getTag call.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches directly on the internal id without the block split, since only five cases are
      // needed.
      switch(localizedLayoutId) {
        // Id 101. The caller's array is passed through whole, not wrapped.
        case  LAYOUT_ITEMTITLELIST: {
          if ("layout/item_title_list_0".equals(tag)) {
            return new ItemTitleListBindingImpl(component, views);
          }
          // The same message text as in the single-view helper, so a wrong tag is reported the
          // same way on both paths.
          throw new IllegalArgumentException("The tag for item_title_list is invalid. Received: " + tag);
        }
        // Id 106, the second array layout.
        case  LAYOUT_VIEWCOMMANDLIST: {
          if ("layout/view_command_list_0".equals(tag)) {
            return new ViewCommandListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_command_list is invalid. Received: " + tag);
        }
        // Id 107.
        case  LAYOUT_VIEWGAMEICON: {
          if ("layout/view_game_icon_0".equals(tag)) {
            return new ViewGameIconBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_game_icon is invalid. Received: " + tag);
        }
        // Id 111.
        case  LAYOUT_VIEWSTATERECYCLER: {
          if ("layout/view_state_recycler_0".equals(tag)) {
            return new ViewStateRecyclerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_state_recycler is invalid. Received: " + tag);
        }
        // Id 112, the last array layout.
        case  LAYOUT_VIEWTIMELINE: {
          if ("layout/view_time_line_0".equals(tag)) {
            return new ViewTimeLineBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_time_line is invalid. Received: " + tag);
        }
      }
    }
    // Also returned for known layouts outside the five above, such as item_top (102), whose
    // binding takes a single View.
    return null;
  }

  /**
   * The inverse direction: maps a root tag string to its layout id through InnerLayoutIdLookup.
   * Returns 0 for null or unknown tags, matching the 0 that the getDataBinder lookups treat as
   * absent.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag gives 0 instead of a lookup for a null key.
    if (tag == null) {
      return 0;
    }
    // An exact string match. A tag differing in any character, such as a different numeric suffix,
    // misses and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer only when present. Unboxing null would throw NullPointerException, so
    // null maps to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name stored for a variable id. An id with no entry, for example 10, returns null
   * as SparseArray.get does for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no fallback: the value is returned exactly as the table holds it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the library modules this module's layouts build on: the base adapters,
   * com.engine.game.base and com.rennerel.mobileplatform. A new instance of each is built on every
   * call. The capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.engine.game.base.DataBinderMapperImpl());
    result.add(new com.rennerel.mobileplatform.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ten id-to-name pairs, 0 to 9. After _all at 0, the names run in alphabetical order, so each id
   * equals the name's position in that sorted list.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten puts, so the array needs no growth.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 maps to _all and every other name follows from 1. Reordering the puts does not change
      // the pairs, because each key is given explicitly.
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "hideManageView");
      sKeys.put(3, "isManageStatue");
      sKeys.put(4, "isSelectZennoRio");
      sKeys.put(5, "item");
      sKeys.put(6, "messageManager");
      sKeys.put(7, "userInfo");
      sKeys.put(8, "view");
      sKeys.put(9, "viewModel");
    }

    /**
     * A private constructor: the table is reached only through the static sKeys field.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each root tag string to its layout id. The keys are the same strings the switch cases
   * compare against, so a tag that getLayoutId resolves is also accepted by getDataBinder for that
   * layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for the 114 entries put below, one for each internal constant.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(114);

    static {
      // The values are the same layout ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys, written
      // with the full package name. A tag therefore leads to a layout id, and that id leads to an
      // internal number.
      sKeys.put("layout/activity_about_0", com.engine.game.car.R.layout.activity_about);
      sKeys.put("layout/activity_activation_0", com.engine.game.car.R.layout.activity_activation);
      sKeys.put("layout/activity_ad_0", com.engine.game.car.R.layout.activity_ad);
      sKeys.put("layout/activity_assets_detail_0", com.engine.game.car.R.layout.activity_assets_detail);
      sKeys.put("layout/activity_delete_account_0", com.engine.game.car.R.layout.activity_delete_account);
      sKeys.put("layout/activity_game_0", com.engine.game.car.R.layout.activity_game);
      sKeys.put("layout/activity_game_collect_0", com.engine.game.car.R.layout.activity_game_collect);
      sKeys.put("layout/activity_game_collectv2_0", com.engine.game.car.R.layout.activity_game_collectv2);
      sKeys.put("layout/activity_game_detail2_0", com.engine.game.car.R.layout.activity_game_detail2);
      sKeys.put("layout/activity_game_list_type_0", com.engine.game.car.R.layout.activity_game_list_type);
      sKeys.put("layout/activity_game_lobby2_0", com.engine.game.car.R.layout.activity_game_lobby2);
      sKeys.put("layout/activity_game_package_0", com.engine.game.car.R.layout.activity_game_package);
      sKeys.put("layout/activity_game_record_0", com.engine.game.car.R.layout.activity_game_record);
      sKeys.put("layout/activity_gamepad_guide_0", com.engine.game.car.R.layout.activity_gamepad_guide);
      sKeys.put("layout/activity_main_0", com.engine.game.car.R.layout.activity_main);
      sKeys.put("layout/activity_mall_category_product_0", com.engine.game.car.R.layout.activity_mall_category_product);
      sKeys.put("layout/activity_mall_home_0", com.engine.game.car.R.layout.activity_mall_home);
      sKeys.put("layout/activity_message_0", com.engine.game.car.R.layout.activity_message);
      sKeys.put("layout/activity_order_record_0", com.engine.game.car.R.layout.activity_order_record);
      sKeys.put("layout/activity_search_0", com.engine.game.car.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.engine.game.car.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.engine.game.car.R.layout.activity_splash);
      sKeys.put("layout/activity_storage_manager_0", com.engine.game.car.R.layout.activity_storage_manager);
      sKeys.put("layout/activity_user_center_0", com.engine.game.car.R.layout.activity_user_center);
      sKeys.put("layout/activity_vip_record_0", com.engine.game.car.R.layout.activity_vip_record);
      sKeys.put("layout/dialog_command_list_0", com.engine.game.car.R.layout.dialog_command_list);
      sKeys.put("layout/dialog_common_password_0", com.engine.game.car.R.layout.dialog_common_password);
      sKeys.put("layout/dialog_delete_tip_0", com.engine.game.car.R.layout.dialog_delete_tip);
      sKeys.put("layout/dialog_exit_game_0", com.engine.game.car.R.layout.dialog_exit_game);
      sKeys.put("layout/dialog_game_addiction_0", com.engine.game.car.R.layout.dialog_game_addiction);
      sKeys.put("layout/dialog_game_detail_guide_0", com.engine.game.car.R.layout.dialog_game_detail_guide);
      sKeys.put("layout/dialog_game_fragment_guide_0", com.engine.game.car.R.layout.dialog_game_fragment_guide);
      sKeys.put("layout/dialog_game_handle_guide_0", com.engine.game.car.R.layout.dialog_game_handle_guide);
      sKeys.put("layout/dialog_game_launcher_0", com.engine.game.car.R.layout.dialog_game_launcher);
      sKeys.put("layout/dialog_game_left_swipe_guide_0", com.engine.game.car.R.layout.dialog_game_left_swipe_guide);
      sKeys.put("layout/dialog_game_message_guide_0", com.engine.game.car.R.layout.dialog_game_message_guide);
      sKeys.put("layout/dialog_game_notice_guide_0", com.engine.game.car.R.layout.dialog_game_notice_guide);
      sKeys.put("layout/dialog_game_pay_0", com.engine.game.car.R.layout.dialog_game_pay);
      sKeys.put("layout/dialog_game_queue_0", com.engine.game.car.R.layout.dialog_game_queue);
      sKeys.put("layout/dialog_game_recharge_guide_0", com.engine.game.car.R.layout.dialog_game_recharge_guide);
      sKeys.put("layout/dialog_game_setting_0", com.engine.game.car.R.layout.dialog_game_setting);
      sKeys.put("layout/dialog_gamepad_guide_webview_0", com.engine.game.car.R.layout.dialog_gamepad_guide_webview);
      sKeys.put("layout/dialog_notice_0", com.engine.game.car.R.layout.dialog_notice);
      sKeys.put("layout/dialog_notice2_0", com.engine.game.car.R.layout.dialog_notice2);
      sKeys.put("layout/dialog_packge_guide_0", com.engine.game.car.R.layout.dialog_packge_guide);
      sKeys.put("layout/dialog_privacy_agreement_0", com.engine.game.car.R.layout.dialog_privacy_agreement);
      sKeys.put("layout/dialog_real_name_auth_0", com.engine.game.car.R.layout.dialog_real_name_auth);
      sKeys.put("layout/dialog_recharge_0", com.engine.game.car.R.layout.dialog_recharge);
      sKeys.put("layout/dialog_redeem_0", com.engine.game.car.R.layout.dialog_redeem);
      sKeys.put("layout/dialog_redeem_success_0", com.engine.game.car.R.layout.dialog_redeem_success);
      // From here on the entries belong to the second block of internal ids, though this HashMap
      // keeps no order and ignores blocks.
      sKeys.put("layout/dialog_retro_game_menu_0", com.engine.game.car.R.layout.dialog_retro_game_menu);
      sKeys.put("layout/dialog_save_record_0", com.engine.game.car.R.layout.dialog_save_record);
      sKeys.put("layout/dialog_screen_setting_0", com.engine.game.car.R.layout.dialog_screen_setting);
      sKeys.put("layout/dialog_storage_manager_0", com.engine.game.car.R.layout.dialog_storage_manager);
      sKeys.put("layout/dialog_storage_warn_0", com.engine.game.car.R.layout.dialog_storage_warn);
      sKeys.put("layout/dialog_ultra_trial_end_0", com.engine.game.car.R.layout.dialog_ultra_trial_end);
      sKeys.put("layout/dialog_update_0", com.engine.game.car.R.layout.dialog_update);
      sKeys.put("layout/dialog_updatev2_0", com.engine.game.car.R.layout.dialog_updatev2);
      sKeys.put("layout/dialog_vip_expiration_0", com.engine.game.car.R.layout.dialog_vip_expiration);
      sKeys.put("layout/dialog_volume_controller_0", com.engine.game.car.R.layout.dialog_volume_controller);
      sKeys.put("layout/fragment_command_list_0", com.engine.game.car.R.layout.fragment_command_list);
      sKeys.put("layout/fragment_controller_tutorial_0", com.engine.game.car.R.layout.fragment_controller_tutorial);
      sKeys.put("layout/fragment_game_0", com.engine.game.car.R.layout.fragment_game);
      sKeys.put("layout/fragment_game_detail_0", com.engine.game.car.R.layout.fragment_game_detail);
      sKeys.put("layout/fragment_game_introduction_0", com.engine.game.car.R.layout.fragment_game_introduction);
      sKeys.put("layout/fragment_game_profile_0", com.engine.game.car.R.layout.fragment_game_profile);
      sKeys.put("layout/fragment_mall_category_product_0", com.engine.game.car.R.layout.fragment_mall_category_product);
      sKeys.put("layout/fragment_mall_main_0", com.engine.game.car.R.layout.fragment_mall_main);
      sKeys.put("layout/fragment_message_0", com.engine.game.car.R.layout.fragment_message);
      sKeys.put("layout/fragment_retro_game_single_play_0", com.engine.game.car.R.layout.fragment_retro_game_single_play);
      sKeys.put("layout/item_assets_detail_0", com.engine.game.car.R.layout.item_assets_detail);
      sKeys.put("layout/item_game_0", com.engine.game.car.R.layout.item_game);
      sKeys.put("layout/item_game_collect_0", com.engine.game.car.R.layout.item_game_collect);
      sKeys.put("layout/item_game_collect_tab_0", com.engine.game.car.R.layout.item_game_collect_tab);
      sKeys.put("layout/item_game_detail_0", com.engine.game.car.R.layout.item_game_detail);
      sKeys.put("layout/item_game_detail_tag_0", com.engine.game.car.R.layout.item_game_detail_tag);
      sKeys.put("layout/item_game_header_0", com.engine.game.car.R.layout.item_game_header);
      sKeys.put("layout/item_game_list_type_0", com.engine.game.car.R.layout.item_game_list_type);
      sKeys.put("layout/item_game_list_type_wishing_0", com.engine.game.car.R.layout.item_game_list_type_wishing);
      sKeys.put("layout/item_game_play_record_0", com.engine.game.car.R.layout.item_game_play_record);
      sKeys.put("layout/item_game_storage_info_0", com.engine.game.car.R.layout.item_game_storage_info);
      sKeys.put("layout/item_game_title_list_view_0", com.engine.game.car.R.layout.item_game_title_list_view);
      sKeys.put("layout/item_history_0", com.engine.game.car.R.layout.item_history);
      sKeys.put("layout/item_keyboard_0", com.engine.game.car.R.layout.item_keyboard);
      sKeys.put("layout/item_left_navi_bar_0", com.engine.game.car.R.layout.item_left_navi_bar);
      sKeys.put("layout/item_lobby_game_create_0", com.engine.game.car.R.layout.item_lobby_game_create);
      sKeys.put("layout/item_lobby_game_room_0", com.engine.game.car.R.layout.item_lobby_game_room);
      sKeys.put("layout/item_message_campaign_0", com.engine.game.car.R.layout.item_message_campaign);
      sKeys.put("layout/item_message_notice_0", com.engine.game.car.R.layout.item_message_notice);
      sKeys.put("layout/item_message_tab_0", com.engine.game.car.R.layout.item_message_tab);
      sKeys.put("layout/item_notice_list_0", com.engine.game.car.R.layout.item_notice_list);
      sKeys.put("layout/item_order_list_0", com.engine.game.car.R.layout.item_order_list);
      sKeys.put("layout/item_recharge_member_0", com.engine.game.car.R.layout.item_recharge_member);
      sKeys.put("layout/item_retro_game_header_0", com.engine.game.car.R.layout.item_retro_game_header);
      sKeys.put("layout/item_retro_game_menu_0", com.engine.game.car.R.layout.item_retro_game_menu);
      sKeys.put("layout/item_role_0", com.engine.game.car.R.layout.item_role);
      sKeys.put("layout/item_role_skill_0", com.engine.game.car.R.layout.item_role_skill);
      sKeys.put("layout/item_role_skill_detail_0", com.engine.game.car.R.layout.item_role_skill_detail);
      sKeys.put("layout/item_save_record_0", com.engine.game.car.R.layout.item_save_record);
      sKeys.put("layout/item_search_result_0", com.engine.game.car.R.layout.item_search_result);
      // item_title_list is the first tag of the third block. A lookup here, followed by
      // getDataBinder, ends in the helper for ids 101 to 114.
      sKeys.put("layout/item_title_list_0", com.engine.game.car.R.layout.item_title_list);
      sKeys.put("layout/item_top_0", com.engine.game.car.R.layout.item_top);
      sKeys.put("layout/item_user_center_0", com.engine.game.car.R.layout.item_user_center);
      // The tag layout/layout_game_cysario_0 maps back to layout_game_cysario, closing the loop
      // with internal id 104.
      sKeys.put("layout/layout_game_cysario_0", com.engine.game.car.R.layout.layout_game_cysario);
      sKeys.put("layout/pop_vip_intro_tips_0", com.engine.game.car.R.layout.pop_vip_intro_tips);
      sKeys.put("layout/view_command_list_0", com.engine.game.car.R.layout.view_command_list);
      sKeys.put("layout/view_game_icon_0", com.engine.game.car.R.layout.view_game_icon);
      sKeys.put("layout/view_item_history_0", com.engine.game.car.R.layout.view_item_history);
      sKeys.put("layout/view_recharge_center_0", com.engine.game.car.R.layout.view_recharge_center);
      sKeys.put("layout/view_recharge_qr_0", com.engine.game.car.R.layout.view_recharge_qr);
      sKeys.put("layout/view_state_recycler_0", com.engine.game.car.R.layout.view_state_recycler);
      sKeys.put("layout/view_time_line_0", com.engine.game.car.R.layout.view_time_line);
      sKeys.put("layout/view_user_info_0", com.engine.game.car.R.layout.view_user_info);
      sKeys.put("layout/view_vip_intro_0", com.engine.game.car.R.layout.view_vip_intro);
    }

    /**
     * A private constructor: this class only carries the static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
