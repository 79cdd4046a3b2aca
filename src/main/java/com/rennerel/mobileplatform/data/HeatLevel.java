package com.rennerel.mobileplatform.data;

public class HeatLevel extends CountLevel {

    /**
     * 构建
     */
    public HeatLevel() {
    }

    /**
     * 构建
     * @param name 名称
     * @param level_start 等级起始
     * @param weight 权重
     */
    public HeatLevel(String name, int level_start, int weight) {
        super(name, level_start, weight);
    }
}
