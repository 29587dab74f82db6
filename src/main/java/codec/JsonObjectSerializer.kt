package codec

import nodes.JsonObject

object JsonObjectSerializer : ld.o_2<JsonObject> {

    @JvmField
    val descriptor: ld.j_2 = l7.ur0.a(
        "JsonObject", ld.p_2.c_2.a
    ) {
        val keyDescriptor: ld.j_2 = nd.c1_2.a
        val jsonElementSerializer: ld.j_2 = FluidJsonSerializer.descriptor
    }

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: JsonObject) {
        val jsonObject = value
        // Keys use nd.c1_2.b, and each value goes recursively through FluidJsonSerializer.
        nd.c0_2(nd.c1_2.b, FluidJsonSerializer).c(encoder, jsonObject.content)
    }
}
