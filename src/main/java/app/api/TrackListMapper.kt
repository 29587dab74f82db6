package app.api

import helpers.JsonArrayAccessor
import json.tree.Node

/**
 * Maps every element of the nested array to a parsed item.
 */
class TrackListMapper(
    private val trackMapper: PlaylistApi,
) : (Node) -> List<Any?> {
    override fun invoke(node: Node) =
        JsonArrayAccessor.arrayAt(node, "it", "data").map { trackMapper.parseGenre(it) }
}
