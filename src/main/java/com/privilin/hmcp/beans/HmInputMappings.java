package com.privilin.hmcp.beans;

import java.util.Map;

/**
 * 输入操作映射：value -> 映射内容；viewMoveOffset 为视角移动的步长
 */
public class HmInputMappings {
    public double viewMoveOffset;
    public Map<Integer, HmInputMappingContent> mapping;
}
