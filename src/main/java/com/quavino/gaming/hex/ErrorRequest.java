/*
 * Carries an "error" operation from the cloud: its code and a message. For a few known codes the
 * message is replaced by a fixed user-facing text ending in the code in brackets.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ErrorRequest extends OperateRequest {
    public ErrorRequest(String requestId) {
        super(requestId);
    }

    /**
     * 直接以错误信息和错误码构造
     */
    public ErrorRequest(String errorMessage, int errorCode) {
        super("");
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int errorCode;
    public String errorMessage;

    /**
     * 根据错误码矫正错误描述
     */
    public static String correctMessage(int errorCode, String errMsg) {
        // Example: 510 returns its fixed text followed by "[510]", and 1272 and 1208 share one
        // text. Any unlisted code, e.g. 404, returns errMsg unchanged.
        switch (errorCode) {
            case 510:
                return "由于您长时间未操作，已结束游戏[" + errorCode + "]";
            case 2001:
                return "您已在其他设备上启动游戏[" + errorCode + "]";
            case 1272:
                return "您的体验时长已用完[" + errorCode + "]";
            case 1208:
                return "您的体验时长已用完[" + errorCode + "]";
            case 1213:
                return "由于您太久没回来，游戏已经关闭[" + errorCode + "]";
            case 0:
                return "您已在其他设备上关闭游戏[" + errorCode + "]";
            default:
                break;
        }
        return errMsg;
    }
    @Override
    public String getOperate() {
        return "error";
    }

    @Override
    public ErrorRequest fromJsonData(@Nullable JSONObject data) {
        // Null data keeps the current fields, e.g. those set by the two-argument constructor.
        if (null == data) return this;
        // A missing "errcode" reads as 0, which correctMessage maps to its own fixed text, so the
        // payload's "errmsg" is replaced.
        this.errorCode = data.optInt("errcode");
        this.errorMessage = data.optString("errmsg");
        this.errorMessage = correctMessage(this.errorCode,errorMessage);
        return this;
    }

    public boolean isIgnoreAble(){
        // Only codes 400 and 402 count as ignorable.
        return errorCode == 400 || errorCode == 402 ;
    }
}
