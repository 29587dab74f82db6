package app.api

import json.tree.Node

/**
 * Same lookup as SuccessDataParser; the result is a Boolean.
 */
object SuccessEnvelopeParser : (Node) -> Boolean by { root ->
    parseField(root, "data", "success")
}
