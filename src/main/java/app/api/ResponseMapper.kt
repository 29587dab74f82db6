/*
 * Passes each response node to LoginService.parseLogin and returns its LoginResult.
 */
package app.api

import json.tree.Node
import music.model.LoginResult

class ResponseMapper(
    private val responder: LoginService
) : (Node) -> LoginResult {
    override fun invoke(node: Node) =
        responder.parseLogin(node)
}
