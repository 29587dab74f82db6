/*
 * An object node over a mutable map: put replaces any member with the same name, and names not in
 * the map fall back to the empty node from ValueNode.
 */
package nodes

import json.tree.Node
import json.tree.NodeFactory

/** Object node; members keep their insertion order. */
class JsonObject(val content: MutableMap<String, Node>, key: String?, factory: NodeFactory) : ValueNode(key, factory) {
  override fun child(key: String, factory: NodeFactory): Node = content[key] ?: super.child(key, factory)

  override val children: List<Node> get() = content.values.toList()

  override fun put(key: String, value: Node) {
    content[key] = value
  }
}
