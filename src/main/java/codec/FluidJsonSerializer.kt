package codec

import json.tree.DefaultNodes
import json.tree.Node

import conversion.ValueConverter

object FluidJsonSerializer : ld.f_2<Node> {

    @JvmField
    val descriptor: ld.j_2 = l7.ur0.b(
        "FluidJson",
        ld.g_2.b_2.a,
        null,
        4
    )

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: Node) {
        // Encoding goes through ElementSerializer so every node kind shares one dispatch.
        ElementSerializer.c(encoder, value)
    }

    override fun d(decoder: ld.c_2): Node {
        // Unlike RootElementSerializer, nodes are always built with DefaultNodes.factory.
        return ValueConverter.convert((decoder as od.l_2).i(), "[root]", DefaultNodes.factory)
    }
}
