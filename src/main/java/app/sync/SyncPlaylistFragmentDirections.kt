/*
 * Builds the navigation request from the sync screen to the playlist host. The factory returns a
 * data object that pairs a fixed action id with a Bundle holding the three arguments. The Bundle
 * keys are the same ones SyncPlaylistFragmentArgs.fromBundle reads.
 */
package app.sync

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

//
// NavDirections for navigating from SyncPlaylistFragment to the playlist host.
//

class SyncPlaylistFragmentDirections {
    companion object {
        fun actionSyncPlaylistToPlaylistHost(playlistId: Long, navigationAction: NavigationAction, popTo: Int = -1): NavDirections =
            ActionSyncPlaylistToPlaylistHost(playlistId, navigationAction, popTo)
    }

    data class ActionSyncPlaylistToPlaylistHost(
        val playlistId: Long,
        val navigationAction: NavigationAction,
        val popTo: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_syncPlaylist_to_playlistHost

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("playlistId", playlistId)
                // popTo is written even when it is the -1 default, so a reader finds the key
                // present rather than applying its own fallback.
                result.putInt("popTo", popTo)
                // Parcelable is tried first, so a type implementing both interfaces is stored as
                // Parcelable. Example: an enum type that is not Parcelable falls through to
                // putSerializable.
                if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                    result.putParcelable("navigationAction", navigationAction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
                    result.putSerializable("navigationAction", navigationAction as Serializable)
                } else {
                    // This is reached only if NavigationAction is neither Parcelable nor
                    // Serializable. In that case getArguments throws whenever it is called.
                    throw UnsupportedOperationException(
                        NavigationAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
