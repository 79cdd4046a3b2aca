package com.quavino.gaming.hex;

/**
 * 匹配结果。
 */
public enum MatchResult2 {
    /**
     * 匹配成功。
     */
    MATCHED,
    /**
     * 匹配失败。
     */
    NOT_MATCHED
}
