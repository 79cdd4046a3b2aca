/*
 * Keeps process-wide state: the application Context and Resources, login flags, network status,
 * the WeChat API handle and the Bluetooth Connection. init must run first, because it stores the
 * context, starts MainLogic and registers the WeChat app id; until then the static getters return
 * null. ActivityNetworkInit samples the network status, getWebServiceBase relies on that sample,
 * and the first connected check also starts the remote config download.
 */
package com.rennerel.mobileplatform.logic;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.config.RemoteConfig;
import com.rennerel.mobileplatform.utils.WebServiceUtils;
import com.rennerel.tvplatform.bluetooth.core.Connection;
import com.rennerel.tvplatform.bluetooth.core.IStatusListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

//Application全局数据的初始化过程，以及网络环境的变化

public class MobilePlatformApplication {
    private static MobilePlatformApplication instance_;

    // 电视游戏连接
    public static com.rennerel.tvplatform.bluetooth.core.Connection mConnection;

    /**
     * getInstance returns this instance, created eagerly; Instance() returns instance_ instead,
     * which stays null until init is called.
     */
    private static MobilePlatformApplication INSTANCE = new MobilePlatformApplication();

    public static final String WX_APPID = "YOUR_WX_APPID";
    public static IWXAPI iwxapi;

    public static boolean nei = false;

    public static boolean xhw = false;

    public static MobilePlatformApplication getInstance() {
        return INSTANCE;
    }

    private static Context context_;
    private static Resources resources_;

    private boolean getted_web_service_base = false;
    private boolean is_login = false;
    private boolean network_on = false;
    //是否已经有了线上配置
    private boolean remote_config = false;

    private MobilePlatformApplication() {
    }

    public void init(Context context) {
        context_ = context;
        instance_ = this;
        resources_ = context.getResources();

        //启动逻辑系统
        MainLogic.Instance().Initialize();

        iwxapi = WXAPIFactory.createWXAPI(context_, WX_APPID, false);
        // 将应用的appId注册到微信
        iwxapi.registerApp(WX_APPID);
    }

    //判断是否有网络
    public boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) context_
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null) {
                // A single network in the CONNECTED state is enough; a missing ConnectivityManager
                // or a null list counts as no network.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        // Only the first check that finds a connected network starts the remote
                        // config download; the remote_config flag stops later checks from starting
                        // it again.
                        if (!this.remote_config) {
                            this.downloadRemoteConfig();
                            this.remote_config = true;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //下载线上配置
    public void downloadRemoteConfig() {
        //下载线上最新的配置
        RemoteConfig.Instance().Initialize();
    }

    public void getWebServiceBase() {
        // The flag is set only when the fetch actually starts, so a call made while network_on is
        // still false leaves it unset and a later call retries. Only ActivityNetworkInit sets
        // network_on, so it must run first.
        if (!this.getted_web_service_base) {
            if (this.isNetworkOn()) {
                this.getted_web_service_base = true;
                //下载web服务器初始值
                WebServiceUtils.getBase(context_);
            }
        }
    }

    public void reInitIsLogin() {
        this.setIsLogin(false);
        MPGlobalData.isLogin = false;
    }

    //用于设置是否登录的方法
    public void setIsLogin(boolean _is_login) {
        this.is_login = _is_login;
    }

    public boolean is_login() {
	return this.is_login;
    }

    //是否本次已经登录完毕了
    public boolean is_now_login() {
	// True only when both the local flag and MPGlobalData.isLogin are set; is_pase_login below
	// covers the case where only the local flag is set.
	return this.is_login() && MPGlobalData.isLogin;
    }

    public boolean is_pase_login() {
	return this.is_login() && !MPGlobalData.isLogin;
    }
    //网络是否已经开启
    public boolean isNetworkOn() {
	return this.network_on;
    }

    public void ActivityNetworkInit() {
	this.network_on = this.isNetworkAvailable();
    }

    public static MobilePlatformApplication Instance() {
        return instance_;
    }

    public static Context GetContext() {
        return context_;
    }

    public static Resources GetResources() {
        return resources_;
    }

    public static void exit() {
        System.exit(0);
    }

    public static Method connLostMethod;
    public static Method messageReceivedMethod;

    /**
     * Uses the stored context_, so init must have run first; the listener is handed to the new
     * Connection.
     */
    public static void initConnection(IStatusListener _act){
        //连接初始化
        mConnection = new Connection(MobilePlatformApplication.context_, _act);

    }
    public static void  connectBind(){
        // Until initConnection has run, mConnection is null, so bind and unbind do nothing.
        if (mConnection!=null) {
            mConnection.bindService();
        }

    }
    public static void connectUnBind(){
        if (mConnection!=null) {
            mConnection.unbind();
        }

    }

}
