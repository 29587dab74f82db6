/*
 * Maps a response node by handing its "data" child to parsePlaylist.
 */
package app.api

import json.tree.Node

class DataTrackMapper(
    private val trackMapper: PlaylistApi,
) : (Node) -> music.model.Playlist {
    override fun invoke(node: Node) =
        trackMapper.parsePlaylist(node["data"])
}
