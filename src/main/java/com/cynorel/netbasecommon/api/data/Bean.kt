package com.cynorel.netbasecommon.api.data

// 资源标识
data class Bean(
     val name: String?, // 配置名
     val id: Int?,
     val type: String?, // 标识类型
     val code: String?, // 资源或游戏的标识id
     val image: ImageX?, // 图片
     val target: String? // 打开方式
)
