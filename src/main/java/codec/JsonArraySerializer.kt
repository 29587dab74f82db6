package codec

import nodes.ArrayNode

object JsonArraySerializer : ld.o_2<ArrayNode> {

    @JvmField
    val descriptor: ld.j_2 = l7.ur0.a(
            "JsonArray", ld.p_2.b_2.a
    ) {
        val elementDescriptor: ld.j_2 = FluidJsonSerializer.descriptor
    }

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: ArrayNode) {
        // Each element goes back through FluidJsonSerializer, so nested arrays and objects
        // recurse.
        nd.d_2(FluidJsonSerializer).c(encoder, value.content)
    }
}
