/*
 * Dispatches space-separated text commands from the remote server to local handlers. handleCommand
 * drops commands that are null or empty or that arrive while the container view is detached. It
 * reads the first token as a numeric id and the second and third as parameter and extra, then
 * routes by id to key mapping, orientation, assist or business handling, device operations, URL
 * opening, command display or clipboard events. The mapping session and the device handler's
 * connection are set up lazily on first use, and the business handler exists only when
 * ENABLE_BUSINESS is configured.
 */
package com.quavino.gaming.hex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;

public final class MobileServerInputHandler {

    private final MobileHandleDevice deviceHandler;
    private ViewController viewController;

    @Nullable
    private BusinessInputHandler businessHandler;
    private final CommandHandler commandHandler;
    @Nullable
    private MobileLocalSoftKeyboardView.MobileLocalSoftKeyboardManager mappingSession;
    @Nullable
    private ThrowingStub overlayController;
    private final OrientationHandler orientationHandler;

    public MobileServerInputHandler(View view, GameSession session) {
        this.deviceHandler = new MobileHandleDevice();
        this.viewController = null;
        this.businessHandler = null;
        this.mappingSession = null;
        this.overlayController = null;
        this.orientationHandler = new OrientationHandler();
        this.commandHandler = new CommandHandler();
        this.businessHandler = null;
        // Business handling is optional; when it is off, command 9 payloads without an assist
        // marker are dropped.
        if (NApi.getIns().getConfig().ENABLE_BUSINESS) {
            this.businessHandler = new BusinessInputHandler(view, session);
        } else {
            Logger.infoTagged("GeneralMobileServerInputHandler", "ENABLE_BUSINESS is false");
        }
    }

