package com.draletro.play.api;

/**
 * Where the app takes stream data: not at all, the encoded data before decoding, the decoded data
 * without rendering, or the decoded data while the SDK also renders.
 */
public enum EDataScene {
    DATA_SCENE_NONE(0),
    DATA_SCENE_BEFORE_DECODE(1),
    DATA_SCENE_AFTER_DECODE(2),
    DATA_SCENE_AFTER_DECODE_WITH_RENDER(3);

    private final int code;

    EDataScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
