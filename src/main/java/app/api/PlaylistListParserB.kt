package app.api

import jsonutil.JsonArrayAccessor
import json.tree.Node
import music.model.Suggestion

internal object PlaylistListParserB : (Node) -> List<Suggestion> {
    /**
     * Same mapping as PlaylistListParserA, but thumbnailUrl keeps the raw value, which may be
     * null, with no fallback or formatting.
     */
    override fun invoke(node: Node): List<Suggestion> =
        JsonArrayAccessor.getArray(node, "it", "data").map { item ->
            Suggestion(
                playlistId = item.member("id").asLong(),
                title = item.member("name").asString(),
                videoId = item.member("video_platform_id").asString(),
                thumbnailUrl = item.member("thumbnail_url").asRawString(),
                startFrom = item.member("start_from").asInt(),
            )
        }
}
