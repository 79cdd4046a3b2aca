/*
 * Immutable data holder for one record with a creation time, validity start and end strings, a
 * numeric id, an order id, a product name and a source.
 */
package com.engine.game.car.mine.bean

data class VipRecordBean(
    val createdTime: String,
    val validBegin: String,
    val validUntil: String,
    val id: Int,
    val orderId: String,
    val businessProductName: String,
    val membershipSource: String,
)
