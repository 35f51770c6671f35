/*
 * Turns nested maps and lists into a URL-encoded form string. toQueryString passes the map to
 * flattenMap, which builds bracketed keys. flattenValue then picks a path by value type, and
 * flattenList chooses empty, repeated or indexed keys. Each resulting KeyValue encodes its key and
 * value in UTF-8 when joined with "&". encodeOrEmpty first strips nulls through removeNulls and
 * returns an empty string for a null map.
 */
package app.net

import com.stripe.android.core.exception.InvalidRequestException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object FormEncoder {
    // Returns a copy without null values, recursing into nested maps.
    fun removeNulls(params: Map<String, Any?>): Map<String, Any?> {
        // The HashMap copy leaves the caller's map untouched, and the copied key set lets entries
        // be removed during the loop.
        val newMap = HashMap(params)
        val keys = HashSet(newMap.keys)
        for (key in keys) {
            val value = newMap[key]
            // Only nested maps are cleaned recursively; nulls inside lists are kept.
            if (value is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                newMap[key] = removeNulls(value as Map<String, Any?>)
            } else if (value == null) {
                newMap.remove(key)
            }
        }
        return newMap
    }

    /**
     * A null map yields no pairs, so the result is an empty string.
     */
    fun toQueryString(map: Map<String, Any?>?): String {
        return flattenParams(map)
            .joinToString("&") { it.toString() }
    }

    fun encodeOrEmpty(map: Map<String, Any?>?): String {
        val cleaned = map?.let(::removeNulls) ?: return ""
        return toQueryString(cleaned)
    }

    @Throws(InvalidRequestException::class)
    private fun flattenParams(map: Map<String, Any?>?): List<KeyValue> {
        return flattenMap(map, null)
    }

    @Throws(InvalidRequestException::class)
    private fun flattenMap(map: Map<String, Any?>?, parentKey: String?): List<KeyValue> {
        if (map == null) return emptyList()
        val list = mutableListOf<KeyValue>()
        for ((key, value) in map) {
            // Top-level keys stay bare and children append [key], giving keys such as a[b][c].
            val k = if (parentKey == null) key else "$parentKey[$key]"
            list.addAll(flattenValue(value, k))
        }
        return list
    }

    @Throws(InvalidRequestException::class)
    private fun flattenValue(value: Any?, key: String): List<KeyValue> {
        return when {
            value is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                flattenMap(value as Map<String, Any?>, key)
            }
            value is List<*> -> {
                flattenList(value, key)
            }
            // Nulls that reach here, for example inside lists or through toQueryString directly,
            // become key= with an empty value.
            value == null -> {
                listOf(KeyValue(key, ""))
            }
            else -> {
                // Any other object, including custom types, is sent as its toString() text.
                listOf(KeyValue(key, value.toString()))
            }
        }
    }

    // Lists of scalars use "key[]", other lists use indexed keys.
    @Throws(InvalidRequestException::class)
    private fun flattenList(list: List<*>, key: String): List<KeyValue> {
        // An empty list still emits the key with an empty value, so the field stays present.
        return if (list.isEmpty()) {
            listOf(KeyValue(key, ""))
        } else {
            val out = mutableListOf<KeyValue>()
            // Example: tags=["a","b"] gives tags[]=a&tags[]=b, while a list of maps gives
            // tags[0][x]=... with indexed keys.
            if (isScalarList(list)) {
                val k = "$key[]"
                for (item in list) {
                    out.addAll(flattenValue(item, k))
                }
            } else {
                list.forEachIndexed { idx, item ->
                    out.addAll(flattenValue(item, "$key[$idx]"))
                }
            }
            out
        }
    }

    private fun isScalarList(list: List<*>): Boolean {
        return list.all { it.isScalar() }
    }

    /**
     * Null is not scalar, so a single null element switches the whole list to indexed keys.
     */
    private fun Any?.isScalar(): Boolean {
        return when (this) {
            is String, is Number, is Boolean, is Char -> true
            else -> false
        }
    }

    private class KeyValue(val key: String, val value: String) {
        @Throws(UnsupportedEncodingException::class)
        private fun encodeComponent(x: String): String {
            // URLEncoder turns spaces into + and percent-encodes brackets, so nested keys appear
            // with %5B and %5D.
            return URLEncoder.encode(x, Charsets.UTF_8.name())
        }

        override fun toString(): String {
            return encodeComponent(key) + "=" + encodeComponent(value)
        }

        /**
         * Equality and hashing both use key and value, which keeps them consistent with each
         * other.
         */
        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeyValue) return false
            if (key != other.key) return false
            if (value != other.value) return false
            return true
        }
    }
}
