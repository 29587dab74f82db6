/*
 * Base for all node kinds: subclasses override only what their kind supports and inherit empty
 * lookups and failing reads. The strict readers asInt, asLong and asString are built on the
 * nullable ones, so overriding asLongOrNull also makes asLong work.
 */
package nodes

import json.tree.Node
import json.tree.NodeFactory

/**
 * Shared behaviour of the concrete nodes: a lookup that finds nothing gives an empty
 * [ConvertibleNode], and reading a value of the wrong kind throws IllegalStateException.
 */
abstract class ValueNode(key: String?, factory: NodeFactory) : Node(key, factory), Convertible {
  override fun get(key: String): Node = child(key, factory)

  /**
   * The empty node's key extends this path, e.g. "[0]" and "id" give "[0].id", so later failures
   * name the full path.
   */
  override fun child(key: String, factory: NodeFactory): Node = ConvertibleNode(JsonKeys.keyForMember(this.key, key), factory, null)

  override fun item(key: String, factory: NodeFactory): Node = child(key, factory)

  override val items: List<Node> get() = emptyList()

  override val children: List<Node> get() = emptyList()

  protected fun fail(kind: String): Nothing = throw IllegalStateException("$key is not $kind")

  override fun asBoolean(): Boolean = fail("a boolean")
  override fun asInt(): Int = asIntOrNull() ?: fail("a number")
  override fun asIntOrNull(): Int? = null
  override fun asLong(): Long = asLongOrNull() ?: fail("a number")
  override fun asLongOrNull(): Long? = null
  override fun asString(): String = asStringOrNull() ?: fail("a string")
  override fun asStringOrNull(): String? = null

  override fun add(value: Node): Unit = fail("an array")
  override fun put(key: String, value: Node): Unit = fail("an object")

  /**
   * A node converts to itself and ignores the key it is given.
   */
  override fun toNode(key: String?, factory: NodeFactory): Node = this

  override fun toString(): String = factory.serialize(this)
}
