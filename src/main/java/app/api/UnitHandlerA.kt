/*
 * Accepts a node and does nothing with it, returning Unit.
 */
package app.api

import json.tree.Node

internal object UnitHandlerA : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
