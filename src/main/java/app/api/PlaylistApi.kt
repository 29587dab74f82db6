/*
 * Wraps an HttpClient in suspend calls that each post a form body to one endpoint and turn the
 * JSON reply into models through a mapper lambda. The list calls send each item of "data" through
 * parseGenre or parsePlaylist. Both tag calls build a TagSelection from the selected and excluded
 * groups using parseTagGroup. For example, the genre name "Rock: Indie" becomes group "Rock" and
 * genre "Indie", because the first space in each part is removed.
 */
package app.api

import app.ads.request
import app.http.formBody
import app.http.HttpClient
import app.playlist3.DateFormats
import app.util.formatUrl
import app.util.toBoolean
import json.tree.Node
import org.threeten.bp.LocalDateTime
import music.model.Badge
import music.model.DraftGenre
import music.model.Platform
import music.model.Playlist2
import music.model.SyncPlatform
import music.model.TagItem
import music.model.TagSelection

class PlaylistApi(
    val apiClient: HttpClient
) {
    /**
     * Returns the same apiClient instance on every access and holds no client of its own.
     */
    val client: HttpClient get() = apiClient

    /**
     * Reads the group's id and name, then builds one TagItem for each element of its "tags" array;
     * an empty array gives a group with no tags.
     */
    fun parseTagGroup(value: Node) = Badge(
        value["id"].asLong(),
        value["name"].asString(),
        value["tags"].items.map {
            TagItem(
                it["id"].asLong(),
                it["name"].asString(),
                it["is_selected"].asInt().toBoolean(),
                it["num_videos"].asInt(),
                it["filter_type"].asString()
            )
        }
    )

    // A name of the form "group: genre" is split into its two parts
    fun parseGenre(value: Node) = DraftGenre(
        value["id"].asLong(),
        if (value["name"].asString().contains(":")) value["name"].asString().substringBefore(":").replaceFirst(" ", "") else "",
        if (value["name"].asString().contains(":")) value["name"].asString().substringAfter(":").replaceFirst(" ", "") else value["name"].asString()
    )

    /**
     * last_updated must match DateFormats.dateFormat or LocalDateTime.parse throws.
     * is_append_videos stays null when asInteger yields null, while the other two flags always go
     * through toBoolean.
     */
    fun parsePlaylist(value: Node) = Playlist2(
        value["id"].asLong(),
        value["name"].asString(),
        value["songs"].asInt(),
        value["thumbnail_url"].asRawString().formatUrl(),
        LocalDateTime.parse(value["last_updated"].asString(), DateFormats.dateFormat),
        value["is_other_suggestions"].asInt().toBoolean(),
        value["created_on_platform"].asInt().toBoolean(),
        value["is_append_videos"].asInteger()?.toBoolean(),
        value["sync_platforms"].items.map {
            // Only "spotify" maps to SPOTIFY; "youtube" and any unknown name fall back to YOUTUBE,
            // and the title is left as an empty string.
            SyncPlatform(
                it["platform_id"].asString(),
                when (it["platform_name"].asString()) {
                    "youtube" -> Platform.YOUTUBE
                    "spotify" -> Platform.SPOTIFY
                    else -> Platform.YOUTUBE
                },
                ""
            )
        }
    )

    /**
     * Paging values go through string templates, so a null page or size is sent as the text
     * "null".
     */
    suspend fun getGenres(
        pageIndex: Int?,
        pageSize: Int?
    ) = apiClient.request(
        endPoint = "genres",
        formBody = formBody {
            add("page", "$pageIndex")
            add("per_page", "$pageSize")
        },
        mapper = {
            it["data"].items.map(::parseGenre)
        }
    )

    suspend fun getTagsByGenres(
        selectedGenreIds: List<Long>,
        tagGroupIds: Node,
        forbiddenTagIds: Node
    ) = apiClient.request(
        endPoint = "playlists/get_tags_by_genres",
        formBody = formBody {
            // The ids are joined with commas, so [3, 7] is sent as "3,7" and an empty list as an
            // empty value.
            add("genres", selectedGenreIds.joinToString(","))
            add("tags", tagGroupIds)
            add("excluded_tags", forbiddenTagIds)
        },
        mapper = {
            TagSelection(
                includedGroups = it["data"]["selected_tags"].items.map(::parseTagGroup),
                excludedGroups = it["data"]["excluded_tags"].items.map(::parseTagGroup)
            )
        }
    )

    suspend fun getPlaylists(
        pageIndex: Int?,
        pageSize: Int?
    ) = apiClient.request(
        endPoint = "playlists",
        formBody = formBody {
            add("page", "$pageIndex")
            add("per_page", "$pageSize")
            // Adds ordering by "updated" on top of the same paging fields that getGenres sends.
            add("order_by", "updated")
        },
        mapper = {
            it["data"].items.map(::parsePlaylist)
        }
    )

    suspend fun syncFromPlatform(
        platformId: String,
        platform: String
    ) = apiClient.request(
        endPoint = "playlists/sync_from_platform",
        formBody = formBody {
            // The platform field is always the fixed value 1. The caller's platform string goes in
            // sync_platform and its id in platform_ids, and the empty mapper keeps nothing from
            // the reply.
            add("platform", 1)
            add("sync_platform", platform)
            add("platform_ids", platformId)
        },
        mapper = {}
    )

    /**
     * Sends the new tag and excluded-tag nodes for one playlist and maps the reply into a
     * TagSelection, the same way getTagsByGenres does.
     */
    suspend fun updatePlaylistTags(
        playlistId: Long,
        tagGroupIds: Node,
        forbiddenTagIds: Node
    ) = apiClient.request(
        endPoint = "playlists/update_tags",
        formBody = formBody {
            add("playlist_id", playlistId)
            add("tags", tagGroupIds)
            add("excluded_tags", forbiddenTagIds)
        },
        mapper = {
            TagSelection(
                includedGroups = it["data"]["selected_tags"].items.map(::parseTagGroup),
                excludedGroups = it["data"]["excluded_tags"].items.map(::parseTagGroup)
            )
        }
    )
}
