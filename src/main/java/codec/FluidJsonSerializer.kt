/*
 * A two-way node serializer, used as the element serializer in list and map output. Writing
 * delegates to ElementSerializer.
 */
package codec

import json.tree.DefaultNodes
import json.tree.Node

import conversion.ValueConverter
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicKind
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.json.JsonInput

object FluidJsonSerializer : KSerializer<Node> {

    override val descriptor: SerialDescriptor = SerialDescriptor(
        "FluidJson",
        PolymorphicKind.SEALED
    )

    override fun serialize(encoder: Encoder, value: Node) {
        ElementSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Node {
        // Reading needs a JsonInput decoder. The result always uses DefaultNodes.defaultFactory
        // and the key "[root]".
        return ValueConverter.convert((decoder as JsonInput).decodeJson(), "[root]", DefaultNodes.defaultFactory)
    }
}
