/*
 * Carries an error's id, message, context and code; toString prints all four on one line.
 */
package com.rennerel.mobileplatform.data;

import androidx.annotation.NonNull;

/**
 * 错误消息基础数据
 */
public class ErrMsg {
    public int id_;
    public String msg_;
    /**
     * Stays empty when the two-argument constructor is used.
     */
    public String context_ = "";

    /**
     * No constructor sets this, so it stays -1 unless assigned directly.
     */
    public int code_ = -1;

    public ErrMsg() {

    }

    public ErrMsg(int id, String msg) {
        id_ = id;
        msg_ = msg;
    }

    public ErrMsg(int id, String msg, String context) {
        id_ = id;
        msg_ = msg;
        context_ = context;
    }

    @NonNull
    @Override
    public String toString() {
        return  "id_: " + id_ +
                ", msg_: " + msg_ +
                ", context_: " + context_ +
                ", code_: " + code_;
    }
}
