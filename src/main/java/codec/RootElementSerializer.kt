package codec

import kotlinx.serialization.UpdateNotSupportedException

import json.tree.Node
import json.tree.NodeFactory

import conversion.ValueConverter

class RootElementSerializer(@JvmField val factory: NodeFactory) : ld.d_2<Node> {

    @JvmField
    val descriptor: ld.j_2 = FluidJsonSerializer.descriptor

    override fun a(): ld.j_2 {
        return descriptor
    }

    override fun b(decoder: ld.c_2, old: Node): Node {
        // Updating an existing node is refused; callers always get a fresh node from d.
        throw UpdateNotSupportedException(descriptor.b())
    }

    override fun d(decoder: ld.c_2): Node {
        // The cast requires an od.l_2 decoder, and any other decoder throws ClassCastException.
        // Nodes use this instance's factory and are rooted at "[root]".
        return ValueConverter.convert((decoder as od.l_2).i(), "[root]", factory)
    }
}
