package codec

import nodes.Convertible
import nodes.ConvertibleNode
import nodes.JsonNull
import nodes.JsonObject
import nodes.JsonPrimitive
import nodes.ArrayNode
import nodes.WrappedNode

import json.tree.Node

object ElementSerializer : ld.o_2<Node> {

    @JvmField
    val descriptor: ld.j_2 = FluidJsonSerializer.descriptor

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: Node) {
        // Only Convertible nodes can be written; any other Node raises AssertionError.
        if (value !is Convertible) {
            throw AssertionError()
        }
        when (value) {
            is JsonPrimitive -> encoder.j(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.j(JsonObjectSerializer, value)
            is ArrayNode -> encoder.j(JsonArraySerializer, value)
            is JsonNull -> encoder.j(JsonNullSerializer, value)
            is WrappedNode -> {
                // A wrapped value is written with the serializer looked up for its runtime class
                // in the encoder's context. Without a value, the unwrapped node is written
                // instead.
                value.value?.let { encoder.j(b0.a_2.c(encoder.context, it), it) } ?: run {
                    c(encoder, value.unwrap())
                }
            }
            is ConvertibleNode -> {
                // A missing value is written as a JsonNull that keeps the same key and factory.
                value.value
                    ?.let { c(encoder, it) }
                    ?: c(encoder, JsonNull(value.key, value.factory, null))
            }
        }
    }
}
