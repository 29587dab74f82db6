/*
 * Uses parseField to extract the Boolean success value nested under data in the node.
 */
package app.api

import json.tree.Node

internal object SuccessDataParser8 : (Node) -> Boolean {
    override fun invoke(node: Node): Boolean = parseField(node, "data", "success")
}
