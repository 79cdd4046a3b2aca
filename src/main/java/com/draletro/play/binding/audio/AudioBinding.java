package com.draletro.play.binding.audio;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.AudioSettings;
import com.draletro.core.datacenter.DataCenter2;

/**
 * Whether the stream's sound plays: it is silent when muted, when audio is off, or while the app is
 * in the background. Refreshed whenever one of these changes.
 */
public class AudioBinding {
    private static final AudioBinding INSTANCE = new AudioBinding();
    private volatile boolean silent;

    public static AudioBinding getInstance() {
        return INSTANCE;
    }

    public void updateMuteState() {
        AudioSettings a = DataCenter2.getInstance().getAudioSettings();
        boolean now = a.isMuted() || !a.isAudioEnabled() || DataCenter2.getInstance().getKeyData().isOnBack();
        if (now != silent) {
            silent = now;
            VIULogger.water(4, "AudioBinding", silent ? "audio silent" : "audio playing");
        }
    }

    public void refreshState() {
        updateMuteState();
    }

    public boolean isSilent() {
        return silent;
    }
}
