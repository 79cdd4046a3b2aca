package com.draletro.play.api;

import android.os.Bundle;

/** A task the cloud game asks the app to do (file get/put/share), with its parameters. */
public interface OnCloudTaskListener {
    void onTaskReceive(int taskType, Bundle bundle);
}
