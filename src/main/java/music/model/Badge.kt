package music.model

/** A group of filter tags. */
data class Badge(val id: Long, val title: String, val tags: List<TagItem>)
