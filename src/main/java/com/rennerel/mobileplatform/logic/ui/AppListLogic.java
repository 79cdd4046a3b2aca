/*
 * Shows a list of apps whose row buttons track each app's download state. The adapter binds each
 * row and gives every clickable view one shared listener: install queues a Bean with DownData,
 * delete asks for confirmation, open launches the package, and any other click opens the app's
 * detail screen. startCheck runs a task every 2 seconds that posts a PROCESSING message to the
 * handler. The handler fetches the adapter's apps from DownData and redraws the download block of
 * each visible row. curDialogApp carries the chosen app from showNoticeDialog to onDialogConfirm,
 * which the dialog receives as a reflected Method.
 */
package com.rennerel.mobileplatform.logic.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.market.Bean;
import com.rennerel.mobileplatform.market.DownData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.RennerelAppUtil;
import com.rennerel.mobileplatform.utils.UIUtils;
import com.rennerel.mobileplatform.webservice.App;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppListLogic {
    /**
     * The msg.what value that updateAppViewMsg posts and UIHander handles.
     */
    private static final int PROCESSING = 1;
    private SuperBaseAdapter<App> appAdapter;
    /**
     * Corner radius passed to UIUtils.glideLoadRoundImage for each row icon.
     */
    private int app_redius = 15;
    private ListViewInScroll appList;
    /**
     * Holds the executor most recently started by startCheck on any instance; onDestroy shuts down
     * only this instance's ownExecutor.
     */
    public static ScheduledExecutorService scheduledExecutorService; //定时调度对象
    private ScheduledExecutorService ownExecutor;
    /**
     * Set by startCheck; onDestroy leaves it true, so a later startCheck on the same instance
     * returns at once.
     */
    private boolean taskIsRuning = false;
    private Context context_;

    /**
     * The app whose cancel dialog was last opened; onDialogConfirm reads it.
     */
    private App curDialogApp;

    /**
     * The list must be the view the adapter is attached to, because updateAppSingle maps adapter
     * positions to this list's child views.
     */
    public AppListLogic(Context context, ListViewInScroll list){
        context_ = context;
        appList = list;
    }

    /**
     * Creates the adapter on the first call only; later calls return the same adapter and ignore
     * the list argument.
     */
    public SuperBaseAdapter<App> GetAdapter(ArrayList<App> list) {
        if (null == appAdapter) {
            appAdapter = new SuperBaseAdapter<App>(list, R.layout.app_recommond) {
                @Override
                public void bindView(ViewHolder holder, App item) {
                    UIUtils.glideLoadRoundImage(
                            context_,
                            (ImageView)holder.getView(R.id.image_view_app_image),
                            item.getPic(),
                            app_redius);

                    // For example, size "12M" with download count "300" gives "|12M|300次下载", and
                    // an empty count gives "|12M".
                    String detail = item.getDownloadTimes().isEmpty() ? "|" + item.getSize() : "|" + item.getSize() + "|" + item.getDownloadTimes() + "次下载";
                    holder.setText(R.id.text_view_app_title, item.getName());
                    holder.setTextAppearance(R.id.text_view_app_title, R.style.text_24);
                    holder.setText(R.id.text_view_app_detail, detail);
                    holder.setTextAppearance(R.id.text_view_app_detail, R.style.text_18);
                    holder.setRate(R.id.app_score, item.getScore());
                    // One listener serves every row, so the install button's tag stores the row's
                    // App for the listener to read back.
                    holder.setTag(R.id.text_view_install_btn,item);
                    holder.setOnClickListener(R.id.text_view_install_btn, listener);
                    holder.setOnClickListener(R.id.text_view_delete_btn, listener);
                    holder.setOnClickListener(R.id.text_view_open_btn, listener);
                    holder.setOnClickListener(R.id.image_view_app_image, listener);
                    holder.setOnClickListener(R.id.text_view_app_title, listener);
                    holder.setOnClickListener(R.id.text_view_app_detail, listener);

                    setAppDownloadBlock(holder, item);
                }public View.OnClickListener listener = new View.OnClickListener() {
                    public App app;
                    @Override
                    public void onClick(View v) {
                        View rootView = null;
                        // The listener treats the icon, title and detail as sitting two
                        // LinearLayouts below the row root, and the buttons as direct children of
                        // it.
                        if( R.id.image_view_app_image == v.getId()
                                || R.id.text_view_app_title == v.getId()
                                || R.id.text_view_app_detail ==  v.getId()) {
                            rootView = (LinearLayout) ((LinearLayout) v.getParent()).getParent();
                        }
                        else
                            rootView = (View) v.getParent();

                       // Whichever view was clicked, the App comes from the install button in the
                       // same row.
                       app = (App)((TextView) rootView.findViewById(R.id.text_view_install_btn)).getTag();

                        if (R.id.text_view_install_btn == v.getId()) {
                            // The row shows "等待中" at once; the next refresh redraws it from the
                            // bean's state.
                            v.setVisibility(View.GONE);
                            // Attaching the bean to the app makes setAppDownloadBlock switch from
                            // the installed check to the bean's state. A retry after a failure
                            // also lands here and creates a new Bean.
                            Bean bean = new Bean(app.getDownload(),app.getName(),app.getAid());
                            app.setBean(bean);
                            TextView tex = (TextView) rootView.findViewById(R.id.text_view_app_percent);
                            tex.setText("等待中");
                            tex.setVisibility(View.VISIBLE);
                            DownData.Instance().addToList(bean);
                        }
                        else if(R.id.text_view_delete_btn == v.getId()) {
                            // Only apps with a bean get the cancel dialog; for other apps the
                            // delete click does nothing.
                            if(null != app.getBean())
                                showNoticeDialog(app);
                        }
                        else if(R.id.text_view_open_btn == v.getId()) {
                            String packInfo = app.getPack();
                            launchApp(packInfo);
                        }
                        else {
                            // Icon, title and detail clicks fall through to here and open the
                            // detail screen for the app's aid.
                            Bundle bd = new Bundle();
                            bd.putInt(BundleParameterDefine._app_aid, app.getAid());
                            MessageDispatcher.Instance().SendMessage(MessageDefine.go_app_detail, context_, bd);
                        }
                    }
                };
            };
        }

        return appAdapter;
    }

    //开始定时检测
    public void startCheck() {
        if (taskIsRuning) return;

        Runnable RtcMessageEvent = new Runnable() {
            @Override
            public void run() {
                updateAppViewMsg();
            }
        };
        taskIsRuning = true;

        // The first run starts immediately (delay 0) and then repeats every 2 seconds on a pool
        // thread. That thread only posts a message, and the view work runs in uiHandler.
        ownExecutor = Executors.newScheduledThreadPool(3);
        scheduledExecutorService = ownExecutor;
        ownExecutor.scheduleAtFixedRate(RtcMessageEvent, 0, 2, TimeUnit.SECONDS);
    }

    public void onDestroy(){
        // ownExecutor is null if startCheck was never called; shutdown stops any later scheduled
        // runs.
        if (null != ownExecutor) ownExecutor.shutdown();
    }

    /**
     * Must stay public, because showNoticeDialog finds it with getMethod, which finds only public
     * methods.
     */
    public void onDialogConfirm(){
        if(null == curDialogApp) return;
        if(null != curDialogApp.getBean()) {
            DownData.Instance().removeFromList(curDialogApp.getBean());
            // Posts a refresh so the row reflects the removal without waiting for the next
            // 2-second tick.
            updateAppViewMsg();
        }
    }

    private boolean checkPackInfo(String packInfo) {
        return RennerelAppUtil.checkPackInfo(context_, packInfo);
    }

    private void launchApp(String packName){
        RennerelAppUtil.launchApp(context_, packName);
    }

    /**
     * Rows exist as child views only while visible. For example, with first visible position 5,
     * position 7 maps to child index 2, and positions outside the visible range are skipped.
     */
    private void updateAppSingle(int pos, App app) {
        int firstVisablePos = appList.getFirstVisiblePosition();
        int lastVisableSize = appList.getLastVisiblePosition();

        if(pos < firstVisablePos || pos > lastVisableSize )  return;

        View rootView = appList.getChildAt(pos - firstVisablePos);
        // Expects the row root's tag to be its SuperBaseAdapter.ViewHolder.
        SuperBaseAdapter.ViewHolder holder = (SuperBaseAdapter.ViewHolder)rootView.getTag();

        setAppDownloadBlock(holder, app);
    }

    /**
     * 设置app的下载安装方块
     * @param holder
     */
    private void setAppDownloadBlock(SuperBaseAdapter.ViewHolder holder, App app)
    {
        // The branches are tested in order (no bean, pause, delete, success, fail, waiting,
        // running), and the first match wins. If no flag is set, only the text styles change and
        // visibility stays as it was.
        Bean bean = app.getBean();
        holder.setTextAppearance(R.id.text_view_install_btn, R.style.text_20);
        holder.setTextAppearance(R.id.text_view_open_btn, R.style.text_20);
        holder.setTextAppearance(R.id.text_view_delete_btn, R.style.text_20);
        holder.setTextAppearance(R.id.text_view_app_percent, R.style.text_16);
        if(null == bean)
        {
            // With no bean, the row shows Open if the package is reported installed and Install
            // otherwise.
            if(checkPackInfo(app.getPack())) {
                holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
                holder.setViewVisable(R.id.text_view_delete_btn, View.GONE);
                holder.setViewVisable(R.id.text_view_app_percent, View.GONE);
                holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
                holder.setViewVisable(R.id.text_view_open_btn, View.VISIBLE);
            } else {
                holder.setViewVisable(R.id.text_view_delete_btn, View.GONE);
                holder.setViewVisable(R.id.text_view_app_percent, View.GONE);
                holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
                holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
                holder.setViewVisable(R.id.text_view_install_btn, View.VISIBLE);
                holder.setText(R.id.text_view_install_btn, "安装");
            }
        }
        else if(bean.IsPause())//暂停
        {
            holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.VISIBLE);
            holder.setViewVisable(R.id.text_view_app_percent, View.VISIBLE);
            holder.setViewVisable(R.id.font_app_progressbar, View.VISIBLE);
            holder.setText(R.id.text_view_app_percent, "暂停中");
            holder.setProcessBar(R.id.font_app_progressbar, bean.getCompleteSize(), bean.getTotalSize());
        }
        else if(bean.IsDelete())  //删除
        {
            holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_app_percent, View.GONE);
            holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
            // Install was hidden just above and is shown again here, so a deleted download looks
            // like an app that was never downloaded.
            holder.setViewVisable(R.id.text_view_install_btn, View.VISIBLE);
            holder.setText(R.id.text_view_install_btn, "安装");
        }
        else if(bean.IsSuccess())  // 成功
        {
            holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_app_percent, View.GONE);
            holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.VISIBLE);
        }
        else if(bean.IsFail()) //失败
        {
            holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_install_btn, View.VISIBLE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.VISIBLE);
            holder.setViewVisable(R.id.text_view_app_percent, View.VISIBLE);
            // The install button is relabelled "重试"; clicking it queues a fresh Bean.
            holder.setText(R.id.text_view_install_btn,"重试");
            holder.setText(R.id.text_view_app_percent, "下载失败");
        }
        else if(bean.IsWaiting())  // 等待中
        {
            holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
            holder.setViewVisable(R.id.font_app_progressbar, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.VISIBLE);
            holder.setViewVisable(R.id.text_view_app_percent, View.VISIBLE);
            holder.setText(R.id.text_view_app_percent, "等待中");
        }
        else if(bean.IsRunning())  //运行
        {
            holder.setViewVisable(R.id.text_view_install_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_open_btn, View.GONE);
            holder.setViewVisable(R.id.text_view_delete_btn, View.VISIBLE);
            holder.setViewVisable(R.id.text_view_app_percent, View.VISIBLE);
            holder.setViewVisable(R.id.font_app_progressbar, View.VISIBLE);
            // The percent text and the progress bar (complete size out of total size) both come
            // from the bean.
            holder.setText(R.id.text_view_app_percent, bean.getPercent() + "%");
            holder.setProcessBar(R.id.font_app_progressbar, bean.getCompleteSize(), bean.getTotalSize());
        }
    }

    /**
     * Sets curDialogApp before the dialog opens so that the confirm callback removes the right
     * bean.
     */
    private void showNoticeDialog(App object){
        curDialogApp = object;

        Method method = null;
        try {
            method = getClass().getMethod("onDialogConfirm");
        }catch (NoSuchMethodException e){
            // If the lookup fails, method stays null and is passed to the dialog as null.
            e.printStackTrace();
        }
        CommonConfirmDialog.showDialog(
                context_, R.style.CommonAlertDialog,
                R.string.alert_dialog_title,
                R.string.cancel_cur_download_task,
                R.string.OK,
                R.string.cancel,
                method, this);
    }

    private void updateAppViewMsg()
    {
        Message msg = new Message();
        msg.what = PROCESSING;
        Bundle bd = msg.getData();
        // The handler here reads only msg.what, not this bundle.
        bd.putInt("size", 0);
        uiHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so AppListLogic must be created on a Looper thread such as the main thread.
     */
    private Handler uiHandler = new UIHander();
    public final class UIHander extends Handler {
        private UIHander() {}

        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case PROCESSING:
                    if(null != appAdapter)
                    {
                        // Index i of the list returned by DownData is used as the adapter position
                        // when updating rows.
                        ArrayList<App> appList = DownData.Instance().getDataByApps(appAdapter.getmData());
                        for(int i = 0; i < appList.size(); i++)
                        {
                            updateAppSingle(i, appList.get(i));
                        }
                    }
                    break;
            }
        }
    }
}
