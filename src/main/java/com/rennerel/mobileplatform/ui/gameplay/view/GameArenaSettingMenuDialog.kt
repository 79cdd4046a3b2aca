package com.rennerel.mobileplatform.ui.gameplay.view

import com.rennerel.mobileplatform.R

/**
 * List order sets the menu order. Each entry carries a normal icon and a focused icon.
 */
fun getGameMenuBeanList(): List<GameMenuBean> {
    return listOf(
        GameMenuBean("虚拟手柄", R.drawable.ic_retro_menu_3, R.drawable.ic_retro_menu_3_focus),
        GameMenuBean("出招表", R.drawable.ic_retro_menu_4, R.drawable.ic_retro_menu_4_focus),
        GameMenuBean("退出", R.drawable.ic_retro_menu_6, R.drawable.ic_retro_menu_6_focus),
        GameMenuBean("关闭设置", R.drawable.ic_retro_menu_7, R.drawable.ic_retro_menu_7_focus),
    )
}
