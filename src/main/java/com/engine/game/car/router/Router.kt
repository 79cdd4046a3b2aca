/*
 * Central navigation helper: each public start method logs the call through LogUtils, then opens
 * one screen. Most build an explicit Intent for a fixed Activity class, attach any arguments as
 * extras under the KEY_ constants declared here, and call startActivity on the given Context.
 * startAd hands the URL to AdActivity.launch instead. startOnlineGame starts nothing directly: it
 * writes game details into MPGlobalData and sends a req_enter_room_list message through
 * MessageDispatcher with a Bundle of game and zone ids. The object holds no mutable state of its
 * own, so its methods can be called in any order.
 */
package com.engine.game.car.router

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.car.detail.AdActivity
import com.engine.game.car.detail.GameDetailActivity2
import com.engine.game.car.game.GameActivity
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.guide.GamePadGuideActivity
import com.engine.game.car.home.GameListActivity
import com.engine.game.car.home.HomeActivity
import com.engine.game.car.mall.MallHomeActivity
import com.engine.game.car.message.MessageActivity
import com.engine.game.car.mine.AssetsDetailActivity
import com.engine.game.car.mine.GameCollectActivityV2
import com.engine.game.car.mine.GamePackageActivity
import com.engine.game.car.mine.GameRecordActivity
import com.engine.game.car.mine.OrderRecordActivity
import com.engine.game.car.mine.UserCenterActivity
import com.engine.game.car.mine.VipRecordActivity
import com.engine.game.car.mine.setting.AboutUsActivity
import com.engine.game.car.mine.setting.DeleteAccountActivity
import com.engine.game.car.mine.setting.SettingActivity
import com.engine.game.car.mine.setting.StorageManagerActivity
import com.engine.game.car.search.SearchActivity
import com.engine.game.car.splash.ActivationActivity
import com.rennerel.base.NGameDataManager
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.logic.BundleParameterDefine
import com.rennerel.mobileplatform.message.MessageDefine
import com.rennerel.mobileplatform.message.MessageDispatcher

object Router {
    @JvmField
    val TAG = Router::class.java.simpleName

    /**
     * Extra name for the GameParam object that startGame attaches; the receiving screen has to
     * read it back with this same key.
     */
    const val KEY_GAME_PARMA = "gameParam"

    /**
     * Extra name for the Long game id that startGameDetail attaches.
     */
    const val KEY_GAME_ID = "gameId"

    /**
     * Extra name for the ticket string passed to startGame.
     */
    const val KEY_GAME_TICKET = "ticket"

    /**
     * Extra names for startGameList: the title here, and the module id on the next line, whose key
     * string differs from the constant's name.
     */
    const val KEY_GAME_LIST_TITLE = "key_game_list_title"
    const val KEY_GAME_TYPE = "game_baseModuleId"

    //启动首页
    fun startHome(context: Context) {
        LogUtils.d("$TAG startHome")
        // Context.startActivity is called directly with no added flags, the same pattern the plain
        // screen launchers below follow.
        context.startActivity(Intent(context, HomeActivity::class.java))
    }

    //启动游戏详情页
    fun startGameDetail(context: Context, gameId: Long) {
        LogUtils.d("$TAG startGameDetail gameId:${gameId}")
        val intent = Intent(context, GameDetailActivity2::class.java)
        // gameId goes in as a Long extra, so the reader must use the Long getter with KEY_GAME_ID.
        intent.putExtra(KEY_GAME_ID, gameId)
        context.startActivity(intent)
    }

    //启动广告页
    fun startAd(context: Context, url: String) {
        LogUtils.d("$TAG startAd url:${url}")
        // Unlike the other launchers, the Intent is built inside AdActivity.launch, which receives
        // the URL.
        AdActivity.launch(context, url)
    }

    //启动游戏
    fun startGame(context: Context, ticket: String, param: GameParam) {
        // param is turned into JSON only for this log message.
        LogUtils.d("$TAG startGame param:${param.toJson()}")
        val intent = Intent(context, GameActivity::class.java)
        //游戏相关属性
        intent.putExtra(KEY_GAME_PARMA, param)
        // The ticket travels as its own String extra beside the GameParam, not inside it.
        intent.putExtra(KEY_GAME_TICKET, ticket)
        context.startActivity(intent)
    }

