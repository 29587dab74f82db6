/*
 * Writes a null node as the JSON null literal. The node's key and factory are not read, so every
 * JsonNull gives the same output.
 */
package codec

import kotlinx.serialization.Encoder
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnionKind
import nodes.JsonNull

object JsonNullSerializer : SerializationStrategy<JsonNull> {

    override val descriptor: SerialDescriptor = SerialDescriptor(
        "JsonNull", UnionKind.ENUM_KIND
    )

    override fun serialize(encoder: Encoder, value: JsonNull) {
        encoder.encodeNull()
    }
}
