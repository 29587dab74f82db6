package app.api

import json.tree.Node
import music.model.LoginResult

/**
 * Response callback function bound to [repository].
 */
internal class RepositoryResponseHandler(
    private val repository: LoginService,
) : (Node) -> LoginResult {
    /**
     * Hands the bound repository and the node to LoginService.parseLogin.
     */
    override fun invoke(node: Node): LoginResult = repository.parseLogin(node)
}
