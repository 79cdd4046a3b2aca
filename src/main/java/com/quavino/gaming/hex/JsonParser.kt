/*
 * Converts objects to and from JSON text through one shared Gson instance, and turns maps,
 * collections and arrays into org.json trees. Gson honours @Expose separately for each direction,
 * but keeps fields that carry no annotation. toJson, fromJsonSafe and toJsonArray log any
 * Throwable and return a neutral value, while fromJson, toJsonValue and toJsonArrayValue let
 * errors reach the caller.
 */
package com.quavino.gaming.hex

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

object JsonParser {

    private val gson: Gson = GsonBuilder()
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                val expose = f?.getAnnotation(
                    Expose::class.java
                )
                // A field is skipped on write only when it carries @Expose with serialize = false;
                // an unannotated field is written.
                return expose != null && !expose.serialize
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
        })
        .addDeserializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                val expose = f?.getAnnotation(
                    Expose::class.java
                )
                // Same rule for reading, keyed on deserialize.
                return expose != null && !expose.deserialize
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
        })
        .create()

    @JvmStatic
    fun toJson(any: Any?): String {
        // Null becomes the JSON literal null, while the empty string is kept for failure.
        if (any == null) return "null"
        return try {
            gson.toJson(any) ?: ""
        } catch (t: Throwable) {
            Logger.errorTrace("JsonUtils", t)
            ""
        }
    }

    @JvmStatic
    fun <T : Any?> fromJson(json: String?, type: Class<T>?): T? {
        // Parse errors propagate here; fromJsonSafe is the variant that catches them and returns
        // null.
        return gson.fromJson(json, type)
    }

    @JvmStatic
    fun <T : Any?> fromJson(json: String?, type: Type): T? {
        return gson.fromJson(json, type)
    }

    @JvmStatic
    fun <T : Any?> fromJsonSafe(json: String?, type: Class<T>?): T? {
        return try {
            gson.fromJson(json, type)
        } catch (t: Throwable) {
            Logger.errorTrace("JsonUtils", t)
            null
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toJsonValue(any: Any?): Any {
        // The string "null" is returned, so a null element inside an Array<*>, or inside a list
        // given to toJsonArrayValue, becomes that string: listOf(1, null) through toJsonArrayValue
        // gives [1,"null"].
        if (any == null) return "null"
        return when (any) {
            is Map<*, *> -> {
                val json = JSONObject()
                // Entries with null values are dropped and keys are stringified, so mapOf(1 to
                // "a", 2 to null) yields {"1":"a"}.
                any.forEach {
                    val value = it.value
                    if (value != null) {
                        json.put(it.key.toString(), toJsonValue(value))
                    }
                }
                json
            }
            is Collection<*> -> {
                val json = JSONArray()
                any.forEach {
                    // Collections drop null elements instead, so listOf(1, null, 2) yields [1,2].
                    if (it != null) {
                        json.put(toJsonValue(it))
                    }
                }
                json
            }
            is JSONObject -> {
                // Existing org.json containers are returned as they are, not copied.
                any
            }
            is JSONArray -> {
                any
            }
            is FloatArray -> {
                // Primitive arrays are copied element by element without recursion, since their
                // items are already plain JSON values.
                val json = JSONArray()
                any.forEach {
                    json.put(it)
                }
                json
            }
            is IntArray -> {
                val json = JSONArray()
                any.forEach {
                    json.put(it)
                }
                json
            }
            is LongArray -> {
                val json = JSONArray()
                any.forEach {
                    json.put(it)
                }
                json
            }
            is DoubleArray -> {
                val json = JSONArray()
                any.forEach {
                    json.put(it)
                }
                json
            }
            is BooleanArray -> {
                val json = JSONArray()
                any.forEach {
                    json.put(it)
                }
                json
            }
            is Array<*> -> {
                val json = JSONArray()
                any.forEach {
                    json.put(toJsonValue(it))
                }
                json
            }
            else -> {
                // Strings, numbers and any other object pass through unchanged for the org.json
                // put call to handle.
                any
            }
        }
    }

    @JvmStatic
    fun toJsonArray(list: List<*>?): JSONArray {
        return try {
            // A null list gives an empty array, and any failure also yields an empty array after
            // logging.
            toJsonArrayValue(list)
        } catch (t: Throwable) {
            Logger.errorTrace("JsonUtils", t)
            JSONArray()
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toJsonArrayValue(list: List<*>?): JSONArray {
        val array = JSONArray()
        list?.forEach {
            array.put(toJsonValue(it))
        }
        return array
    }
}
