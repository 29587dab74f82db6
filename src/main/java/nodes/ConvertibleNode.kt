package nodes

import json.tree.Node
import json.tree.NodeFactory

/**
 * Stands for [value], or for nothing (an empty body, a member that is not there) when it is null;
 * an empty one answers every lookup with another empty node.
 */
class ConvertibleNode(key: String?, factory: NodeFactory, val value: Node?) : ValueNode(key, factory) {
  override fun child(key: String, factory: NodeFactory): Node = value?.child(key, factory) ?: super.child(key, factory)
  override fun item(key: String, factory: NodeFactory): Node = value?.item(key, factory) ?: super.item(key, factory)
  override val items: List<Node> get() = value?.items ?: emptyList()
  override val children: List<Node> get() = value?.children ?: emptyList()
  override fun asBoolean(): Boolean = value?.asBoolean() ?: fail("a boolean")
  override fun asIntOrNull(): Int? = value?.asIntOrNull()
  override fun asLongOrNull(): Long? = value?.asLongOrNull()
  override fun asStringOrNull(): String? = value?.asStringOrNull()
  override fun add(value: Node): Unit = this.value?.add(value) ?: fail("an array")
  override fun put(key: String, value: Node): Unit = this.value?.put(key, value) ?: fail("an object")
}
