/*
 * Discards the given node; invoke has an empty body.
 */
package app.api

import json.tree.Node

internal object UnitHandlerC : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
