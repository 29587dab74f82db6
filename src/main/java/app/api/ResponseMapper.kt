package app.api

import json.tree.Node

/**
 * Passes the whole response node to responder.parseLogin.
 */
class ResponseMapper(
    private val responder: LoginService
) : (Node) -> Any? {
    override fun invoke(node: Node) =
        responder.parseLogin(node)
}
