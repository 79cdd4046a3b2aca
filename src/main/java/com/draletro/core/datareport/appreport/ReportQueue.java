/*
 * Takes AppReportCode events from the app, stores their arguments on the code object and
 * dispatches each one: a replacement code may be chosen, GameFlowManager can cancel exit reports,
 * the send runs on an executor through ReportManager2.sendReport, and listeners hear about
 * non-exit reports with a non-zero error code. Every accepted code is then added to
 * pendingReports, which isPending and removePending query. Reports can also be held in
 * deferredReports and posted together by flushDeferred.
 */
package com.draletro.core.datareport.appreport;

import android.text.TextUtils;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.utils.ExecutorHolder;
import com.draletro.play.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportQueue {
    /**
     * Wrapped by Collections.synchronizedList for adds and removes from different threads; the
     * same code object can appear more than once, since each post adds it again.
     */
    private final List<AppReportCode> pendingReports = Collections.synchronizedList(new ArrayList<>());
    /**
     * Plain list without synchronization; holds at most one entry per report code when filled only
     * through addDeferred.
     */
    private List<AppReportCode> deferredReports=new ArrayList<>();
    private static ReportQueue instance;

    public static ReportQueue getInstance(){
        if(instance==null){
            synchronized (ReportQueue.class){
                if(instance==null){
                    instance = new ReportQueue();
                }
            }
        }
        return instance;

    }

    /**
     * Updates the debug message of an already deferred entry with the same report code instead of
     * adding a second one, otherwise appends the code. Deferring code 12 with message "a" and
     * again with "b" leaves one entry whose message is "b".
     */
    public void addDeferred(AppReportCode appReportCode){
        if(deferredReports == null){
            deferredReports = new ArrayList<>();
        }
        boolean find = false;
        for (int i = 0; i < deferredReports.size(); i++) {
            AppReportCode deferredItem = deferredReports.get(i);
            if(deferredItem.reportCode() == appReportCode.reportCode()){
                deferredItem.setCodeDebugMsg(appReportCode.mReportCodeDebugMsg);
                find = true;
            }
        }
        if(!find){
            deferredReports.add(appReportCode);
        }
    }

    /**
     * Posts each deferred code with its stored debug message through the two-argument postReport,
     * which resets the numeric values and params, then empties the list.
     */
    public void flushDeferred(){
        if(null == deferredReports || deferredReports.size() == 0){
            return;
        }
        for (int i = 0; i < deferredReports.size(); i++) {
            AppReportCode reportCode = deferredReports.get(i);
            if(reportCode != null){
                postReport(reportCode, reportCode.mReportCodeDebugMsg);
            }
        }
        deferredReports.clear();
    }

    public void postReport(AppReportCode appReportCode) {
        postReport(appReportCode, "", 0, 0, "", 0);
    }

    /**
     * Sends two reports, one from the isReadyRenderGsm / isReadyRenderBe flags and one from the
     * isEndStreamGsm / isEndStreamBe flags, each picking one of four codes by the flag pair; gsm
     * true and be false gives CODE_READY_RENDER_GSM first.
     */
    public void reportStreamStatus() {
        boolean gsm = DataCenter2.getInstance().getDeviceData().isReadyRenderGsm();
        boolean be = DataCenter2.getInstance().getDeviceData().isReadyRenderBe();
        AppReportCode appReportCode;
        if (gsm && be) {
            appReportCode = AppReportCode.CODE_READY_RENDER_GSM_BE;
        } else if (gsm && !be) {
            appReportCode = AppReportCode.CODE_READY_RENDER_GSM;
        } else if (!gsm && be) {
            appReportCode = AppReportCode.CODE_READY_RENDER_BE;
        } else {
            appReportCode = AppReportCode.CODE_READY_RENDER_NONE;
        }
        postReport(appReportCode);
        gsm = DataCenter2.getInstance().getDeviceData().isEndStreamGsm();
        be = DataCenter2.getInstance().getDeviceData().isEndStreamBe();
        if (gsm && be) {
            appReportCode = AppReportCode.CODE_END_STREAM_GSM_BE;
        } else if (gsm && !be) {
            appReportCode = AppReportCode.CODE_END_STREAM_GSM;
        } else if (!gsm && be) {
            appReportCode = AppReportCode.CODE_END_STREAM_BE;
        } else {
            appReportCode = AppReportCode.CODE_END_STREAM_NONE;
        }
        postReport(appReportCode);
    }

    public void postReport(AppReportCode appReportCode, String codeDebugMsg) {
        postReport(appReportCode, codeDebugMsg, 0, 0, "", 0);
    }

    //多线程处理上报
    public void postReport(final AppReportCode appReportCode, final String codeDebugMsg, int appValue1, int appValue2, final String codeParams, long startTimeMS) {
        // A null code or report code 0 is logged and dropped, so it is neither sent nor recorded
        // as pending.
        if (appReportCode == null || appReportCode.reportCode() == 0) {
            VIULogger.water(6, ReportManager2.reportLogTag, "post report:code is null or reportcode is 0,debugMsg:" + codeDebugMsg);
            return;
        }
        // Fields are set before dispatch because the executor task reads mReportCodeParams and
        // mTriggerTimeMS from this object when it runs.
        appReportCode.mAppExParams = null;
        appReportCode.mAppValue1 = appValue1;
        appReportCode.mAppValue2 = appValue2;
        appReportCode.mReportCodeDebugMsg = codeDebugMsg;
        appReportCode.mReportCodeParams = codeParams;
        appReportCode.mStartTimeMS = startTimeMS;

        appReportCode.mTriggerTimeMS = System.currentTimeMillis();

        dispatchReport(appReportCode, codeDebugMsg);
        // Added after dispatch even when the report was replaced or cancelled, and it is the given
        // code that is recorded, not the replacement.
        pendingReports.add(appReportCode);
    }

    /**
     * Sends the replacement from resolveDuplicate if there is one, else the given code. Exit
     * reports stop here when GameFlowManager disallows them, which skips both the send and the
     * listeners.
     */
    private void dispatchReport(final AppReportCode code, final String codeDebugMsg) {
        if (null == code) {
            return;
        }

        AppReportCode dupReportCode = resolveDuplicate(code);
        AppReportCode report;
        String tip;
        if (dupReportCode != null){
            tip = "post report[new]:" + dupReportCode.reportCodeMsg();
            report = dupReportCode;
        } else {
            report = code;
            tip = "post report:" + code.reportCodeMsg(codeDebugMsg);
        }

        VIULogger.water(9, ReportManager2.reportLogTag, report.errCode(), tip);

        if (report.bExitApp()) {
            if (!GameFlowManager.getInstance().allowExitReport(report)) {
                VIULogger.water(6, ReportManager2.reportLogTag, report.errCode(), "[CANCEL] " + tip);
                return;
            }
        }

        // Queued on a shared executor, so postReport returns without waiting for ReportManager2 to
        // build and queue the JSON.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReportManager2.getInstance().sendReport(report.reportCode(),
                        report.reportCodeMsg(codeDebugMsg), report.errCode(),
                        report.mReportCodeParams, report.mTriggerTimeMS);
            }
        });

        // Only non-exit reports with a non-zero error code reach listeners from here.
        if (!report.bExitApp() && report.errCode() != 0) {
            notifyListeners(APPListenerHelper.getInstance(), report);
        }
    }

    /**
     * Only exit reports can be replaced: without network by CODE_STREAM_END_NO_NETWORK, otherwise,
     * while the app is in the background and the code is an error, by
     * CODE_APP_STATUS_ON_STOP_ERROR. The replacement's debug message is set to "oldEvent:" plus
     * the original's message, so that object is changed on each replacement.
     */
    private AppReportCode resolveDuplicate(AppReportCode srcCode) {
        AppReportCode dupReportCode = null;
        if (!NetWorkUtils.isNetworkAvailable() &&
                srcCode.bExitApp()) {
            dupReportCode = AppReportCode.CODE_STREAM_END_NO_NETWORK;
            dupReportCode.mReportCodeDebugMsg = "oldEvent:" + srcCode.reportCodeMsg();
        } else if (DataCenter2.getInstance().getKeyData().isOnBack() && srcCode.bExitApp() && srcCode.isInError()) {
            dupReportCode = AppReportCode.CODE_APP_STATUS_ON_STOP_ERROR;
            dupReportCode.mReportCodeDebugMsg = "oldEvent:" + srcCode.reportCodeMsg();
        }
        return dupReportCode;
    }

    /**
     * Carries a string of extra params for status listeners; unlike the six-argument form it sets
     * only mAppExParams, the debug message and trigger time, leaving mAppValue1, mAppValue2,
     * mReportCodeParams and mStartTimeMS as earlier calls left them.
     */
    public void postReport(AppReportCode appReportCode, String codeDebugMsg, String params) {
        if (appReportCode == null || appReportCode.reportCode() == 0) {
            VIULogger.water(6, ReportManager2.reportLogTag, "post report:code is null or reportcode is 0,debugMsg:" + codeDebugMsg);
            return;
        }
        appReportCode.mAppExParams = params;
        appReportCode.mReportCodeDebugMsg = codeDebugMsg;
        appReportCode.mTriggerTimeMS = System.currentTimeMillis();

        dispatchReport(appReportCode, codeDebugMsg);
        pendingReports.add(appReportCode);
    }

    public void clearPending(){
        pendingReports.clear();
    }

    public void removePending(AppReportCode appReportCode){
        if (pendingReports.size() == 0) {
            return;
        }
        if (appReportCode == null) {
            return;
        }
        pendingReports.remove(appReportCode);
    }

    /**
     * Matches by report code value, not by object, so any entry with the same code counts.
     */
    public boolean isPending(AppReportCode appReportCode){
        if (pendingReports.size() == 0) {
            return false;
        }
        if (appReportCode == null) {
            return false;
        }
        boolean isPending=false;
        for(int i=0;i<pendingReports.size();i++){
            AppReportCode pendingReport=pendingReports.get(i);
            if(pendingReport.reportCode()==appReportCode.reportCode()){
                isPending= true;
            }
        }
        return isPending;
    }

    /**
     * Error codes go to the play-error listener; status codes go to the status listener, with
     * mAppExParams when it is non-empty and the two app values otherwise. Exit codes also trigger
     * the released listener.
     */
    public void notifyListeners(APPListenerHelper listenerHelper, AppReportCode appReportCode) {
        if (appReportCode == null || appReportCode.errCode() == 0) {
            return;
        }
        if (listenerHelper == null) {
            return;
        }
        if (appReportCode.isInError()) {
            listenerHelper.dispatchOnPlayErrorListener(appReportCode.errCode(), appReportCode.reportCode(), appReportCode.errCodeMsg());
        } else if (appReportCode.isInStatus()) {
            if (!TextUtils.isEmpty(appReportCode.mAppExParams)) {
                listenerHelper.dispatchOnPlayStatusListener(appReportCode.errCode(), appReportCode.reportCode(), appReportCode.mAppExParams);
            } else {
                listenerHelper.dispatchOnPlayStatusListener(appReportCode.errCode(), appReportCode.mAppValue1, appReportCode.mAppValue2, appReportCode.reportCode(), appReportCode.errCodeMsg());
            }
        }

        if (appReportCode.bExitApp()) {
            listenerHelper.dispatchOnPlayReleasedListener(appReportCode.errCode(), appReportCode.reportCode(), appReportCode.isInError(), appReportCode.errCodeMsg());
        }
    }
}
