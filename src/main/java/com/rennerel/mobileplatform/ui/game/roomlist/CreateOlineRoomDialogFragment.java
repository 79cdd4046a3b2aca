/*
 * Shows a dialog for creating an online room for one game and server. When the dialog is built,
 * loadGameInfo picks the first online version of that server and the version's first difficulty;
 * room name and difficulty cannot be edited, and the password is entered through a PasswordView
 * keyboard. Create passes these values to NGameDataManager.CheckNeedDownload, and opens the game
 * room directly only when that call returns false. Between onCreate and onDestroy the fragment
 * listens on MessageDispatcher: error messages become toasts, and enter_room_success closes the
 * dialog.
 */
package com.rennerel.mobileplatform.ui.game.roomlist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.engine.game.base.dialog.BaseDialog;
import com.engine.game.base.ext.CommonExtKt;
import com.engine.game.base.report.ReportExtKt;
import com.engine.game.base.utils.NGToastUtils;
import com.engine.game.base.utils.ToastUtils;
import com.rennerel.base.LogG;
import com.rennerel.base.NGameDataManager;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.gameinfo.GameDifficultInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfo;
import com.rennerel.mobileplatform.gameinfo.GameInfoManager;
import com.rennerel.mobileplatform.gameinfo.GameVersionInfo;
import com.rennerel.mobileplatform.gameinfo.GameZoneInfo;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.game.PasswordView;
import com.rennerel.mobileplatform.utils.GoActivityUtils;
import com.rennerel.mobileplatform.utils.UIUtils;

import java.util.Objects;

import kotlin.Pair;

public class CreateOlineRoomDialogFragment extends DialogFragment implements MessageHandler {

    private static final String GAME_ID = "game_id";
    private static final String GAME_SERVER_ID = "game_server_id";

