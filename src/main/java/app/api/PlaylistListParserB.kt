/*
 * Maps each element of the response node's "data" array to one Suggestion, in array order.
 */
package app.api

import jsonutil.JsonArrayAccessor
import json.tree.Node
import music.model.Suggestion

internal object PlaylistListParserB : (Node) -> List<Suggestion> {
    /**
     * Unlike PlaylistListParserA, thumbnail_url is taken raw, without the video_platform_id
     * fallback or formatUrl.
     */
    override fun invoke(node: Node): List<Suggestion> =
        JsonArrayAccessor.itemsOf(node, "data").map { item ->
            Suggestion(
                id = item.member("id").asLong(),
                name = item.member("name").asString(),
                videoId = item.member("video_platform_id").asString(),
                thumbnail = item.member("thumbnail_url").asRawString(),
                startSecond = item.member("start_from").asInt(),
            )
        }
}
