package nodes

import json.tree.Node
import json.tree.NodeFactory

/** A value that can turn itself into a node under the given key. */
interface Convertible {
  fun toNode(key: String?, factory: NodeFactory): Node
}