    /**
     * The ids go into fields and into the arguments bundle, which onCreate reads back.
     */
    public static CreateOlineRoomDialogFragment newInstance(int gameId, int gameServerId) {
        // The ids are written to both the fields and the bundle. The fields serve this instance,
        // and the bundle restores them when the system rebuilds the fragment through the empty
        // constructor.
        CreateOlineRoomDialogFragment dialogFragment = new CreateOlineRoomDialogFragment();
        dialogFragment.gameId = gameId;
        dialogFragment.gameServerId = gameServerId;
        Bundle args = new Bundle();
        args.putInt(GAME_ID, gameId);
        args.putInt(GAME_SERVER_ID, gameServerId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Public and empty so the system can recreate the fragment. Use newInstance to create it.
     */
    public CreateOlineRoomDialogFragment() {
    }

    /**
     * These are boxed Integers, so null means "not resolved yet". createRoom rejects any that are
     * still null, so a failed loadGameInfo blocks room creation.
     */
    private Integer gameId, gameServerId, difficultId, versionId;
    private String versionTitle,roomName,password;
    public final static String TAG = "CreateRoomDialog";

    private PasswordView passwordView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both registrations are undone in onDestroy. Until then, HandleMessage can run and call
        // dismiss.
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.show_error_str);
        MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.enter_room_success);
        Bundle args = getArguments();
        // The bundle wins over the fields. After recreation the fields are null and only the
        // bundle still holds the ids.
        if (args != null && args.containsKey(GAME_ID) && args.containsKey(GAME_SERVER_ID)) {
            gameId = args.getInt(GAME_ID);
            gameServerId = args.getInt(GAME_SERVER_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = new BaseDialog(requireContext());
        dialog.setContentView(R.layout.dialog_create_online_room);
        final TextView inputRoomName = (TextView) dialog.findViewById(R.id.input_room_name);
        final TextView inputDifficulty = (TextView) dialog.findViewById(R.id.input_difficulty);
        TextView inputPassword = (TextView) dialog.findViewById(R.id.input_password);
        Button btCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btCreate = (Button) dialog.findViewById(R.id.btn_create);
        ImageButton titleClose = (ImageButton) dialog.findViewById(R.id.title_close);
        Button btKeyboardClose = (Button) dialog.findViewById(R.id.bt_keyboard_close);
        // The keyboard close button and the keyboard stay hidden until the password field is
        // tapped.
        btKeyboardClose.setVisibility(View.GONE);
        final RecyclerView cr_keyboard = (RecyclerView) dialog.findViewById(R.id.cr_keyboard);
        cr_keyboard.setVisibility(View.GONE);
        // passwordView is only assigned here, and the keyboard close listener below calls
        // passwordView.clearPassword. initKeyboard must therefore run before that listener can
        // fire.
        initKeyboard(cr_keyboard, inputPassword);

        CommonExtKt.setOnTouchClickListener(titleClose, true, v -> {
            ReportExtKt.reportClickEvent(  "click_retro_create_room_close");
            dismiss();
            return null;
        });
        CommonExtKt.setOnTouchClickListener(btCancel, true, v -> {
            ReportExtKt.reportClickEvent(  "click_retro_create_room_cancel");
            dismiss();
            return null;
        });
        // This call fills versionId, versionTitle and difficultId, and writes the difficulty title
        // into inputDifficulty. All of them are read later by createRoom.
        loadGameInfo(inputDifficulty);
        // Both of these fields only show a fixed tip when tapped, because their values come from
        // loadGameInfo.
        inputRoomName.setOnClickListener(v -> NGToastUtils.showTips("房间名称暂不支持自定义", R.drawable.create_room_tips_icon));
        inputDifficulty.setOnClickListener(v -> NGToastUtils.showTips("游戏难度暂不支持自定义", R.drawable.create_room_tips_icon));
        CommonExtKt.setOnTouchClickListener(inputPassword, true, v -> {
            cr_keyboard.setVisibility(View.VISIBLE);
            btKeyboardClose.setVisibility(View.VISIBLE);
            return null;
        });
        // Closing the keyboard also clears the entered password in passwordView, which cancels
        // encryption for the room.
        CommonExtKt.setOnTouchClickListener(btKeyboardClose, true, v -> {
            ReportExtKt.reportClickEvent(  "click_retro_cancel_encryption");
            cr_keyboard.setVisibility(View.GONE);
            btKeyboardClose.setVisibility(View.GONE);
            passwordView.clearPassword();
            return null;
        });


        CommonExtKt.setOnTouchClickListener(btCreate, true, v -> {
            ReportExtKt.reportClickEvent(  "click_retro_create_room_confirm");
            // The room name is trimmed, but the password is taken exactly as typed. Both are read
            // at click time, so the latest input is used.
            roomName = inputRoomName.getText().toString().trim();
            password = inputPassword.getText().toString();
            createRoom();
            return null;
        });

        return dialog;
    }

    /**
     * Only index 0 of the online versions and of that version's difficulties is used. If the
     * server has no online versions, version stays null. Any exception while resolving the data is
     * caught, shown as a long toast and logged. The ids it did not set stay null, so createRoom
     * later refuses to proceed.
     */
    private void loadGameInfo(TextView inputDifficulty) {
        try {
            GameInfo gameInfo = GameInfoManager.Instance().GetGameInfo(gameId);
            GameZoneInfo zoneInfo = gameInfo.GetServerInfo(gameServerId);
            GameVersionInfo version = null;
            if (CollectionUtils.isNotEmpty(zoneInfo.GetOnlineVersions())) {
                version = zoneInfo.GetOnlineVersions().get(0);
                versionId = version.id_;
                versionTitle = version.title_;
            }
            if (ObjectUtils.isNotEmpty(zoneInfo) && CollectionUtils.isNotEmpty(version.game_difficult_info_)) {
                GameDifficultInfo difficultInfo = version.game_difficult_info_.get(0);
                difficultId = difficultInfo.id_;
                inputDifficulty.setText(difficultInfo.title_);
            }
        } catch (Exception e) {
            ToastUtils.showLong("区服信息异常");
            LogUtils.e(TAG + "  message:" + e.getMessage() + "  exception:" + e);
        }
    }

    private void createRoom() {
        // ObjectUtils.isEmpty is true for null, so any id left unset by loadGameInfo stops here
        // with the gameinfo_error toast.
        if (ObjectUtils.isEmpty(gameId) || ObjectUtils.isEmpty(gameServerId) ||
                ObjectUtils.isEmpty(versionId) || ObjectUtils.isEmpty(difficultId)) {
            Toast.makeText(getContext(), R.string.gameinfo_error, Toast.LENGTH_LONG).show();
            return;
        }
        // 检查是否需要下载
        if (!NGameDataManager.CheckNeedDownload(gameId, gameServerId, versionId, versionTitle, difficultId, 0, 0, 1, true, password, false, getContext())) {
            // This runs only when no download is needed. It passes the same fixed 0, 0, 1 and true
            // as the check above, plus the password and the room name.
            GoActivityUtils.go_game_room(getContext(), gameId, gameServerId, versionId, difficultId, 0, 0, 1, true, password, roomName);
        }

    }

    public void initKeyboard(RecyclerView keyboardView, TextView inputPassword) {
        // Each password change from the keyboard is reported as an input event and copied into
        // inputPassword, where the create click reads it.
        passwordView = new PasswordView(keyboardView, 4, pwd -> {
            ReportExtKt.reportInputEvent( "input_retro_create_room_password", new Pair<>("password",pwd));
            inputPassword.setText(pwd);
            return null;
        });
    }


    @Override
    public boolean HandleMessage(@Nullable String message, @Nullable Object parameter1, @Nullable Object parameter2) {
        if (Objects.equals(message, MessageDefine.show_error_str)) {
            LogG.d("HandleMessage", "zszszszs  191919  thread:" + Thread.currentThread().getName() + "      message:" + message + "      parameter1:" + parameter1);
            // One exact error string is replaced with a network tip. Any other error text is shown
            // as a short toast.
            if (parameter1.toString().equals("network error, need relogin")){
                NGToastUtils.showTips( "无网络链接，请检查网络", R.drawable.create_room_tips_icon);
            }else {
                UIUtils.BetterToastShort(getContext(), (String) parameter1);
            }
        } else if (Objects.equals(message, MessageDefine.enter_room_success)) {
            LogG.d("HandleMessage", "zszszszs  191919  thread:" + Thread.currentThread().getName() + "      message:" + message);
            // Entering a room successfully closes this dialog. The return value is false for every
            // message.
            dismiss();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // These calls mirror the registrations in onCreate, so the dispatcher stops calling
        // HandleMessage on a destroyed fragment.
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.show_error_str);
        MessageDispatcher.Instance().UnRegisterHandler(this, MessageDefine.enter_room_success);
        super.onDestroy();
    }
}
