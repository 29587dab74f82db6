/*
 * Builds a JSON object node: each put wraps a nullable boolean, number or string through the
 * node's factory and stores it under the plain name.
 */
package json.tree

import nodes.JsonKeys
import nodes.JsonObject

class MapBuilder(
  key: String,
  factory: NodeFactory
) : BaseNode(key, factory) {
  val node: Node = JsonObject(mutableMapOf(), key, factory)

  fun putBoolean(key: String, value: Boolean?) {
    val node = this.node
    val memberKey = JsonKeys.keyForMember(node.key, key)
    // Null values become JsonNull, and the member key derived from the object's key goes only on
    // the wrapped node.
    node.put(key, node.factory.wrap(value, memberKey))
  }

  fun putNumber(key: String, value: Number?) {
    val node = this.node
    val memberKey = JsonKeys.keyForMember(node.key, key)
    node.put(key, node.factory.wrap(value, memberKey))
  }

  fun putString(key: String, value: String?) {
    val node = this.node
    val memberKey = JsonKeys.keyForMember(node.key, key)
    node.put(key, node.factory.wrap(value, memberKey))
  }
}
