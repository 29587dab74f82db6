package app.api

import json.tree.Node

/**
 * Returns data.success as a Boolean, like ResultSuccessMapper.
 */
object SuccessMapper : (Node) -> Boolean {
    override fun invoke(node: Node) =
        node.get("data")["success"].asBoolean()
}
