package json.tree

/**
 * Each node keeps its key and factory; child and item take a factory explicitly.
 */
abstract class Node(
  val key: String?,
  val factory: NodeFactory
) {
  abstract operator fun get(key: String): Node

  abstract fun child(key: String, factory: NodeFactory): Node

  abstract fun item(key: String, factory: NodeFactory): Node

  abstract val items: List<Node>

  abstract val children: List<Node>

  abstract fun asBoolean(): Boolean

  abstract fun asInt(): Int

  abstract fun asIntOrNull(): Int?

  abstract fun asLong(): Long

  abstract fun asLongOrNull(): Long?

  abstract fun asString(): String

  abstract fun asStringOrNull(): String?

  abstract fun add(value: Node)

  abstract fun put(key: String, value: Node)

  /** The member [name]; an empty node when there is none, so probing never throws. */
  fun member(name: String): Node = get(name)

  /** The text of a value, or null for a missing or JSON-null value. */
  fun asRawString(): String? = asStringOrNull()

  fun asInteger(): Int? = asIntOrNull()

  fun asLongObject(): Long? = asLongOrNull()
}
