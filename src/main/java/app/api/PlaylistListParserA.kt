package app.api

import jsonutil.JsonArrayAccessor
import app.util.formatUrl
import json.tree.Node
import music.model.Suggestion

internal object PlaylistListParserA : (Node) -> List<Suggestion> {
    /**
     * Maps each element of the array under "data" to a Suggestion. When thumbnail_url
     * reads as null, video_platform_id is used instead, and either goes through
     * formatUrl.
     */
    override fun invoke(node: Node): List<Suggestion> =
        JsonArrayAccessor.itemsOf(node, "data").map { item ->
            Suggestion(
                id = item.member("id").asLong(),
                name = item.member("name").asString(),
                videoId = item.member("video_platform_id").asString(),
                thumbnail = (
                    item.member("thumbnail_url").asRawString()
                        ?: item.member("video_platform_id").asString()
                ).formatUrl(),
                startSecond = item.member("start_from").asInt(),
            )
        }
}
