/*
 * Accepts a parsed JSON node and discards it, producing only Unit.
 */
package app.api

import json.tree.Node

internal object ResponseIgnorer1 : (Node) -> Unit {
    override fun invoke(node: Node) {}
}
