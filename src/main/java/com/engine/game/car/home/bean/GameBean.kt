/*
 * Game entry with placeholder defaults for most fields; isOnline has no default and must always be
 * passed.
 */
package com.engine.game.car.home.bean

data class GameBean(
	val id: Long = 0L,
	val gameName: String = "黑神话·悟空",
	val gameIcon: String? = "",
	val gameBg: String? = "",
	val gameDescribe: String? = "这是游戏描述",
	val gameSubtitle: String? = "",
	val onlineTime: String = "",
	//是否vip专享
	val isVip: Boolean = false,
	// 类型 1：游戏详情 其他：广告
	val configType: Int = 1,
	// 游戏广告跳转地址
	val skipUrl: String = "",
	//标签
	val tagUrl: String? = null,
	val remark: String? = null,
	val gameScore: String? = null,
	val isOnline: Int,
) {
	/**
	 * True only when remark is non-null and contains 智能座舱; a null remark gives false.
	 */
	val isCloudDesk: Boolean
		get() = remark?.contains("智能座舱") == true
}
