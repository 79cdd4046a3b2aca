// Stand-in for the banner 1.4 API (com.youth.banner; the registry serves only 2.x, whose API differs): only the members the app calls.
package com.youth.banner.listener;

/** Click on the banner page at position (0-based, in the order of setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
