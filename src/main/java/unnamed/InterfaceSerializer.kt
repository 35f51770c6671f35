package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for values declared as an interface: writes and reads them as the given class.
 */
class InterfaceSerializer<T>(private val type: Class<out T>) : JsonSerializer<T>, JsonDeserializer<T> {

    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, type)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T =
        context.deserialize(json, type)

    companion object {
        fun <T> create(type: Class<out T>): InterfaceSerializer<T> = InterfaceSerializer(type)
    }
}
