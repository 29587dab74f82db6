package app.api

import json.tree.Node

// Accepts the response without reading it.
object VoidResponseChecker : (Node) -> Unit {
    /**
     * Declared Unit, so callers get no value from the response.
     */
    override fun invoke(input: Node) {}
}
