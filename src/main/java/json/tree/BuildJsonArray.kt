/*
 * Builds an array node from a lambda: each addJsonObject fills a MapBuilder and appends its node
 * to the root that buildJsonArray returns.
 */
package json.tree

import nodes.JsonKeys

/** Builds a JSON array of objects: buildJsonArray { addJsonObject { put("id", 1L) } }. */
class JsonArrayBuilder(private val builder: RootBuilder) {
  fun addJsonObject(fill: MapBuilder.() -> Unit) {
    // Keys follow the item count: with a null root key the third object gets "[2]".
    val item = MapBuilder(JsonKeys.keyForIndex(builder.key, builder.root.items.size), builder.factory)
    item.fill()
    builder.root.add(item.node)
  }
}

fun buildJsonArray(fill: JsonArrayBuilder.() -> Unit): Node {
  val builder = RootBuilder()
  JsonArrayBuilder(builder).fill()
  return builder.root
}

fun MapBuilder.put(key: String, value: Number?) = putNumber(key, value)

fun MapBuilder.put(key: String, value: String?) = putString(key, value)

fun MapBuilder.put(key: String, value: Boolean?) = putBoolean(key, value)
