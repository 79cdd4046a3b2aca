package com.cynorel.netbasecommon.api.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads a GameTypeV2 whose content is either an array of Bean (GameTypeV2Array) or a string.
 */
class GameTypeV2DataDeserializer : JsonDeserializer<GameTypeV2> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GameTypeV2 {
        val obj = json.asJsonObject
        val name = obj.get("name")?.takeUnless { it.isJsonNull }?.asString
        val weight = obj.get("weight")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val style = obj.get("style")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val content = obj.get("content")
        return if (content != null && content.isJsonArray) {
            GameTypeV2Array(name, weight, style, context.deserialize(content, object : TypeToken<ArrayList<Bean>>() {}.type))
        } else {
            GameTypeV2Text(name, weight, style, content?.takeUnless { it.isJsonNull }?.asString)
        }
    }
}

/** A game type whose content is a string. */
data class GameTypeV2Text(
    override val name: String?,
    override val weight: Int,
    override val style: Int,
    override val content: String?
) : GameTypeV2
