/*
 * Builds the request body for a list of playlists. For each PlaylistDetails it assembles one JSON
 * object holding name, thumbnail, songs, genres, selected included and excluded tags, and three
 * 0/1 flags, then appends it to builder.root. Each child node gets a key derived from builder.key
 * through JsonKeys, and all nodes use builder.factory to wrap values.
 */
package app.api

import json.tree.RootBuilder
import nodes.ArrayNode
import nodes.JsonKeys
import nodes.JsonObject
import music.model.PlaylistDetails

// Writes every playlist as one object into the request's JSON array.
class PlaylistSerializer(
    val playlists: List<PlaylistDetails>,
) : (RootBuilder) -> Unit {
    /**
     * Appends one object per playlist to builder.root; an empty list adds nothing.
     */
    override fun invoke(builder: RootBuilder) {
        // target, path and encoder are read from the builder on every pass, so each playlist
        // object is keyed from the same builder.key.
        for (n in playlists) {
            val target = builder.root
            val path = builder.key
            val encoder = builder.factory
            val playlist = JsonObject(LinkedHashMap(), path, encoder)
            playlist.put("name", encoder.wrap(n.name, JsonKeys.keyForMember(path, "name")))
            playlist.put("thumbnail", encoder.wrap(n.thumbnail, JsonKeys.keyForMember(path, "thumbnail")))

            // Song objects are built with songsPath itself rather than an indexed key, so every
            // song carries the array's key.
            val songsPath = JsonKeys.keyForMember(path, "songs")
            val songs = ArrayNode(ArrayList(), songsPath, encoder)
            for (song in n.songs) {
                val songJson = JsonObject(LinkedHashMap(), songsPath, encoder)
                songJson.put("id", encoder.wrap(song.songId, JsonKeys.keyForMember(songsPath, "id")))
                songJson.put("like", encoder.wrap(song.liked, JsonKeys.keyForMember(songsPath, "like")))
                // is_generic is written as true for every song, whatever the song data holds.
                songJson.put("is_generic", encoder.wrap(true, JsonKeys.keyForMember(songsPath, "is_generic")))
                songs.add(songJson)
            }
            playlist.put("songs", songs)

            val genresPath = JsonKeys.keyForMember(path, "genres")
            val genres = ArrayNode(ArrayList(), genresPath, encoder)
            for (g in n.genres) {
                val id = g.id
                // Genre items are keyed by index: size() before add gives the next position, so
                // the first genre gets index 0 and the second gets index 1.
                val itemPath = JsonKeys.keyForIndex(genres.key, genres.size())
                genres.add(genres.factory.wrap(id, itemPath))
            }
            playlist.put("genres", genres)

            // Flags go out as integers: softSuggestions true becomes 1 and false becomes 0.
            val softSuggestions = if (n.softSuggestions) 1 else 0
            val softSuggestionsPath = JsonKeys.keyForMember(playlist.key, "is_other_suggestions")
            playlist.put("is_other_suggestions", playlist.factory.wrap(softSuggestions, softSuggestionsPath))

            val tagsPath = JsonKeys.keyForMember(path, "tags")
            val tags = ArrayNode(ArrayList(), tagsPath, encoder)
            for (group in n.includedFilters) {
                // Only tags with selected set are sent, and tags from all groups land in one flat
                // array; a group with no selected tags adds nothing.
                for (tag in group.tags.filter { it.selected }) {
                    val tagJson = JsonObject(LinkedHashMap(), tagsPath, encoder)
                    tagJson.put("tag_id", encoder.wrap(tag.id, JsonKeys.keyForMember(tagsPath, "tag_id")))
                    tagJson.put("tag_type", encoder.wrap(tag.type, JsonKeys.keyForMember(tagsPath, "tag_type")))
                    tags.add(tagJson)
                }
            }
            playlist.put("tags", tags)

            val excludedPath = JsonKeys.keyForMember(path, "excluded_tags")
            val excludedTags = ArrayNode(ArrayList(), excludedPath, encoder)
            for (group in n.excludedFilters) {
                // Excluded tags follow the same rule: only selected tags, flattened across groups
                // into excluded_tags.
                for (tag in group.tags.filter { it.selected }) {
                    val tagJson = JsonObject(LinkedHashMap(), excludedPath, encoder)
                    tagJson.put("tag_id", encoder.wrap(tag.id, JsonKeys.keyForMember(excludedPath, "tag_id")))
                    tagJson.put("tag_type", encoder.wrap(tag.type, JsonKeys.keyForMember(excludedPath, "tag_type")))
                    excludedTags.add(tagJson)
                }
            }
            playlist.put("excluded_tags", excludedTags)

            // appCreated true is sent as created_on_platform 1, and false as 0.
            val appCreated = if (n.appCreated) 1 else 0
            val appCreatedPath = JsonKeys.keyForMember(playlist.key, "created_on_platform")
            playlist.put("created_on_platform", playlist.factory.wrap(appCreated, appCreatedPath))

            // Compared with true (it may be null), unlike the plain flags above.
            val appendingSongs = if (n.appendingSongs == true) 1 else 0
            val appendingSongsPath = JsonKeys.keyForMember(playlist.key, "is_append_videos")
            playlist.put("is_append_videos", playlist.factory.wrap(appendingSongs, appendingSongsPath))

            // The playlist is added to the root only after all its members are set, so each
            // appended object is complete.
            target.add(playlist)
        }
    }
}
