package app.api

import json.tree.Node

/**
 * Returns the data.success node unconverted, like ResultSuccessMapper.
 */
object SuccessMapper : (Node) -> Any? {
    override fun invoke(node: Node) =
        node.get("data")["success"]
}
