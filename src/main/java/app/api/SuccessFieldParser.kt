package app.api

import json.tree.Node

/** Reads the `success` field under `data` of a response. */
internal object SuccessFieldParser : (Node) -> Boolean {
    /**
     * The path segments data, success are passed to parseField in this
     * order.
     */
    override fun invoke(node: Node): Boolean =
        parseField(node, "data", "success")
}
