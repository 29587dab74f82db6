/*
 * Dispatches a node tree to the serializer for its node kind, so the encoder writes it as JSON.
 * Primitive, object, array and null nodes each go to their own strategy. Wrapped and convertible
 * nodes are resolved first, then passed on. Nested content comes back here through
 * FluidJsonSerializer, which forwards to this method.
 */
@file:OptIn(kotlinx.serialization.ImplicitReflectionSerializer::class)

package codec

import nodes.Convertible
import nodes.ConvertibleNode
import nodes.JsonNull
import nodes.JsonObject
import nodes.JsonPrimitive
import nodes.ArrayNode
import nodes.WrappedNode

import json.tree.Node
import kotlinx.serialization.Encoder
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.getContextualOrDefault

object ElementSerializer : SerializationStrategy<Node> {

    override val descriptor: SerialDescriptor = FluidJsonSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Node) {
        // Every node must implement Convertible, or serialization stops with an AssertionError.
        if (value !is Convertible) {
            throw AssertionError()
        }
        // The when has no else branch, so a Convertible matching none of these types writes
        // nothing.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is ArrayNode -> encoder.encodeSerializableValue(JsonArraySerializer, value)
            is JsonNull -> encoder.encodeSerializableValue(JsonNullSerializer, value)
            is WrappedNode -> {
                // A non-null held value is written with the module's contextual serializer for its
                // runtime class. With a null value, the unwrapped node is fed back through this
                // method.
                value.value?.let { encoder.encodeSerializableValue(encoder.context.getContextualOrDefault(it), it) } ?: run {
                    serialize(encoder, value.unwrap())
                }
            }
            is ConvertibleNode -> {
                // A null value is written as a JsonNull that keeps the node's key and factory.
                value.value
                    ?.let { serialize(encoder, it) }
                    ?: serialize(encoder, JsonNull(value.key, value.factory))
            }
        }
    }
}
