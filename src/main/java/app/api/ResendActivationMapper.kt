package app.api

import json.tree.Node

/** The reply is not read; a failure has already been thrown by the client. */
object ResendActivationMapper : (Node) -> Unit {
    override fun invoke(node: Node) = Unit
}
