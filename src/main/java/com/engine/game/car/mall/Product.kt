/*
 * Holds a product's name, price and image URL, each nullable.
 */
package com.engine.game.car.mall

data class Product(
    val name: String?,
    val price: String?,
    val imageUrl: String?,
)
