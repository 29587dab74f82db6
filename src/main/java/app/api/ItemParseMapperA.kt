/*
 * Passes the whole response node to parseLogin and returns its result typed as Any.
 */
package app.api

import json.tree.Node

class ItemParseMapperA(
    private val itemParser: LoginService,
) : (Node) -> Any {
    override fun invoke(node: Node) =
        itemParser.parseLogin(node)
}
