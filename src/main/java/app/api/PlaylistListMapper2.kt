/*
 * Same mapping as PlaylistListMapper: each data array element goes through the converter's
 * parsePlaylist, in order.
 */
package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.Playlist

class PlaylistListMapper2(
    val converter: PlaylistApi,
) : (Node) -> List<Playlist> {

    override fun invoke(root: Node): List<Playlist> {
        return JsonArrayAccessor.itemsOf(root, "data").map(converter::parsePlaylist)
    }
}
