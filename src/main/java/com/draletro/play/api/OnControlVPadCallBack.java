package com.draletro.play.api;

/** Result of allocating, releasing or recycling a group of virtual pads. */
public interface OnControlVPadCallBack {
    /** groupId identifies the group; vPadIds are the pads in it. */
    void onSuccess(int groupId, int[] vPadIds);

    void onFailed(int code, String msg);
}
