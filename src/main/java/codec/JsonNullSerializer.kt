package codec

import nodes.JsonNull

object JsonNullSerializer : ld.o_2<JsonNull> {

    @JvmField
    val descriptor: ld.j_2 = l7.ur0.b(
        "JsonNull", ld.q_2.b_2.a, null, 4
    )

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: JsonNull) {
        // The node's key and content are ignored, and only a null is written.
        encoder.c()
    }
}
