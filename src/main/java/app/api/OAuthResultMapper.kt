package app.api

import json.tree.Node
import music.model.LoginResult

/** Reads the token and the user of a login reply through [service]. */
class OAuthResultMapper(private val service: LoginService) : (Node) -> LoginResult {
    override fun invoke(node: Node): LoginResult = service.parseLogin(node)
}
