/*
 * Same as ResultMapperA: the whole node goes to parseLogin.
 */
package app.api

import json.tree.Node
import music.model.LoginResult

internal class ResultMapperC(
    private val mapper: LoginService,
) : (Node) -> LoginResult {
    override fun invoke(node: Node) = mapper.parseLogin(node)
}
