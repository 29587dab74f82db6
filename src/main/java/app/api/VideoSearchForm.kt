/*
 * Adds search filters, paging values and a suggestions flag as six form parts.
 */
package app.api

import app.http.FormBodyBuilder

/** Search form fields; multi-value fields are comma-joined. */
internal class VideoSearchForm(
    private val genres: List<Long>,
    private val tags: List<Long>,
    private val excludedTags: List<Long>,
    private val page: Int,
    private val perPage: Int,
    private val otherSuggestions: Boolean,
) : (FormBodyBuilder) -> Unit {

    override fun invoke(form: FormBodyBuilder) {
        // Each list is joined without spaces, so genres [3, 7] gives "3,7".
        form.parts.add("genres" to genres.joinToString(","))
        form.parts.add("tags" to tags.joinToString(","))
        form.parts.add("excluded_tags" to excludedTags.joinToString(","))
        form.parts.add("page" to page)
        form.parts.add("per_page" to perPage)
        // The flag is added as 1 for true and 0 for false.
        form.parts.add("is_other_suggestions" to if (otherSuggestions) 1 else 0)
    }
}
