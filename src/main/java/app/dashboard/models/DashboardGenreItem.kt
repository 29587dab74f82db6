/*
 * Wraps a genre and an optional gradient drawable as a suggestion item.
 */
package app.dashboard.models

import android.graphics.drawable.Drawable
import music.model.DraftGenre

data class DashboardGenreItem(val genre:DraftGenre,val gradient:Drawable?):SuggestionItem(){
    /**
     * For example, caption "Top" and name "Rock" give "Top\nRock", while an empty caption gives
     * just "Rock".
     */
    val label=if(genre.caption.isNotEmpty())"${genre.caption}\n${genre.name}" else genre.name
}
