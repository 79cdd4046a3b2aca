package com.rennerel.mobileplatform.component;

import android.view.View;

/**
 * 简单菜单接口
 */
public interface ISimpleMenu
{
    /**
     * 获取指定索引的菜单项
     * @param index 菜单项的索引
     * @return 该索引对应的菜单项视图
     */
    View getMenuItem(int index);
}
