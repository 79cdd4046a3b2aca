package com.quavino.gaming.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user of the SDK: the uid and token the server gave at init.
 */
public class NAccount {

    /** Told when the server ends the login (token invalid, signed in elsewhere). */
    public interface LogoutListener {
        void onLogoutByServer();
    }

    private static final List<LogoutListener> LISTENERS = new ArrayList<>();

    public String uid;
    public String token;
    /** key of the push channel cipher */
    public String encrypt;
    /** debug account: messages are not enciphered */
    public boolean is_deb;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getEncrypt() {
        return encrypt == null ? "" : encrypt;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    public void set(@Nullable String uid, @Nullable String token, @Nullable String encrypt) {
        this.uid = uid;
        this.token = token;
        this.encrypt = encrypt;
    }

    public void clear() {
        set(null, null, null);
    }

    public static void addLogoutListener(LogoutListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public static void removeLogoutListener(LogoutListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    /** The server refused the token: the account is cleared and the listeners told. */
    public static void triggerLogoutByServer() {
        NApi.getIns().getAccount().clear();
        List<LogoutListener> copy;
        synchronized (LISTENERS) {
            copy = new ArrayList<>(LISTENERS);
        }
        for (LogoutListener l : copy) {
            l.onLogoutByServer();
        }
    }
}
