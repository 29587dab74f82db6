package nodes

import json.tree.Node
import json.tree.NodeFactory

/** Holds any object; [unwrap] turns it into nodes through the factory. */
class WrappedNode(val value: Any?, key: String?, factory: NodeFactory) : ValueNode(key, factory) {
  fun unwrap(): Node = factory.fromAny(value)
}
