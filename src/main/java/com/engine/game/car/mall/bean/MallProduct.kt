/*
 * Holds one mall product record whose first eleven fields are nullable. The two image accessors
 * accept either a plain URL or a JSON array string and return one URL. toProductLinkParam picks a
 * ProductLinkParam by checking id, then jumpType, then productType, then thirdType.
 */
package com.engine.game.car.mall.bean

import androidx.annotation.Keep
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Keep
@Suppress("MemberVisibilityCanBePrivate")
data class MallProduct(
    val id: Long?,
    val productType: String?,
    val type: String?,
    val jumpType: String?,
    val thirdType: String?,
    val thirdUrl: String?,
    val name: String?,
    val price: String?,
    val desc: String?,
    val image: String?,
    val carDeviceImage: String?,
    val productCategoryRelId: Int,
    val productCategoryType: String,
    val status: Int,
) {
    // The value is either a plain URL or a JSON array of URLs; the first entry is used.
    fun extractBanner(): String? {
        if (carDeviceImage.isNullOrEmpty()) return null
        if (carDeviceImage.startsWith("[")) {
            // A string starting with "[" that is not valid JSON makes decodeFromString throw, and
            // an empty array returns null.
            return Json.decodeFromString<List<String>>(carDeviceImage).firstOrNull()
        }
        return carDeviceImage
    }

    // The value is either a plain URL or a JSON array of URLs; the first entry is used.
    fun extractImage(): String? {
        if (image.isNullOrEmpty()) return null
        if (image.startsWith("[")) {
            return Json.decodeFromString<List<String>>(image).firstOrNull()
        }
        return image
    }

    fun toProductLinkParam(): ProductLinkParam {
        // Without an id the result is always productType "1001" with no productId, whatever
        // jumpType holds.
        if (id == null) return ProductLinkParam(productType = "1001", productId = null)
        return when (jumpType) {
            "0", null -> {
                // When jumpType is "0" or null, productType decides the result; for example
                // productType "0" with id 7 gives ("1", 7).
                when (productType) {
                    "0" -> {
                        ProductLinkParam(productType = "1", productId = id)
                    }
                    "1" -> {
                        // A thirdType of "1" drops the id, matching the jumpType "1" case.
                        when (thirdType) {
                            "0" -> ProductLinkParam(productType = "1", productId = id)
                            "1" -> ProductLinkParam(productType = "1001", productId = null)
                            else -> ProductLinkParam(productType = null, productId = id)
                        }
                    }
                    // This is the only "1001" result that keeps the id.
                    null -> {
                        ProductLinkParam(productType = "1001", productId = id)
                    }
                    else -> {
                        ProductLinkParam(productType = null, productId = id)
                    }
                }
            }
            "1" -> {
                ProductLinkParam(productType = "1001", productId = null)
            }
            else -> {
                // Any other jumpType value keeps the id but leaves productType null.
                ProductLinkParam(productType = null, productId = id)
            }
        }
    }

}
