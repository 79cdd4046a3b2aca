/*
 * Holds shared audio and stream-state flags for the player: volume and priority, enabled and mute
 * switches, started and paused state, launch-report state, and cloud-config limits. `setMuted` and
 * `setAudioEnabled` store the new value and then ask `AudioBinding` to refresh its mute state. The
 * volatile fields are read and written across threads without locks.
 */
package com.draletro.core.datacenter;

import com.draletro.core.cloudconfigcenter.entity.CloudJsonEntity;
import com.draletro.play.binding.audio.AudioBinding;

public class AudioSettings{
   public boolean configured = false;
   public boolean ready = false;
    public int volumeLevel = 70;
   public boolean changed = false;
   public int priority = 3;
   public boolean autoMode;

    private boolean audioEnabled;
    private boolean enabled = true;

    /**
     * Volatile so that a value written on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile long audioTimestamp;
    private boolean muted = false;
    // The stream was started (PlayerControl.startStream) and is not paused.
    private volatile boolean started;
    private volatile boolean paused;
    // The launch-success codes went out for this session.
    public volatile boolean launchReported;
    // Average delay (ms) of the player's control input, reported with the stream parameters.
    public volatile int controlDelay;

    public volatile CloudJsonEntity.BodyBean.MiguUnionConnectErrorConfig miguUnionConnectErrorConfig;
    public volatile CloudJsonEntity.BodyBean.MiguControlDelayConfig miguControlDelayConfig;

    /**
     * Brings back only `muted`, `priority` 3 and `changed`. Volume, the enabled switches, started
     * and paused state, and the config objects are kept.
     */
    public void reset() {
        muted = false;
        priority = 3;
        changed = false;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

	public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        // Runs after the field is written, so `AudioBinding` sees the new value when it rebuilds
        // the mute state.
        AudioBinding.getInstance().updateMuteState();
	}

    public int getPriority() {
        return priority;
    }

	public void setEnabled(boolean enabled) {
	    this.enabled = enabled;
	}

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // Notifies `AudioBinding` after the write, as `setAudioEnabled` does, so the refresh reads
        // the new mute value.
        AudioBinding.getInstance().updateMuteState();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLaunchReported(boolean launchReported) {
        this.launchReported = launchReported;
    }
}