    /**
     * Returns -1 for anything that is not a valid int, and handleCommand's switch ignores that id.
     * A digit-only token too large for int, such as "99999999999", passes isDigitsOnly and is
     * caught here.
     */
    private int parseCommandId(String[] parts) {
        if (parts.length < 1 || !TextUtils.isDigitsOnly(parts[0])) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            Logger.error("unknown command", parts[0], e);
            return -1;
        }
    }

    private void forwardToBusiness(View view, String command) {
        if (this.businessHandler != null) {
            this.businessHandler.receiveCommand(command);
        }
    }

    /**
     * Initialises the device handler once with the gaming view's RTC client, trying again on later
     * commands while none is available; the operation is handed over even when that setup could
     * not happen.
     */
    private void handleDeviceCommand(FrameLayout divide, int commandId, String paramStr) {
        if (this.deviceHandler.isUninitialized()) {
            IGamingView gamingView = RuntimeFactory.getView(divide.getContext());
            WebRtcClient webRtcClient = gamingView == null ? null : gamingView.getRTCClient();
            if (webRtcClient != null) {
                this.deviceHandler.init(divide, webRtcClient);
            }
        }
        this.deviceHandler.handleOperation(commandId, paramStr);
    }

    /**
     * Creates the mapping session on the first mapping command and keeps it for later commands;
     * cmd is the third command token.
     */
    public void handleMappingCommand(FrameLayout divide, String cmd, int commandId) {
        if (this.mappingSession == null) {
            this.mappingSession = new MobileLocalSoftKeyboardView.MobileLocalSoftKeyboardManager();
        }
        this.mappingSession.handleCommand(commandId, cmd, divide);
    }

    public void handleUploadImage(FrameLayout divide, boolean isImage) {
        Logger.debug("GeneralMobileServerInputHandler", "handleUploadImage", isImage);
    }

    /**
     * Launches a browsable VIEW intent, and NEW_TASK lets a non-activity context start it. If
     * launching throws, the URL is copied to the clipboard instead. Returns true for any non-empty
     * URL, whether it was opened or copied.
     */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", url);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clip);
            }
        }
        return true;
    }

    /**
     * Looks for the marker ",asst," in the parameter and parses what follows its six characters,
     * so "x,asst,abc" parses "abc". Returns true once the marker is found even if parsing yields
     * null, so such a command is never forwarded to the business handler.
     */
    private boolean handleAssistCommand(View view, String param, String command) {
        int index = param.indexOf(",asst,");
        if (index < 0) {
            return false;
        }
        index += 6;
        AssistInfo assistInfo = AssistInfo.parse(param.substring(index));
        if (assistInfo != null) {
            MainThreadScopes.globalScope.post(assistInfo);
        }
        return true;
    }

    public final void release() {
        if (this.viewController != null) {
            this.viewController.release();
            throw null;
        }
        if (this.mappingSession != null) {
            this.mappingSession.dismiss();
        }
        if (this.businessHandler != null) {
            this.businessHandler.release();
        }
        if (this.overlayController != null) {
            this.overlayController.throwNpe();
            throw null;
        }
        this.deviceHandler.release();
        this.commandHandler.clear();
    }

    public void handleFocusChange(View v, boolean loading) {
        this.orientationHandler.setLoading(v, loading);
    }

    public final void handleCommand(@Nullable String command, FrameLayout divide) {
        Logger.infoTagged("GeneralMobileServerInputHandler", "handleCmd, cmd = " + command);
        if (command != null && !TextUtils.isEmpty(command)) {
            if (!ViewCompat.isAttachedToWindow(divide)) {
                return;
            }
            // Split on single spaces: "19 tip 500" gives id 19, param "tip" and extra "500", and
            // calls showCommandWithDelay with "tip" and toLong("500").
            String[] parts = command.split(" ");
            int commandId = parseCommandId(parts);
            int length = parts.length;
            String clipText = "";
            String param = length >= 2 ? parts[1] : "";
            String extra = parts.length >= 3 ? parts[2] : "";
            switch (commandId) {
                case 1:
                case 2:
                    handleMappingCommand(divide, extra, commandId);
                    return;
                case 8:
                    this.orientationHandler.requestOrientation(divide, param);
                    return;
                case 9:
                    if (handleAssistCommand(divide, param, command)) {
                        return;
                    }
                    forwardToBusiness(divide, param);
                    return;
                case 10:
                case 11:
                case 13:
                case 14:
                    handleDeviceCommand(divide, commandId, extra);
                    return;
                case 12:
                    openUrl(divide.getContext(), param);
                    return;
                case 16:
                    handleUploadImage(divide, false);
                    return;
                case 17:
                    this.commandHandler.showCommand(divide, param);
                    return;
                case 19:
                    this.commandHandler.showCommandWithDelay(divide, param, GamingExtKt.toLong(extra));
                    return;
                case 21:
                    // Takes everything after the first three characters, so "21 a b" gives "a b"
                    // and keeps the spaces the split would lose; a bare "21" posts empty text.
                    if (command.length() >= 3) {
                        clipText = command.substring(3);
                    }
                    MainThreadScopes.globalScope.post(new ClipTextEvent(clipText));
                    return;
                default:
                    return;
            }
        }
    }

    @Nullable
    public BusinessInputHandler getBusinessHandler() {
        return this.businessHandler;
    }

    /**
     * Only a mapping session created by command 1 or 2 can consume keys; before that every key is
     * reported unhandled.
     */
    public final boolean handleKeyEvent(KeyEvent event) {
        if (this.mappingSession == null) {
            return false;
        }
        return this.mappingSession.dispatchKey(event);
    }

    public boolean isMappingActive() {
        if (this.mappingSession == null) {
            return false;
        }
        return this.mappingSession.isKeyboardShown();
    }

    public void setMediaEnabled(boolean enableAudio, boolean enableVideo) {
        this.deviceHandler.setMediaEnabled(enableAudio, enableVideo);
    }

    /**
     * Only tells the business handler that the gateway connected; without a business handler it
     * does nothing.
     */
    public final void reset() {
        if (this.businessHandler != null) {
            this.businessHandler.onGatewayConnected();
        }
    }
}
