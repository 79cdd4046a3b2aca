package com.quavino.gaming.api.handler;

import android.media.AudioManager;

/**
 * 游戏音频
 */
public interface IAudioHandler {

    /**
     * 最小音量声音大小
     */
    int MIN_VOLUME = 0;

    /**
     * 正常音量声音大小
     */
    int NORMAL_VOLUME = 100;

    /**
     * 最大音量声音大小
     */
    int MAX_VOLUME = 200;

    /**
     * 0～200
     *
     * @param volume 声音大小
     */
    void setVolume(int volume);

    /**
     * 设置是否静音
     *
     * @param mute 是否静音
     */
    void setMute(boolean mute);

    /**
     * 自动申请焦点。
     *
     * @param enable 开启
     */
    void enableRequestAudioFocus(boolean enable);

    /**
     * 同步对外 setOnAudioFocusChangeListener
     *
     * @param listener 音频焦点监听
     */
    void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener);

    /**
     * 应用的音频是否拥有焦点
     *
     * @return 获取焦点
     */
    int getAudioFocusState();
}
