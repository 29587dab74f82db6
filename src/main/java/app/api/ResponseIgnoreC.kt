/*
 * Accepts a response node and discards it, returning Unit without reading any field.
 */
package app.api

import json.tree.Node

object ResponseIgnoreC : (Node) -> Unit {
    override fun invoke(node: Node) = Unit
}
