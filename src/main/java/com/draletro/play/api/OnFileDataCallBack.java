package com.draletro.play.api;

/** A file of the cloud game the app asked for (ILightPlay.getFileData): its name and bytes, or why it failed. */
public interface OnFileDataCallBack {
    void onFileData(String fileName, byte[] data);

    void onFailed(String fileName, String msg);
}
