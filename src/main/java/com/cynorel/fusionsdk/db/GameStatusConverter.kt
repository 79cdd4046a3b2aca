package com.cynorel.fusionsdk.db

import androidx.room.TypeConverter

/**
 * Room类型转换器，将GameStatus枚举类型转换为字符串存储
 */
class GameStatusConverter {
    /**
     * 将GameStatus枚举值转换为字符串，用于存储在数据库中
     */
    @TypeConverter
    fun fromGameStatus(value: GameStatus): String = value.name

    /**
     * 将字符串转换回GameStatus枚举值
     */
    @TypeConverter
    fun toGameStatus(value: String): GameStatus = GameStatus.valueOf(value)
}
