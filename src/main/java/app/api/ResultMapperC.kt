package app.api

import json.tree.Node

internal class ResultMapperC(
    private val mapper: LoginService,
) : (Node) -> Any? {
    /**
     * Passes the node with the held service to LoginService.parseLogin and returns that result.
     */
    override fun invoke(node: Node) = LoginService.parseLogin(mapper, node)
}
