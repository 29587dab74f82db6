/*
 * Builds navigation directions for two actions out of a playlist screen, each a private data class
 * pairing a destination action id with an argument Bundle; callers only see NavDirections through
 * the companion factories. The host action always writes playlistId and popTo, and stores
 * navigationAction as a Parcelable or Serializable, picked by inspecting the NavigationAction
 * class at run time.
 */
package app.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

class PlaylistNavDirections private constructor() {
    private data class ActionPlaylistToPlaylistHost(
        public val playlistId: Long, public val navigationAction: NavigationAction,
        public val popTo: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_playlist_to_playlist_host

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("playlistId", this.playlistId)
            result.putInt("popTo", this.popTo)
            // The check is on the declared class, not the value, so every call takes the same
            // branch; a type with neither interface makes getArguments throw.
            if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                result.putParcelable("navigationAction", this.navigationAction as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                result.putSerializable("navigationAction", this.navigationAction as
                        Serializable)
            } else {
                throw UnsupportedOperationException(NavigationAction::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionPlaylistToCreatePlaylist(
        public val popTo: Int = -1,
        public val genreIds: LongArray? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_playlist_to_create_playlist

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("popTo", this.popTo)
            // A null genreIds is still put under its key, so the receiver finds the key holding a
            // null array.
            result.putLongArray("genreIds", this.genreIds)
            return result
        }
    }

    companion object {
        fun actionPlaylistToPlaylistHost(playlistId: Long, navigationAction: NavigationAction, popTo: Int = -1): NavDirections =
            ActionPlaylistToPlaylistHost(playlistId, navigationAction, popTo)

        fun actionPlaylistToCreatePlaylist(popTo: Int = -1, genreIds: LongArray? = null): NavDirections =
            ActionPlaylistToCreatePlaylist(popTo, genreIds)
    }
}
