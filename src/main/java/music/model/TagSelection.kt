package music.model

/** The included and the excluded tag groups of a playlist. */
data class TagSelection(val includedGroups: List<Badge>, val excludedGroups: List<Badge>) {
    val included: List<Badge> get() = includedGroups
    val excluded: List<Badge> get() = excludedGroups
}
