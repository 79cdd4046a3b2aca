package com.engine.game.car.retro.weiget

import com.engine.game.car.R

/**
 * 游戏菜单列表
 * 存档、读档、屏幕比例、出招表、虚拟手柄、手柄布局、退出、关闭设置
 */
val gameMenuBeanList: List<GameMenuBean>
    get() = listOf(
        GameMenuBean(
            "存档",
            R.drawable.ic_retro_menu_1, R.drawable.ic_retro_menu_1_focus
        ),
        GameMenuBean(
            "读档",
            R.drawable.ic_retro_menu_2, R.drawable.ic_retro_menu_2_focus
        ),
        GameMenuBean(
            "屏幕比例",
            R.drawable.ic_retro_menu_8, R.drawable.ic_retro_menu_8_focus
        ),
        GameMenuBean(
            "出招表",
            R.drawable.ic_retro_menu_4, R.drawable.ic_retro_menu_4_focus
        ),
        GameMenuBean(
            "虚拟手柄",
            R.drawable.ic_retro_menu_3, R.drawable.ic_retro_menu_3_focus
        ),
        GameMenuBean(
            "手柄布局",
            R.drawable.ic_retro_menu_9, R.drawable.ic_retro_menu_9_focus
        ),
        GameMenuBean(
            "退出",
            R.drawable.ic_retro_menu_6, R.drawable.ic_retro_menu_6_focus
        ),
        GameMenuBean(
            "关闭设置",
            R.drawable.ic_retro_menu_7, R.drawable.ic_retro_menu_7_focus
        ),
    )

/**
 * 游戏手柄面板默认显示手柄开关的位置
 */
val GAMEPAD_POWER_POSITION = 4
