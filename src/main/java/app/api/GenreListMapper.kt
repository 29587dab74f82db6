/*
 * Maps each item of the response's "data" array to a DraftGenre through PlaylistApi.parseGenre.
 */
package app.api

import json.tree.Node
import music.model.DraftGenre

class GenreListMapper(
    private val playlistApi: PlaylistApi
) : (Node) -> List<DraftGenre> {
    override fun invoke(node: Node): List<DraftGenre> =
        node["data"].items.map(playlistApi::parseGenre)
}
