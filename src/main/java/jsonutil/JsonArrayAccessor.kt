package jsonutil

import json.tree.Node
import nodes.ArrayNode

/** Reads the array at a member path of a reply, e.g. itemsOf(root, "data"). */
object JsonArrayAccessor {
    /** Follows [path] until it meets an array, so ("data", "data") also reads a plain data array. */
    fun itemsOf(root: Node, vararg path: String): List<Node> {
        var node = root
        for (name in path) {
            if (node is ArrayNode) break
            node = node[name]
        }
        return node.items
    }
}
