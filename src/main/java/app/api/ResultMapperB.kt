/*
 * Hands the whole node to mapper.parseLogin, returning the LoginResult.
 */
package app.api

import json.tree.Node
import music.model.LoginResult

internal class ResultMapperB(
    private val mapper: LoginService,
) : (Node) -> LoginResult {
    override fun invoke(node: Node) = mapper.parseLogin(node)
}
