package com.cynorel.netbasecommon.api.data

import java.util.ArrayList

// 内容为数组的游戏类型
 class GameTypeV2Array(
    override val name: String?,
    override val weight: Int,
    override val style: Int,
    override val content: ArrayList<Bean>?
) : GameTypeV2
