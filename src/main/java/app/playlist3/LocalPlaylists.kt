/*
 * Turns the logged-out user's playlists into JSON text and back, so encode and decode must agree
 * on every key and its nesting: playlist, songs, genres, included and excluded badges with their
 * tags, and sync platforms. Enums are stored by name and read back with valueOf, which throws on
 * an unknown name. The update time is written and parsed with the same DateFormats.dateTimeFormat,
 * so changing only one side breaks reading text saved earlier.
 */
package app.playlist3

import json.tree.DefaultNodes
import json.tree.Node
import music.model.Badge
import music.model.DraftGenre
import music.model.Platform
import music.model.PlaylistDetails
import music.model.Song
import music.model.SyncPlatform
import music.model.TagItem
import org.threeten.bp.LocalDateTime

/** The JSON text under which the logged-out user's playlists are kept in the preferences. */
internal object LocalPlaylists {
    /**
     * Each playlist becomes a map of plain values, and the whole list is wrapped as one node named
     * "[root]" before it is serialized.
     */
    fun encode(playlists: List<PlaylistDetails>): String {
        val factory = DefaultNodes.defaultFactory
        return factory.serialize(factory.wrap(playlists.map { p ->
            mapOf(
                "id" to p.id, "name" to p.name, "thumbnail" to p.thumbnail,
                "last_updated" to p.lastUpdated.format(DateFormats.dateTimeFormat),
                "soft" to p.softSuggestions, "app_created" to p.appCreated, "append" to p.appendingSongs,
                "songs" to p.songs.map { s ->
                    mapOf(
                        "position" to s.position, "id" to s.songId, "name" to s.name, "video_id" to s.videoId,
                        "thumbnail" to s.thumbnailUrl, "liked" to s.liked, "external" to s.external,
                        "synced" to s.synced, "platform" to s.platform.name
                    )
                },
                "genres" to p.genres.map { mapOf("id" to it.id, "group" to it.groupName, "name" to it.name) },
                "included" to p.includedFilters.map(::badge),
                "excluded" to p.excludedFilters.map(::badge),
                "sync_platforms" to p.syncPlatforms.map { mapOf("id" to it.id, "platform" to it.platform.name, "title" to it.title) },
            )
        }, "[root]"))
    }

    /**
     * Used for both the included and the excluded lists, so both keep the tag shape that
     * badge(Node) reads back.
     */
    private fun badge(b: Badge) = mapOf(
        "id" to b.id, "title" to b.title,
        "tags" to b.tags.map { mapOf("id" to it.id, "label" to it.label, "selected" to it.selected, "count" to it.count, "type" to it.type) }
    )

    /**
     * Values go to PlaylistDetails and Song by position, so their order must follow those
     * constructors. "external" and "append" are read as raw strings and converted with toBoolean,
     * which gives null when the raw value is null.
     */
    fun decode(text: String): List<PlaylistDetails> = DefaultNodes.defaultFactory.fromString(text).items.map { p ->
        PlaylistDetails(
            p["id"].asLong(), p["name"].asString(),
            p["songs"].items.map { s ->
                Song(
                    s["position"].asIntOrNull(), s["id"].asLong(), s["name"].asString(), s["video_id"].asString(),
                    s["thumbnail"].asRawString(), s["liked"].asBoolean(), s["external"].asRawString()?.toBoolean(),
                    s["synced"].asBoolean(), Platform.valueOf(s["platform"].asString())
                )
            },
            p["thumbnail"].asRawString(),
            p["genres"].items.map { DraftGenre(it["id"].asLong(), it["group"].asString(), it["name"].asString()) },
            p["included"].items.map(::badge),
            p["excluded"].items.map(::badge),
            LocalDateTime.parse(p["last_updated"].asString(), DateFormats.dateTimeFormat),
            p["soft"].asBoolean(), p["app_created"].asBoolean(), p["append"].asRawString()?.toBoolean(),
            p["sync_platforms"].items.map { SyncPlatform(it["id"].asString(), Platform.valueOf(it["platform"].asString()), it["title"].asString()) },
        )
    }

    /**
     * Reads back the keys written by badge(Badge); count is read with asInt, while a song's
     * position uses asIntOrNull.
     */
    private fun badge(n: Node) = Badge(
        n["id"].asLong(), n["title"].asString(),
        n["tags"].items.map { TagItem(it["id"].asLong(), it["label"].asString(), it["selected"].asBoolean(), it["count"].asInt(), it["type"].asString()) }
    )
}
