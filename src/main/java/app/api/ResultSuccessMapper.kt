package app.api

import json.tree.Node

/**
 * Returns the data.success node itself, not a converted value.
 */
object ResultSuccessMapper : (Node) -> Any? {
    override fun invoke(node: Node) =
        node.get("data")["success"]
}