    //启动游戏
    fun startOnlineGame(context: Context, param: GameParam) {
        LogUtils.d("$TAG startOnlineGame param:${param.toJson()}")
        // The SDK id is converted to Int because the Bundle entries below take Int, and the same
        // value drives the zone lookup.
        val gameId = param.sdkGameId.toInt()
        val zoneList = NGameDataManager.getGameZoneList(gameId)

        // Only the first zone is used; a null zone list or an empty one throws
        // NullPointerException through the !! operators, so the game needs at least one zone.
        val zoneId = zoneList!!.getOrNull(0)!!.id_

        // 进入房间列表
        val bundle = Bundle()
        // The Bundle carries the game id and the chosen zone under BundleParameterDefine keys as
        // the payload of req_enter_room_list.
        bundle.putInt(BundleParameterDefine.game_id_, gameId)
        bundle.putInt(BundleParameterDefine.game_server_id_, zoneId)
        // These globals are written before the message is sent, so they already hold this game's
        // values at dispatch; yq_game_id_ takes param.gameId while the Bundle uses sdkGameId.
        MPGlobalData.gameName = param.gameName
        MPGlobalData.gameLogoImage = param.logoImage
        MPGlobalData.yq_game_id_ = param.gameId
        // Whatever screen follows depends on the handler of req_enter_room_list; this method
        // starts no Intent itself.
        MessageDispatcher.Instance().SendMessage(MessageDefine.req_enter_room_list, context, bundle)
    }

    //启动个人中心
    fun startUserCenter(context: Context) {
        LogUtils.d("$TAG startUserCenter")
        context.startActivity(Intent(context, UserCenterActivity::class.java))
    }

    //启动游戏收藏
    fun startGameCollect(context: Context) {
        LogUtils.d("$TAG startGameCollect")
        context.startActivity(Intent(context, GameCollectActivityV2::class.java))
    }

    //启动游戏记录
    fun startGameRecord(context: Context) {
        LogUtils.d("$TAG startGameRecord")
        context.startActivity(Intent(context, GameRecordActivity::class.java))
    }

    //启动游戏列表
    fun startGameList(context: Context, baseModuleId: String, title: String) {
        LogUtils.d("$TAG startGameList  baseModuleId:$baseModuleId  title:$title")

        val intent = Intent(context, GameListActivity::class.java)
        // baseModuleId and title are both attached as String extras.
        intent.putExtra(KEY_GAME_TYPE, baseModuleId)
        intent.putExtra(KEY_GAME_LIST_TITLE, title)

        context.startActivity(intent)
    }

    //启动订单记录
    fun startOrderRecord(context: Context) {
        LogUtils.d("$TAG startOrderRecord")
        context.startActivity(Intent(context, OrderRecordActivity::class.java))
    }

    //启动会员记录
    fun startVipRecord(context: Context) {
        LogUtils.d("$TAG startVipRecord")
        context.startActivity(Intent(context, VipRecordActivity::class.java))
    }

    //启动设置
    fun startSetting(context: Context) {
        LogUtils.d("$TAG startSetting")
        context.startActivity(Intent(context, SettingActivity::class.java))
    }

    //启动关于
    fun startAbout(context: Context) {
        LogUtils.d("$TAG startAbout")
        context.startActivity(Intent(context, AboutUsActivity::class.java))
    }

    //启动注销账号
    fun startDeleteAccount(context: Context) {
        LogUtils.d("$TAG startDeleteAccount")
        context.startActivity(Intent(context, DeleteAccountActivity::class.java))
    }

    //启动资产明细
    fun startAssetsDetail(context: Context) {
        LogUtils.d("$TAG startAssetsDetail")
        context.startActivity(Intent(context, AssetsDetailActivity::class.java))
    }

    //启动搜索
    fun startSearch(context: Context) {
        LogUtils.d("$TAG startSearch")
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    //启动激活页面
    fun startActivation(context: Context) {
        LogUtils.d("$TAG startActivation")
        context.startActivity(Intent(context, ActivationActivity::class.java))
    }

    /**
     * 启动存储管理
     */
    fun startStorageManager(context: Context) {
        LogUtils.d("$TAG startStorageManager")
        context.startActivity(Intent(context, StorageManagerActivity::class.java))
    }

    /**
     * 启动商城中心
     */
    fun starMallCenter(context: Context) {
        LogUtils.d("$TAG starMallCenter")
        context.startActivity(Intent(context, MallHomeActivity::class.java))
    }

    /**
     * 启动手柄引导中心
     */
    fun starGuideCenter(context: Context) {
        LogUtils.d("$TAG starGuideCenter")
        context.startActivity(Intent(context, GamePadGuideActivity::class.java))
    }

    /**
     * 启动套餐中心
     */
    fun starPackageCenter(context: Context) {
        LogUtils.d("$TAG starPackageCenter")
        context.startActivity(Intent(context, GamePackageActivity::class.java))
    }

    /**
     * 启动消息中心
     */
    fun starMessageCenter(context: Context) {
        LogUtils.d("$TAG starMessageCenter")
        context.startActivity(Intent(context, MessageActivity::class.java))
    }
}
