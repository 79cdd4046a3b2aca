// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
package com.migu.tob.zennorio.impl;

import com.migu.tob.zennorio.bean.FpsData;

public interface VideoDataListener {
    void onVideoData(FpsData fpsData);
}
