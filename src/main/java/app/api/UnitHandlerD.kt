/*
 * Accepts any node and returns Unit without reading it.
 */
package app.api

import json.tree.Node

internal object UnitHandlerD : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
