/*
 * Accepts any response node and ignores it, so it produces no result.
 */
package app.api

import json.tree.Node

object EmptyResponseCallback : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
