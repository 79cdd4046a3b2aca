/*
 * Application entry point that sets up crash reporting, logcat capture and app-wide services.
 * attachBaseContext runs before onCreate, so crash reporting and file log capture start earliest.
 * onCreate then sets the channel, the logger config, the init service, reporting, the mobile
 * platform and online-message handling, and onTerminate tears down the message handler.
 */
package com.engine.game.car

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.engine.acra.CrashReport
import com.engine.acra.ICallback
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.pal.PalServiceManager
import com.engine.game.base.pal.init.IInit
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportImpl
import com.engine.game.base.report.ReportUtils
import com.engine.game.base.user.UserManager
import com.engine.game.car.gameprovider.GameProviderManger
import com.engine.game.car.home.ext.AppHolder
import com.engine.game.car.retro.message.OnlineGameMessageHandler
import com.engine.game.report.collect.DataCollectHelper
import com.engine.game.report.collect.DataGetter
import com.engine.game.report.report.ReportManager
import com.rennerel.mobileplatform.logic.MobilePlatformApplication

class MyApplication : Application(){

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Crash reporting is set up first, ahead of MultiDex and logcat capture, at the earliest
        // point in the app's lifecycle.
        initACRA()

        MultiDex.install(this)
        // init must precede startLogcat, which writes to the file that init chooses.
        LogcatHelper.init(this)
        LogcatHelper.startLogcat()
    }

    private fun initACRA() {
        CrashReport.init(this, BuildConfig::class.java)
            .isDebug(false)
            .rootPath("engine_log/game_release")
            .setCallback(object : ICallback {
                override fun getChannelId(): String? = ChannelManager.channelId

                override fun getTenantId(): String = ChannelManager.tenantId

                override fun getChannelBrand(): String = ChannelManager.brand

                // If there is no user info, the null id becomes the string "null" through
                // toString.
                override fun getUserId(): String = UserManager.getUserInfo()?.id.toString()
            })
    }

    override fun onCreate() {
        super.onCreate()
        ChannelManager.initChannel("比亚迪")
        //log配置
        LogUtils.getConfig()
            .setLog2FileSwitch(false)//保存日志到文件
            .setGlobalTag("Engine_Game_V3.5.0.17")
            .setBorderSwitch(false)//边框
            .setLogHeadSwitch(false)//日志头部信息
            .setSaveDays(7)//保存时间 day
            .setFilePrefix("engine_game")
        // The init service is optional; a null lookup skips it.
        PalServiceManager.getService(IInit::class.java)?.init(this)

        AppHolder.init(this)
        GameProviderManger.init(this)
        initReport()

        MobilePlatformApplication.getInstance().init(this)

        //接收在线指令用
        initOnlineGameListener()

        LogUtils.i("MyApplication  nxApkBuildTime:2026.02.09 10:31")
    }

    override fun onTerminate() {
        super.onTerminate()
        // Releases what initOnlineGameListener set up.
        OnlineGameMessageHandler.Instance().destroy()
    }

    private fun initOnlineGameListener() {
        OnlineGameMessageHandler.Instance().init()
    }

    private fun initReport() {
        ReportManager.init(ReportImpl())
        // The IP getter is a lambda, so the address is read when data is collected, not now; true
        // asks for IPv4.
        DataCollectHelper.updateCommonDataIfNullAdd("loginIp", DataGetter { NetworkUtils.getIPAddress(true) })
        // Reports an app-open click event once per process start.
        ReportUtils.report("USER_APPLICATION_USE_CODE", EventType.CLICK, "click_open_app")
    }
}
