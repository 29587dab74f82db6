/*
 * Builds the navigation action from genre choosing to playlist update, which packs the chosen
 * genre ids and a flag into the argument bundle. Callers can get it only through the companion
 * factory, because both constructors are private.
 */
package app.genres

import android.os.Bundle
import androidx.navigation.NavDirections
import com.muzal.app.R

class ChooseGenresFragmentDirections private constructor() {
  private data class ActionChooseGenresToUpdatePlaylist(
    public val genreIds: LongArray,
    public val isChooseGenres: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_choose_genres_to_update_playlist

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLongArray("genreIds", this.genreIds)
        result.putBoolean("isChooseGenres", this.isChooseGenres)
        return result
      }
  }

  public companion object {
    public fun actionChooseGenresToUpdatePlaylist(genreIds: LongArray, isChooseGenres: Boolean): NavDirections =
        ActionChooseGenresToUpdatePlaylist(genreIds, isChooseGenres)
  }
}
