/*
 * Writes a primitive node as a JSON number, boolean or string, checked in that order; anything
 * that is neither number nor boolean is written as a string.
 */
package codec

import kotlinx.serialization.Encoder
import kotlinx.serialization.PrimitiveDescriptor
import kotlinx.serialization.PrimitiveKind
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import nodes.JsonPrimitive

object JsonPrimitiveSerializer : SerializationStrategy<JsonPrimitive> {

    override val descriptor: SerialDescriptor = PrimitiveDescriptor(
        "JsonPrimitive", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        if (value.isNumber) {
            (value.asLongObject()?.let { encoder.encodeLong(it.toLong()) } ?: encoder.encodeDouble(value.asText().toDouble()))

        } else if (value.isBoolean) {
            encoder.encodeBoolean(value.asBoolean())
        } else
            encoder.encodeString(value.asString())

    }
}
