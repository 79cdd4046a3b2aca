package com.draletro.play.api;

/** A file action the cloud game asks for (share, open in browser, activity or pay parameters). */
public interface FileTransferAction {
    void onAction(ActionType type, String value);
}
