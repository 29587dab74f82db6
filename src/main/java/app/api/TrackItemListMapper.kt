/*
 * Turns the nested data.data array of a response into a list of Song objects, one per element and
 * in array order. Each element supplies the position, id, name and platform id, a thumbnail url
 * and the sync flags, and its platform string is mapped to an enum.
 */
package app.api

import app.util.formatUrl
import app.util.toBoolean
import jsonutil.JsonArrayAccessor
import json.tree.Node
import music.model.Platform
import music.model.Song

object TrackItemListMapper : (Node) -> List<Song> {
    override fun invoke(node: Node): List<Song> {
        // The fixed true argument is passed straight to Song. is_external stays null when
        // asInteger yields null. Any platform value other than youtube or spotify becomes YOUTUBE.
        return JsonArrayAccessor.itemsOf(node, "data", "data").map { track ->
            Song(
                track["position"].asInt(),
                track["id"].asLong(),
                track["name"].asString(),
                track["video_platform_id"].asString(),
                // Falls back to the platform id when no thumbnail url is present
                (track["thumbnail_url"].asRawString() ?: track["video_platform_id"].asString()).formatUrl(),
                true,
                track["is_external"].asInteger()?.toBoolean(),
                track["is_synced"].asInt().toBoolean(),
                when (track["platform"].asString()) {
                    "youtube" -> Platform.YOUTUBE
                    "spotify" -> Platform.SPOTIFY
                    else -> Platform.YOUTUBE
                },
            )
        }
    }
}
