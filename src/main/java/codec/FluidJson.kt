/*
 * A node factory built on kotlinx.serialization's Json: it turns arbitrary values and JSON text
 * into node trees, and node trees back into text. Values are first encoded to a JsonElement and
 * then converted by ValueConverter. Text is parsed through RootElementSerializer. Output is
 * streamed through ElementSerializer into a StringBuilder. The serial module passed in drives
 * contextual serializer lookups in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.ImplicitReflectionSerializer::class)

package codec

import json.tree.DefaultNodes
import json.tree.Node
import json.tree.NodeFactory

import nodes.JsonNull
import nodes.JsonPrimitive
import nodes.ConvertibleNode

import net.zenvevik.json.FluidJsonException

import conversion.ValueConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonOutput
import kotlinx.serialization.json.internal.StreamingJsonOutput
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.modules.EmptyModule
import kotlinx.serialization.modules.SerialModule
import kotlinx.serialization.modules.getContextualOrDefault

open class FluidJson(val context: SerialModule = EmptyModule, config: JsonConfiguration = DEFAULT_CONFIG) : NodeFactory() {

    val elementSerializer: ElementSerializer = ElementSerializer

    /**
     * This is built with this instance, so nodes produced by fromString carry this factory, unlike
     * the tree built in fromAny.
     */
    val rootSerializer: RootElementSerializer = RootElementSerializer(this)

    /**
     * Despite its name, this holds the configured Json instance, not the JsonConfiguration; the
     * constructor parameter of the same name is only used here.
     */
    val config = Json(config, context)

    /**
     * Null becomes a JsonNull with no key owned by this factory. Any other value is encoded with
     * the context's serializer for its class.
     */
    override fun fromAny(value: Any?): Node {
        return if (value != null) {
            config.context.getContextualOrDefault(value).let { codec ->
                // Encodes the value into an element tree, then converts it into nodes
                val result: JsonElement = config.toJson(codec, value)

                // The converted tree uses DefaultNodes.defaultFactory, not this instance.
                ValueConverter.convert(result, "[root]", DefaultNodes.defaultFactory)
            }

        } else JsonNull(null, this)
    }

    override fun fromString(s: String): Node {
        val source = s.trim()

        // Blank or whitespace-only input gives a ConvertibleNode with a null value rather than an
        // error; for example "   " trims to "" and lands here.
        if (source.isEmpty()) return ConvertibleNode("[root]", this, null)
        // Input not starting with a brace or bracket is never parsed. The trimmed text is kept as
        // a JsonPrimitive, so "42", "true" and "abc" all succeed here.
        if (!source.startsWith('{') && !source.startsWith('[')) return JsonPrimitive(source, 4, "[root]", this)
        try {
            val read = config.parse(rootSerializer, source)
            return read
        } catch (e: Throwable) {
            // Any parse failure, including malformed text that does start with '{' or '[', is
            // rethrown as FluidJsonException with the original as cause. A null message is
            // replaced by a fixed one.
            throw FluidJsonException(e.message ?: "Unable to parse JSON", cause = e)
        }
    }

    override fun serialize(node: Node): String {
        val builder = StringBuilder()
        // Streams the node as JSON text into the builder, starting in object mode
        StreamingJsonOutput(StreamingJsonOutput.Composer(builder, config), config, WriteMode.OBJ, arrayOfNulls<JsonOutput>(WriteMode.values().size))
            .encodeSerializableValue(elementSerializer, node)
        return builder.toString()
    }

    companion object {
        // Only these three differ from the defaults
        @JvmField
        val DEFAULT_CONFIG = JsonConfiguration(ignoreUnknownKeys = true, prettyPrint = false, useArrayPolymorphism = true)
    }

}
