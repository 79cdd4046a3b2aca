/*
 * Shows a dialog that downloads an online game's pack and then opens its game room. onCreate
 * copies every room parameter from the argument bundle into fields; missing keys leave 0, false or
 * null. Tapping the download area starts NGameDownloadManager with a list from NGameDataManager,
 * and the button text and progress bar show the state. On completion the listener broadcasts
 * ui_download_success through MessageDispatcher and dismisses the dialog. This fragment handles
 * that message by showing a success tip and opening the game room with the stored parameters.
 */
package com.rennerel.mobileplatform.ui.game.roomlist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.LogUtils;
import com.engine.game.base.constants.StartGame;
import com.engine.game.base.dialog.BaseDialog;
import com.engine.game.base.download.data.DownloadData;
import com.engine.game.base.download.listener.DownloadListener;
import com.engine.game.base.ext.CommonExtKt;
import com.engine.game.base.utils.NGToastUtils;
import com.engine.game.base.utils.ToastUtils;
import com.rennerel.base.LogG;
import com.rennerel.base.NGameDataManager;
import com.rennerel.base.NGameDownloadManager;
import com.rennerel.base.NGameStorageManager;
import com.rennerel.base.bean.GameStorageBean;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.utils.GoActivityUtils;

import java.util.List;

public class DownloadOnlineGameDialogFragment extends DialogFragment implements MessageHandler {

    public static DownloadOnlineGameDialogFragment newInstance(Bundle args) {
        DownloadOnlineGameDialogFragment dialogFragment = new DownloadOnlineGameDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * sinlge is only forwarded to NGameDataManager.getRealDownLoadList to choose the download
     * list.
     */
    private boolean createRoom, sinlge;
    private String password, versionTitle;
    private int gameId, gameServerId, versionId, difficultId, ruleId, roomId, net;
    private static final String TAG = "DownloadOlineGameDialogFragment";

    public DownloadOnlineGameDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameId = getArguments().getInt(BundleParameterDefine.game_id_);
            gameServerId = getArguments().getInt(BundleParameterDefine.game_server_id_);
            versionId = getArguments().getInt(BundleParameterDefine.version_id_);
            versionTitle = getArguments().getString(BundleParameterDefine.version_title_);
            difficultId = getArguments().getInt(BundleParameterDefine.difficult_id_);
            ruleId = getArguments().getInt(BundleParameterDefine.rule_id_);
            roomId = getArguments().getInt(BundleParameterDefine.room_id_);
            net = getArguments().getInt(BundleParameterDefine.isNetPlay);
            createRoom = getArguments().getBoolean(BundleParameterDefine.is_create_room_);
            password = getArguments().getString(BundleParameterDefine.password_);
            sinlge = getArguments().getBoolean(BundleParameterDefine.is_sinlge_);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The handler is registered when the dialog is built and removed in onDestroy.
        // HandleMessage reacts only to ui_download_success.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_download_success);
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setContentView(R.layout.dialog_download_online_game);
        // The dialog can be closed with back or by touching outside, as well as with the close
        // button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        FrameLayout download_game = (FrameLayout) dialog.findViewById(R.id.download_game);
        download_game.requestFocus();
        final TextView downloadTextView = (TextView) dialog.findViewById(R.id.download_game_btn);
        final ProgressBar downloadProgressBar = (ProgressBar) dialog.findViewById(R.id.download_progress_bar);

        // Taps on the whole frame start the download. downLoadGame decides from the button text
        // whether a tap does anything.
        CommonExtKt.setOnTouchClickListener(download_game, true, v -> {
                    downLoadGame(downloadTextView, downloadProgressBar);
                    return null;
                });

        CommonExtKt.setOnTouchClickListener(close, false, v -> {
                    dismiss();
                    return null;
                }
        );
        return dialog;
    }

    @Override
    public boolean HandleMessage(@Nullable String message, @Nullable Object parameter1, @Nullable Object parameter2) {
        if (message.equals(MessageDefine.ui_download_success)) {
            LogG.d("HandleMessage", "zszszszs  202020  thread:" + Thread.currentThread().getName() + "      message:" + message);
            NGToastUtils.showSuccess("下载成功");
            // This uses the same stored parameters the download was started with, with no room
            // name argument.
            GoActivityUtils.go_game_room(getContext(), gameId, gameServerId, versionId, difficultId, ruleId, roomId, net, createRoom, password);
        }
        return false;
    }

    private void downLoadGame(TextView downloadTextView, ProgressBar downloadProgressBar) {
        String text = downloadTextView.getText().toString();
        // The button text works as the download state. Only the "download" and "download failed"
        // texts start a download, so taps while the text reads downloading or none are ignored and
        // a second download is not started.
        if (text.equals(StartGame.DOWNLOAD.getText()) || text.equals(StartGame.DOWNLOAD_FAIL.getText())) {
            downloadTextView.setText(StartGame.DOWNLOADING.getText());
            downloadProgressBar.setVisibility(View.VISIBLE);
            // The stored display name joins the global game name and the version title; for
            // example, "Game" and "v2" give "Game(v2)".
            String name = MPGlobalData.gameName + "(" + versionTitle + ")";
            GameStorageBean storageBean = new GameStorageBean(gameId, gameServerId, versionId, MPGlobalData.gameLogoImage, name, NGameStorageManager.INSTANCE.getResourceDirPath()
            );

            // The pack list depends on the game, server, version and the sinlge flag from the
            // arguments.
            List<DownloadData> downloadList = NGameDataManager.getRealDownLoadList(gameId, gameServerId, versionId, sinlge);
            NGameDownloadManager.INSTANCE.downloadGamePack(storageBean, downloadList, new DownloadListener() {

                @Override
                public void onComplete() {
                    LogUtils.d(TAG, "downloadGameRoom onComplete", Thread.currentThread().getName());
                    // The NONE text means later taps on the button are ignored.
                    downloadTextView.setText(StartGame.NONE.getText());
                    downloadProgressBar.setVisibility(View.GONE);
                    // The sender passed here is the listener object, not the fragment.
                    // HandleMessage does not look at the sender.
                    MessageDispatcher.Instance().SendMessage(MessageDefine.ui_download_success, this, null);
                    DownloadOnlineGameDialogFragment.this.dismiss();
                }

                @Override
                public void onError(@Nullable Throwable t) {
                    LogUtils.d(TAG, "onError ", t, Thread.currentThread().getName());
                    if (t != null) {
                        ToastUtils.showShort(t.getMessage());
                    }
                    // Setting the text back to "download failed" is what lets the next tap retry.
                    downloadTextView.setText(StartGame.DOWNLOAD_FAIL.getText());
                    downloadProgressBar.setVisibility(View.GONE);

                }


                @Override
                public void onProgress(float progress) {
                    // progress is scaled by 100 and truncated, so 0.427 becomes 42.
                    downloadProgressBar.setProgress((int) (progress * 100));
                    LogUtils.d(TAG, "downloadGameRoom onProgress:", progress);
                }

                @Override
                public void onStart() {
                }


            });
        }
    }

    @Override
    public void onDestroy() {
        // This mirrors the registration in onCreateDialog, so the dispatcher stops calling
        // HandleMessage on this fragment.
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.ui_download_success);
        super.onDestroy();
    }

}
