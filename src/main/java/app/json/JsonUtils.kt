/*
 * Converts between org.json objects and Kotlin maps and lists in both directions, and reads
 * optional fields so that they come back as null instead of a default. toMap and toList call each
 * other for nested JSONObject and JSONArray values. toJsonObject and toJsonArray do the same for
 * nested Map and List values. When writing JSON, only numbers and booleans keep their type and
 * every other value becomes its string form. The optional-field helpers rely on nullIfEmpty, which
 * treats the literal text "null" the same as an empty string.
 */
package app.json

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Various utility functions to assist with JSONObjects.
 *
 */
object JsonUtils {
  @Suppress("NAME_SHADOWING")
  private fun toJsonArray(list: List<*>?): JSONArray? {
    if (list == null) {
      return null
    }
    val jsonArray = JSONArray()
    for (value in list) {
      // Nested maps and lists are converted recursively,
      // other non-primitive values are stored as strings
      when (value) {
        is Map<*, *> -> {
          jsonArray.put(toJsonObject(value as Map<String, *>))
        }
        is List<*> -> {
          jsonArray.put(toJsonArray(value))
        }
        is Boolean, is Number -> {
          jsonArray.put(value)
        } else -> {
          // A null element reaches this branch and is stored as the string "null".
          jsonArray.put(value.toString())
        }
      }
    }
    return jsonArray
  }

  /**
   * Returns `null` if the value for the `fieldName` is empty.
   */
  @JvmStatic
  @Nullable
  fun optNonEmptyString(@Nullable obj: JSONObject?,
                        @NonNull fieldName: String): String? {
    // A missing field also gives null, because optString returns "" for it. The same happens for a
    // null obj or a field holding "null".
    return obj?.optString(fieldName)?.nullIfEmpty()
  }

  /**
   * Converts a [JSONArray] into a [List].
   */
  fun toList(@Nullable value: JSONArray?): List<Any?>? {
    return if (value == null) {
      null
    } else {
      // String elements equal to "null" are dropped, so the list can be shorter than the array;
      // for example, ["a","null",1] becomes ["a",1].
      val result = (0 until value.length()).map { value.get(it) }
          .map {
            when (it) {
              is JSONObject -> toMap(it)
              is JSONArray -> toList(it)
              else -> it
            }?.takeIf { it != "null" }
          }.filterNotNull()
      result
    }
  }

  /**
   * Converts a [JSONObject] into a [Map].
   */
  @Nullable
  fun toMap(@Nullable obj: JSONObject?): Map<String, Any?>? {
    return if (obj == null) {
      null
    } else {
      // names() returns null for an object with no keys, so the empty array makes the result an
      // empty map.
      val names = obj.names() ?: JSONArray()
      // Each kept key becomes a one-entry map, and values equal to the string "null" are skipped.
      val result = (0 until names.length()).map { names.getString(it) }.mapNotNull { key ->
        obj.opt(key)?.takeIf { it != "null" }?.let { value ->
          mapOf(key to when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> toList(value)
            else -> value
          })
        }
      }
      // Merges the one-entry maps into a single map; JSONObject keys are distinct, so no entry
      // overwrites another.
      result.fold(emptyMap<String, Any?>()) { acc, entry -> acc + entry }
    }
  }

  @Nullable
  fun toJsonObject(map: Map<String, *>?): JSONObject? {
    if (map == null) {
      return null
    }
    val obj = JSONObject()
    for (key in map.keys) {
      // A null value leaves the key out of the result instead of writing JSON null.
      val inputValue = map[key] ?: continue
      try {
        if (inputValue is Map<*, *>) {
          // A nested map with non-String keys throws ClassCastException and is skipped
          try {
            obj.put(key, toJsonObject(inputValue as Map<String, Any>))
          } catch (e: ClassCastException) {}
        } else if (inputValue is List<*>) {
          obj.put(key, toJsonArray(inputValue))
        } else if (inputValue is Number || inputValue is Boolean) {
          obj.put(key, inputValue)
        } else {
          obj.put(key, inputValue.toString())
        }
      } catch (e: JSONException) {}
    }
    return obj
  }

  fun String?.nullIfEmpty(): String? {
    return if (this == null || this == "null" || this.isEmpty()) null else this
  }

  fun optBoolean(jsonObject: JSONObject, fieldName: String): Boolean {
    // A missing field gives false.
    return jsonObject.has(fieldName) && jsonObject.optBoolean(fieldName, false)
  }

  /**
   * Non-standard optCountryCode that returns `null` when string is not in place
   */
  @Nullable
  fun optCountryCode(jsonObject: JSONObject, fieldName: String): String? {
    // For example, "US" is kept, while "USA" or an empty value gives null.
    return jsonObject.optString(fieldName).nullIfEmpty()?.takeIf { it.length == 2 }
  }

  /**
   * Non-standard optCurrencyCode that returns `null` when string is not in place
   */
  @JvmStatic
  @Nullable
  fun optCurrencyCode(jsonObject: JSONObject, fieldName: String): String? {
    // For example, "EUR" is kept, while "EU" gives null.
    return jsonObject.optString(fieldName).nullIfEmpty()?.takeIf { it.length == 3 }
  }

  @Nullable
  fun optInteger(jsonObject: JSONObject, fieldName: String): Int? {
    // An absent field gives null, while a present value that is not numeric gives optInt's default
    // of 0.
    return if (!jsonObject.has(fieldName)) null else jsonObject.optInt(fieldName)
  }

  @Nullable
  fun optLong(jsonObject: JSONObject, fieldName: String): Long? {
    return if (!jsonObject.has(fieldName)) null else jsonObject.optLong(fieldName)
  }

  @Nullable
  fun optMap(jsonObject: JSONObject, fieldName: String): Map<String, *>? {
    // Gives null when the field is missing or is not a JSON object.
    return jsonObject.optJSONObject(fieldName)?.let { toMap(it) }
  }
}
