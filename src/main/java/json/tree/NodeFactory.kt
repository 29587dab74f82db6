/*
 * Turns Kotlin values into JSON tree nodes. Subclasses supply parsing from values or text and also
 * serialization, while wrap converts recursively, giving every child a key derived from its
 * parent's key and its index or member name.
 */
package json.tree

import nodes.ArrayNode
import nodes.Convertible
import nodes.JsonKeys
import nodes.JsonNull
import nodes.JsonObject
import nodes.JsonPrimitive

abstract class NodeFactory {
  abstract fun fromAny(value: Any?): Node

  abstract fun fromString(value: String): Node

  abstract fun serialize(value: Node): String

  // Primitive type codes: 1 = string, 2 = number, 3 = boolean
  open fun wrap(value: Any?, key: String?): Node {
    // Convertible values build their own node, and any value not matched here, such as a Kotlin
    // Array, throws IllegalArgumentException.
    val n: Node = when (value) {
      null -> JsonNull(key, this)
      is String -> JsonPrimitive(value, 1, key, this)
      is Number -> JsonPrimitive(value.toString(), 2, key, this)
      is Boolean -> JsonPrimitive(value.toString(), 3, key, this)
      is Convertible -> value.toNode(key, this)
      is Collection<*> -> ArrayNode(
        value.withIndex()
          .map { wrap(it.value, JsonKeys.keyForIndex(key, it.index)) }.toMutableList(),
        key, this
      )
      is Map<*, *> -> {
        val map = mutableMapOf<String, Node>()
        for (e in value) {
          // Map keys are stringified, so keys 1 and "1" collide and the later entry wins.
          map["${e.key}"] = wrap(e.value, JsonKeys.keyForMember(key, "${e.key}"))
        }
        JsonObject(map, key, this)
      }
      else -> throw IllegalArgumentException("Unsupported value $value")
    }
    return n
  }
}
