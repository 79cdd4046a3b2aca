/*
 * Four rendering modes that a caller can choose among.
 */
package com.quavino.gaming.hex;

public enum RenderMode {
    DEFAULT_RENDER,
    DIRECT_RENDER,
    // 超分渲染
    SUPPER_RESOLUTION_RENDER,
    TEXTURE_RENDER
}
