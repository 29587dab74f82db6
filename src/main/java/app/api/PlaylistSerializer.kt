package app.api

import convert.BooleanConverter
import json.tree.RootBuilder
import jsonbuilder.ArrayNode
import jsonbuilder.JsonKeys
import jsonbuilder.JsonObject
import music.model.PlaylistDetails

// Writes every playlist as one object into the request's JSON array.
class PlaylistSerializer(
    val playlists: List<PlaylistDetails>,
) : (RootBuilder) -> Unit {
    /**
     * Appends one object per playlist to builder.array; an empty list adds nothing.
     */
    override fun invoke(builder: RootBuilder) {
        for (n in playlists) {
            val target = builder.array
            val path = builder.path
            val encoder = builder.encoder
            val playlist = JsonObject(LinkedHashMap(), path, encoder)
            playlist.put("name", encoder.encode(n.name, JsonKeys.child(path, "name")))
            playlist.put("thumbnail", encoder.encode(n.thumbnail, JsonKeys.child(path, "thumbnail")))

            val songsPath = JsonKeys.child(path, "songs")
            val songs = ArrayNode(ArrayList(), songsPath, encoder)
            for (song in n.songs) {
                val songJson = JsonObject(LinkedHashMap(), songsPath, encoder)
                songJson.put("id", encoder.encode(song.id, JsonKeys.child(songsPath, "id")))
                songJson.put("like", encoder.encode(song.liked, JsonKeys.child(songsPath, "like")))
                // is_generic is always true, whatever the song.
                songJson.put("is_generic", encoder.encode(true, JsonKeys.child(songsPath, "is_generic")))
                songs.add(songJson)
            }
            playlist.put("songs", songs)

            val genresPath = JsonKeys.child(path, "genres")
            val genres = ArrayNode(ArrayList(), genresPath, encoder)
            for (g in n.genres) {
                val id = g.id
                // Uses the size before the add, so items get indexes 0, 1, 2 in order.
                val itemPath = JsonKeys.index(genres.path, genres.size())
                genres.add(genres.encoder.encode(id, itemPath))
            }
            playlist.put("genres", genres)

            // These flags are sent as 1 or 0, not JSON true/false.
            val softSuggestions = if (n.softSuggestions) 1 else 0
            val softSuggestionsPath = JsonKeys.child(playlist.path, "is_other_suggestions")
            playlist.put("is_other_suggestions", playlist.encoder.encode(softSuggestions, softSuggestionsPath))

            val tagsPath = JsonKeys.child(path, "tags")
            val tags = ArrayNode(ArrayList(), tagsPath, encoder)
            // Only selected tags are sent; all groups are flattened into one tags array, in group
            // order.
            for (group in n.includedFilters) {
                for (tag in group.tags.filter { it.selected }) {
                    val tagJson = JsonObject(LinkedHashMap(), tagsPath, encoder)
                    tagJson.put("tag_id", encoder.encode(tag.id, JsonKeys.child(tagsPath, "tag_id")))
                    tagJson.put("tag_type", encoder.encode(tag.type, JsonKeys.child(tagsPath, "tag_type")))
                    tags.add(tagJson)
                }
            }
            playlist.put("tags", tags)

            val excludedPath = JsonKeys.child(path, "excluded_tags")
            val excludedTags = ArrayNode(ArrayList(), excludedPath, encoder)
            // Same rule as tags: selected only, flattened across groups.
            for (group in n.excludedFilters) {
                for (tag in group.tags.filter { it.selected }) {
                    val tagJson = JsonObject(LinkedHashMap(), excludedPath, encoder)
                    tagJson.put("tag_id", encoder.encode(tag.id, JsonKeys.child(excludedPath, "tag_id")))
                    tagJson.put("tag_type", encoder.encode(tag.type, JsonKeys.child(excludedPath, "tag_type")))
                    excludedTags.add(tagJson)
                }
            }
            playlist.put("excluded_tags", excludedTags)

            val appCreated = if (n.appCreated) 1 else 0
            val appCreatedPath = JsonKeys.child(playlist.path, "created_on_platform")
            playlist.put("created_on_platform", playlist.encoder.encode(appCreated, appCreatedPath))

            // Goes through BooleanConverter.isTrue, unlike the plain flags above.
            val appendingSongs = if (BooleanConverter.isTrue(n.appendingSongs)) 1 else 0
            val appendingSongsPath = JsonKeys.child(playlist.path, "is_append_videos")
            playlist.put("is_append_videos", playlist.encoder.encode(appendingSongs, appendingSongsPath))

            // The playlist joins the array only once fully built.
            target.add(playlist)
        }
    }
}
