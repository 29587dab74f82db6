/*
 * Reads the response's data array and parses each element into a genre with parseGenre, keeping
 * array order.
 */
package app.api

import jsonutil.JsonArrayAccessor
import json.tree.Node

class TrackListMapper(
    private val trackMapper: PlaylistApi,
) : (Node) -> List<music.model.DraftGenre> {
    override fun invoke(node: Node) =
        JsonArrayAccessor.itemsOf(node, "data").map { trackMapper.parseGenre(it) }
}
