package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.Playlist2

/** The playlists under data, read by [api]. */
class ItemListCMapper(private val api: PlaylistApi) : (Node) -> List<Playlist2> {
    override fun invoke(node: Node): List<Playlist2> = JsonArrayAccessor.itemsOf(node, "data").map(api::parsePlaylist)
}
