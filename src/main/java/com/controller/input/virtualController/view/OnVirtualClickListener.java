package com.controller.input.virtualController.view;

/** Told after each input the on-screen controller sends; keyCode is -1 for ordinary input, else a special control's view type. */
public interface OnVirtualClickListener {
    void onClicked(int keyCode, int state);
}
