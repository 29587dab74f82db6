/*
 * An array node over a mutable list: add appends, and numeric keys index into it.
 */
package nodes

import json.tree.Node
import json.tree.NodeFactory

/** Array node. */
class ArrayNode(val content: MutableList<Node>, key: String?, factory: NodeFactory) : ValueNode(key, factory) {
  /**
   * Non-numeric or out-of-range keys, such as "-1", give an empty node.
   */
  override fun item(key: String, factory: NodeFactory): Node =
    key.toIntOrNull()?.let { content.getOrNull(it) } ?: super.item(key, factory)

  override val items: List<Node> get() = content

  override val children: List<Node> get() = content

  fun size(): Int = content.size

  override fun add(value: Node) {
    content.add(value)
  }
}
