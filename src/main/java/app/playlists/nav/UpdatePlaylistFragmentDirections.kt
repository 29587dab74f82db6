/*
 * Navigation directions out of the update-playlist screen. Each action class pairs a navigation
 * action id with its arguments packed into a Bundle, and defines equality, hashing and a string
 * form over those arguments. The companion factory builds only the playlist-host action, and popTo
 * defaults to -1 when it is omitted.
 */
package app.playlists.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

class UpdatePlaylistFragmentDirections {

    companion object {
        fun actionUpdatePlaylistToPlaylistHost(playlistId: Long, navigationAction: NavigationAction, popTo: Int = -1): NavDirections =
            ActionUpdatePlaylistToPlaylistHost(playlistId, navigationAction, popTo)
    }

    class ActionUpdatePlaylistToPlaylistHost(
        val playlistId: Long,
        val navigationAction: NavigationAction,
        val popTo: Int = -1
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_update_playlist_to_playlist_host

        /**
         * NavigationAction is stored through whichever serialization interface it implements, with
         * Parcelable checked first; if it implements neither, building the arguments throws
         * UnsupportedOperationException instead of navigating with a missing value.
         */
        override fun getArguments(): Bundle {
                val bundle = Bundle()
                bundle.putLong("playlistId", playlistId)
                bundle.putInt("popTo", popTo)
                if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                    bundle.putParcelable("navigationAction", navigationAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                    bundle.putSerializable("navigationAction", navigationAction as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        "${NavigationAction::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }

        /**
         * Equality compares the class and all three argument values, so two separately built
         * actions to the same playlist compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionUpdatePlaylistToPlaylistHost

            if (playlistId != other.playlistId) return false
            if (navigationAction != other.navigationAction) return false
            if (popTo != other.popTo) return false

            return true
        }

        /**
         * The hash combines the fields with the usual multiplier of 31; for example, playlistId 5,
         * an action hash of 0 and popTo -1 give 31*(31*5+0)-1 = 4804.
         */
        override fun hashCode(): Int {
            var result = playlistId.hashCode()
            result = 31 * result + navigationAction.hashCode()
            result = 31 * result + popTo
            return result
        }

        override fun toString(): String {
            return "ActionUpdatePlaylistToPlaylistHost(playlistId=$playlistId, navigationAction=$navigationAction, popTo=$popTo)"
        }

    }

    /**
     * Action toward the create-playlist screen; genreIds may be null, in which case a null long
     * array is stored under its key.
     */
    class ActionUpdatePlaylistToCreatePlaylist(
        val popTo: Int = -1,
        val genreIds: LongArray? = null
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_update_playlist_to_create_playlist

        override fun getArguments(): Bundle {
                val bundle = Bundle()
                bundle.putInt("popTo", popTo)
                bundle.putLongArray("genreIds", genreIds)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionUpdatePlaylistToCreatePlaylist

            if (popTo != other.popTo) return false
            // arrays are compared by content here
            if (!genreIds.contentEquals(other.genreIds)) return false

            return true
        }

        /**
         * Uses contentHashCode so arrays with equal elements hash alike, which keeps the hash
         * consistent with equals; a null array contributes 0.
         */
        override fun hashCode(): Int {
            var result = popTo
            result = 31 * result + genreIds.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "ActionUpdatePlaylistToCreatePlaylist(popTo=$popTo, genreIds=${genreIds.contentToString()})"
        }
    }

}
