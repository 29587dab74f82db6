/*
 * Adds the playlist id and the is_other_suggestions flag as form parameters.
 */
package app.api

import app.http.FormBodyBuilder

class SuggestionsFlagFormBody(
    private val playlistId: Long,
    private val isOtherSuggestions: Boolean,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("playlist_id" to playlistId)
        // The Boolean is encoded as an integer, so true is sent as 1 and false as 0.
        body.params.add("is_other_suggestions" to if (isOtherSuggestions) 1 else 0)
    }
}
