package app.api

import json.tree.Node

/**
 * Response callback function bound to [repository].
 */
internal class RepositoryResponseHandler(
    private val repository: LoginService,
) : (Node) -> LoginStatus {
    /**
     * Hands the bound repository and the node to LoginService.parseLogin.
     */
    override fun invoke(node: Node): LoginStatus = LoginService.parseLogin(repository, node)
}
