package app.api

import json.tree.Node

/** Reads the `success` field under `data` of a response. */
internal object SuccessFieldParser : (Node) -> Boolean {
    /**
     * The path segments it, data, success are passed to ResponseFieldParser.parseField in this
     * order.
     */
    override fun invoke(node: Node): Boolean =
        ResponseFieldParser.parseField(node, "it", "data", "success")
}
