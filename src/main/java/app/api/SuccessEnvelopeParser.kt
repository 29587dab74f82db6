package app.api

import json.tree.Node

/**
 * Same lookup as SuccessDataParser; the result is untyped Any?.
 */
object SuccessEnvelopeParser : (Node) -> Any? by { root ->
    parseField(root, "data", "success")
}
