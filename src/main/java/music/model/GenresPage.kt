package music.model

/** One page of the genre catalogue; more pages are assumed while full pages come back. */
data class GenresPage(val currentPage: Int, val hasMorePages: Boolean, val genres: List<DraftGenre>) {
    val hasMore: Boolean get() = hasMorePages
}
