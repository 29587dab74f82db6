/*
 * A leaf node that keeps its value as text and converts it on each read according to its type
 * code.
 */
package nodes

import json.tree.NodeFactory

/** Primitive node; type 1 = string, 2 = number, 3 = boolean, 4 = raw text that was not JSON. */
class JsonPrimitive(val content: String, val type: Int, key: String?, factory: NodeFactory) : ValueNode(key, factory) {
  val isNumber: Boolean get() = type == 2
  val isBoolean: Boolean get() = type == 3

  fun asText(): String = content

  override fun asBoolean(): Boolean = when {
    isBoolean -> content.toBoolean()
    isNumber -> content.toDouble() != 0.0
    else -> content.toBooleanStrictOrNull() ?: fail("a boolean")
  }

  /**
   * Longs outside the Int range give null rather than wrapping.
   */
  override fun asIntOrNull(): Int? = asLongOrNull()?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()

  /**
   * Decimals are truncated: "3.9" gives 3, and "abc" gives null.
   */
  override fun asLongOrNull(): Long? = content.toLongOrNull() ?: content.toDoubleOrNull()?.toLong()

  override fun asStringOrNull(): String = content
}
