package app.api

import app.http.FormBodyBuilder

/** Form fields for a name and its comma-joined genre ids. */
internal class PlaylistGenresForm(
    private val name: String,
    private val genres: List<Long>,
) : (FormBodyBuilder) -> Unit {

    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("name" to name)
        // Genre ids are comma-joined, for example [3, 7] becomes "3,7". An empty list sends an
        // empty value.
        form.parts.add("genres" to genres.joinToString(","))
    }
}
