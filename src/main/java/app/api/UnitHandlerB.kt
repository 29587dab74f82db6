/*
 * Takes the node and ignores it, so invoking it only returns Unit.
 */
package app.api

import json.tree.Node

internal object UnitHandlerB : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
