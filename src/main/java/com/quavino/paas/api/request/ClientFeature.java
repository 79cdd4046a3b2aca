package com.quavino.paas.api.request;

/**
 * Keys of {@link PlayRequest#clientFeature}. Each value is a Boolean; a missing key keeps the SDK's
 * default.
 */
public final class ClientFeature {
    /** 允许复制文本到本地 */
    public static final String ENABLE_CLIPBOARD = "enable_clipboard";
    /** 允许复制文件到本地 */
    public static final String ENABLE_FILE_AUTO_DOWNLOAD = "enable_file_auto_download";
    /** 启用闲置退出 */
    public static final String ENABLE_USER_IDLE_CHECK = "enable_user_idle_check";
    /** 启用移动端云输入法 */
    public static final String ENABLE_MOBILE_CLOUD_IME = "enable_mobile_cloud_ime";
    /** 用户终止视为错误 */
    public static final String TREAT_ABORT_AS_ERROR = "treat_abort_as_error";
    /** 强制 NV12 渲染 */
    public static final String FORCE_RENDER_NV12 = "force_render_nv12";
    /** 固定屏幕方向 */
    public static final String FIXED_ORIENTATION = "fixed_orientation";
    /** 跳过带宽测试 */
    public static final String DISABLE_BANDWIDTH_TEST = "disable_bandwidth_test";

    private ClientFeature() {
    }
}
