package com.cynorel.netbasecommon.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Gson helpers: parsing that gives null instead of throwing, and adapters that read a JSON null or ""
 * as 0 for Int and "" for String.
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> `object`(json: String?, clazz: Class<T>): T? =
        try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun toJson(obj: Any?): String? = gson.toJson(obj)

    class IntegerDefaultAdapter : JsonDeserializer<Int> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Int {
            if (json.isJsonNull || json.asString.isEmpty()) return 0
            return try {
                json.asInt
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }
        }
    }

    class StringDefaultAdapter : JsonDeserializer<String> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String =
            if (json.isJsonNull) "" else if (json.isJsonPrimitive) json.asString else json.toString()
    }
}
