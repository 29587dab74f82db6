/*
 * Passes the node's "data" member to extractor.parsePlaylist and returns its result.
 */
package app.api

import json.tree.Node

internal class DataExtractorA(
    private val extractor: PlaylistApi,
) : (Node) -> Any? {
    override fun invoke(node: Node) = extractor.parsePlaylist(node.member("data"))
}
