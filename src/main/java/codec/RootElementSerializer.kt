package codec

import kotlinx.serialization.UpdateNotSupportedException

import json.tree.Node
import json.tree.NodeFactory

import conversion.ValueConverter
import kotlinx.serialization.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.json.JsonInput

class RootElementSerializer(@JvmField val factory: NodeFactory) : DeserializationStrategy<Node> {

    override val descriptor: SerialDescriptor = FluidJsonSerializer.descriptor

    override fun patch(decoder: Decoder, old: Node): Node {
        // Updating an existing node is refused; callers always get a fresh node from deserialize.
        throw UpdateNotSupportedException(descriptor.serialName)
    }

    override fun deserialize(decoder: Decoder): Node {
        // The cast requires a JsonInput decoder, and any other decoder throws ClassCastException.
        // Nodes use this instance's factory and are rooted at "[root]".
        return ValueConverter.convert((decoder as JsonInput).decodeJson(), "[root]", factory)
    }
}
