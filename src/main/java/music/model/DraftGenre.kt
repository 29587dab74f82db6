package music.model

/** A genre; a backend name "Group: Name" gives groupName "Group" and name "Name". */
data class DraftGenre(val id: Long, val groupName: String, val name: String) {
    val caption: String get() = groupName
}

typealias Genre = DraftGenre
