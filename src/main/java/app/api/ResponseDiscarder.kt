package app.api

import json.tree.Node

// Accepts the response without reading it.
object ResponseDiscarder : (Node) -> Unit {
    /**
     * Same as VoidResponseChecker; the body is never read.
     */
    override fun invoke(root: Node) {}
}
