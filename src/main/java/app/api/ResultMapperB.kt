package app.api

import json.tree.Node

internal class ResultMapperB(
    private val mapper: LoginService,
) : (Node) -> Any? {
    /**
     * Hands the node and the held service to LoginService.parseLogin, returning its result
     * unchanged.
     */
    override fun invoke(node: Node) = LoginService.parseLogin(mapper, node)
}
