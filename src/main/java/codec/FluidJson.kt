package codec

import json.tree.DefaultNodes
import json.tree.Node
import json.tree.NodeFactory

import nodes.JsonNull
import nodes.JsonPrimitive
import nodes.ConvertibleNode

import net.zenvevik.json.JsonParseException

import conversion.ValueConverter

open class FluidJson(val context: qd.a_2 = db.e_2.x, config: od.d_2 = DEFAULT_CONFIG) : NodeFactory() {

    val elementSerializer: ElementSerializer = ElementSerializer

    val rootSerializer: RootElementSerializer = RootElementSerializer(this)

    val config = od.a_2(config, context)

    override fun fromAny(value: Any?): Node {
        // A null value becomes a JsonNull with no key, owned by this factory.
        return if (value != null) {
            b0.a_2.c(config.a, value).let { codec ->
                // Encodes the value into an element tree, then converts it into nodes
                lateinit var result: od.e_2
                pd.m_2(config) { result = it as od.e_2 }.j(codec, value)

                // The converted tree uses DefaultNodes.factory, not this instance.
                ValueConverter.convert(result, "[root]", DefaultNodes.factory)
            }

        } else JsonNull(null, this, 1)
    }

    override fun fromString(s: String): Node {
        val source = s.trim()

        // Blank or whitespace-only input gives an empty root node, not a parse error.
        if (source.isEmpty()) return ConvertibleNode("[root]", this, null, 4)
        // Input not starting with '{' or '[' is never parsed and becomes a primitive holding the
        // trimmed text.
        if (!source.startsWith('{') && !source.startsWith('[')) return JsonPrimitive(source, 4, "[root]", this, null)
        try {
            val read = config.a(rootSerializer, source)
            return read
        } catch (e: Throwable) {
            // Any failure, runtime errors included, becomes a JsonParseException with the cause
            // kept.
            throw JsonParseException(e.message ?: "Unable to parse JSON", e)
        }
    }

    override fun serialize(node: Node): String {
        val builder = StringBuilder()
        // Streams the node as JSON text into the builder, starting in object mode
        pd.o_2(pd.o_2.a_2(builder, config), config, pd.r.OBJ, arrayOfNulls<od.t_2>(pd.r.values().size))
            .j(elementSerializer, node)
        return builder.toString()
    }

    companion object {
        // The last argument flags which of the preceding arguments keep their defaults
        @JvmField
        val DEFAULT_CONFIG = od.d_2(false, true, false, false, false, false, false, null, true, null, null, 1757)
    }

}
