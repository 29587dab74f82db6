/*
 * Writes an array node as a JSON list. Each element goes back through FluidJsonSerializer, so
 * nested nodes of any kind are dispatched again by ElementSerializer.
 */
package codec

import kotlinx.serialization.Encoder
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StructureKind
import kotlinx.serialization.builtins.ListSerializer
import nodes.ArrayNode

object JsonArraySerializer : SerializationStrategy<ArrayNode> {

    override val descriptor: SerialDescriptor = SerialDescriptor(
            "JsonArray", StructureKind.LIST
    ) {
        val elementDescriptor: SerialDescriptor = FluidJsonSerializer.descriptor
    }

    override fun serialize(encoder: Encoder, value: ArrayNode) {
        ListSerializer(FluidJsonSerializer).serialize(encoder, value.content)
    }
}
