package app.util

/** Thumbnails of songs and playlists: a stored URL or a YouTube video id, as an image URL ("" when none). */
object Durations {
    fun format(value: String?): String = value.formatUrl().orEmpty()
}
