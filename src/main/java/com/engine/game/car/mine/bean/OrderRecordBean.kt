/*
 * Holds one order record with its code, timestamps, paid amount, package name and an integer
 * status.
 */
package com.engine.game.car.mine.bean

data class OrderRecordBean(
    val createdTime: String,
    val updatedTime: String,
    val id: String,
    val orderCode: String,
    val actualPayment: String,
    val packageName: String,
    val orderStatus: Int
)
