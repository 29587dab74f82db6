package app.api

import jsonutil.JsonArrayAccessor
import util.Durations
import json.tree.Node
import music.model.Suggestion

internal object PlaylistListParserA : (Node) -> List<Suggestion> {
    /**
     * Maps each element of the array under "it" and "data" to a Suggestion. When thumbnail_url
     * reads as null, video_platform_id is used instead, and either goes through
     * Durations.formatThumbnail.
     */
    override fun invoke(node: Node): List<Suggestion> =
        JsonArrayAccessor.getArray(node, "it", "data").map { item ->
            Suggestion(
                playlistId = item.member("id").asLong(),
                title = item.member("name").asString(),
                videoId = item.member("video_platform_id").asString(),
                thumbnailUrl = Durations.formatThumbnail(
                    item.member("thumbnail_url").asRawString()
                        ?: item.member("video_platform_id").asString()
                ),
                startFrom = item.member("start_from").asInt(),
            )
        }
}
