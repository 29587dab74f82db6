/*
 * Starts a tree with an empty array root, keyed "[root]" and using the default factory unless
 * others are given.
 */
package json.tree

import nodes.ArrayNode

class RootBuilder(
  key: String? = "[root]",
  factory: NodeFactory = DefaultNodes.defaultFactory
) : BaseNode(key, factory) {
  val root: Node = ArrayNode(mutableListOf(), key, factory)
}
