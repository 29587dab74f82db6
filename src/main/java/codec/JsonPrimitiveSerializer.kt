package codec

import nodes.JsonPrimitive

object JsonPrimitiveSerializer : ld.o_2<JsonPrimitive> {

    @JvmField
    val descriptor: ld.j_2 = l7.ur0.b(
        "JsonPrimitive", ld.i_2.i_3.a, null, 4)

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun c(encoder: ld.e_2, value: JsonPrimitive) {
        // A number that gives a Long is written as an integer, and any other number as its text.
        // Anything neither numeric nor boolean is written as a string.
        if (value.isNumber) {
            (value.asLongObject()?.let { encoder.t(it.toLong()) } ?: encoder.h(value.asText()))

        } else if (value.isBoolean) {
            encoder.m(value.asBoolean())
        } else
            encoder.x(value.asString())

    }
}
