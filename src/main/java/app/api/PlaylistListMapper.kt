/*
 * Maps each element of the root's data array through the converter's parsePlaylist, keeping array
 * order.
 */
package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.Playlist

class PlaylistListMapper(
    val converter: PlaylistApi,
) : (Node) -> List<Playlist> {

    override fun invoke(root: Node): List<Playlist> {
        return JsonArrayAccessor.itemsOf(root, "data").map(converter::parsePlaylist)
    }
}
