package music.model

/** A filter tag; [type] is the backend's filter_type, sent back as tag_type. */
data class TagItem(val id: Long, val label: String, val selected: Boolean, val count: Int, val type: String) {
    val subtitle: String get() = type
}
