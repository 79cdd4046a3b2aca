/*
 * One queued report row: a nullable integer id key, string content and a status flag.
 */
package com.engine.game.report.report.cache

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "reportEntity")
data class ReportEntity(
    @PrimaryKey var id: Int? = null,//主键ID，唯一标识每一行
    val content: String,//数据内容
    var status: Int = 0 //0:未处理 1:处理中
)
