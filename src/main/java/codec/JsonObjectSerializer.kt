/*
 * Writes an object node as a JSON map built from its content. ElementSerializer routes JsonObject
 * nodes here. Entries are written in the iteration order of content, and nested values recurse
 * through the node dispatch.
 */
package codec

import kotlinx.serialization.Encoder
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StructureKind
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import nodes.JsonObject

object JsonObjectSerializer : SerializationStrategy<JsonObject> {

    override val descriptor: SerialDescriptor = SerialDescriptor(
        "JsonObject", StructureKind.MAP
    ) {
        val keyDescriptor: SerialDescriptor = String.serializer().descriptor
        val jsonElementSerializer: SerialDescriptor = FluidJsonSerializer.descriptor
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        val jsonObject = value
        // Keys use String.serializer(), and each value goes recursively through FluidJsonSerializer.
        MapSerializer(String.serializer(), FluidJsonSerializer).serialize(encoder, jsonObject.content)
    }
}
