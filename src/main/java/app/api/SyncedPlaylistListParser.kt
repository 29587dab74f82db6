/*
 * Maps each element of the root's data array to a PlatformPlaylist, taking the track count from
 * items_count.
 */
package app.api

import json.tree.Node
import jsonutil.JsonArrayAccessor
import music.model.PlatformPlaylist
import music.model.SyncState

object SyncedPlaylistListParser : (Node) -> List<PlatformPlaylist> {
    override fun invoke(root: Node): List<PlatformPlaylist> {
        val data = JsonArrayAccessor.itemsOf(root, "data")
        // Any sync_status other than "synced" or "unsynced" maps to PAUSED, so unexpected values
        // are read as paused.
        return data.map { element ->
            PlatformPlaylist(
                platformId = element["platform_id"].asString(),
                id = element["id"].asLongObject(),
                title = element["title"].asString(),
                thumbnail = element["thumbnail"].asRawString(),
                trackCount = element["items_count"].asInt(),
                syncState = when (element["sync_status"].asString()) {
                    "synced" -> SyncState.SYNCED
                    "unsynced" -> SyncState.UNSYNCED
                    else -> SyncState.PAUSED
                },
            )
        }
    }
}
