/*
 * Walks a kotlinx-serialization element tree recursively and builds a node for each element. Each
 * child's key is derived from its parent's key plus its member name or array index, and object
 * members keep their order through a LinkedHashMap.
 */
package conversion

import json.tree.Node
import json.tree.NodeFactory
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import nodes.ArrayNode
import nodes.JsonKeys
import nodes.JsonPrimitive

/** Turns a kotlinx-serialization element tree into nodes of [factory], keyed from [key]. */
object ValueConverter {
  fun convert(element: JsonElement, key: String, factory: NodeFactory): Node = when (element) {
    is JsonNull -> nodes.JsonNull(key, factory)
    is JsonObject -> nodes.JsonObject(
      element.content.mapValuesTo(LinkedHashMap()) { convert(it.value, JsonKeys.keyForMember(key, it.key), factory) },
      key, factory
    )
    is JsonArray -> ArrayNode(
      element.content.mapIndexedTo(ArrayList()) { i, e -> convert(e, JsonKeys.keyForIndex(key, i), factory) },
      key, factory
    )
    is JsonLiteral -> JsonPrimitive(
      element.content,
      when {
        // The literal kind is chosen in this order: quoted strings give 1, unquoted true/false
        // give 3, and any other unquoted content, such as numbers, gives 2.
        element.isString -> 1
        element.booleanOrNull != null -> 3
        else -> 2
      },
      key, factory
    )
    else -> throw IllegalArgumentException("Unsupported element $element")
  }
}
