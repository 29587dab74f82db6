package app.api

import json.tree.Node

/**
 * Returns data.success as a Boolean.
 */
object ResultSuccessMapper : (Node) -> Boolean {
    override fun invoke(node: Node) =
        node.get("data")["success"].asBoolean()
}
